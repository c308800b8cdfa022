/*
 * Checks that the heart-rate graph opened from the match list plots the heart-rate rows stored
 * alongside a match, with average rates as a line and stress levels as bars. It stores one match
 * and three heart-rate rows, opens the graph through the list's action mode, and reads the
 * combined chart's data.
 */
package com.caldatro.artemislite.heartrate;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.HeartRate;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.match.ShootTest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartRateGraphActivityTest extends ShootTest {

    @Test
    public void theGraphOfAMatchHoldsTheHeartRatesOfItsDay() throws Exception {
        buy("sub_coach");
        equip();
        match(0);
        // Rows get 70, 80 and 90 bpm with stress LEVEL_0, LEVEL_2 and LEVEL_3, so each chart entry
        // can be matched to its row by index.
        StressLevel[] stress = {StressLevel.LEVEL_0, StressLevel.LEVEL_2, StressLevel.LEVEL_3};
        for (int i = 0; i < 3; i++) {
            HeartRate hr = new HeartRate();
            hr.setAverageBPM(70 + 10 * i);
            hr.setStressLevel(stress[i]);
            hr.dbStore(db);
        }

        // MatchList's action mode opens the graph with the selected match.
        MatchList list = fromShootTab(R.id.main_match_btn, MatchList.class);
        idleUntil(() -> ((ListView) list.findViewById(R.id.listview)).getCount() == 1);
        act(list, R.id.menu_heartrategraph, 0);
        HeartRateGraphActivity graph = next(list, HeartRateGraphActivity.class);
        // Data appearing in the accuracy chart shows that loading has finished before the
        // heart-rate chart is read.
        idleUntil(() -> ((BarChart) graph.findViewById(R.id.chart_acc)).getData() != null);

        CombinedData hrStress = ((CombinedChart) graph.findViewById(R.id.chart_hr_stress)).getData();
        assertEquals(3, hrStress.getLineData().getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(70f + 10 * i, hrStress.getLineData().getDataSetByIndex(0).getEntryForIndex(i).getY(), 1e-6f);
        }
        // LEVEL_0 is expected as 0.2 rather than 0, and LEVEL_3 as 3.
        assertEquals(0.2f, hrStress.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 1e-6f);
        assertEquals(3f, hrStress.getBarData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 1e-6f);
    }
}
