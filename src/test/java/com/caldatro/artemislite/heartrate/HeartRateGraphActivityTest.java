package com.caldatro.artemislite.heartrate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.HeartRate;
import com.caldatro.artemislite.database.Match;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartRateGraphActivityTest extends AppTest {

    @Test
    public void theGraphOfAMatchHoldsTheHeartRatesOfItsDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        Match match = new Match();
        match.setEntryType(1);
        match.setLocalDate(LocalDate.now());
        long matchId = match.dbStore(db);
        StressLevel[] stress = {StressLevel.LEVEL_0, StressLevel.LEVEL_2, StressLevel.LEVEL_3};
        for (int i = 0; i < 3; i++) {
            HeartRate hr = new HeartRate();
            hr.setAverageBPM(70 + 10 * i);
            hr.setStressLevel(stress[i]);
            hr.dbStore(db);
        }

        // MatchList's action mode opens the graph with the selected match.
        Intent intent = new Intent(app, HeartRateGraphActivity.class).putExtra("match_id", matchId);
        HeartRateGraphActivity graph = Robolectric.buildActivity(HeartRateGraphActivity.class, intent).setup().visible().get();
        idleUntil(() -> ((BarChart) graph.findViewById(R.id.chart_acc)).getData() != null);

        CombinedData hrStress = ((CombinedChart) graph.findViewById(R.id.chart_hr_stress)).getData();
        assertEquals(3, hrStress.getLineData().getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(70f + 10 * i, hrStress.getLineData().getDataSetByIndex(0).getEntryForIndex(i).getY(), 1e-6f);
        }
        assertEquals(0.2f, hrStress.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 1e-6f);
        assertEquals(3f, hrStress.getBarData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 1e-6f);
    }
}
