package com.caldatro.artemislite.graph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager2.widget.ViewPager2;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.GraphAnalyzerActivity;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.filter.view.GraphFilterTabsActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphTest extends AppTest {

    private static void storeVolume(DbHelper db, LocalDate date, int volume) {
        Match match = new Match();
        match.setEntryType(1);
        match.setLocalDate(date);
        match.setUnrecordedVolume(volume);
        match.dbStore(db);
    }

    private static float day(LocalDate date) {
        return date.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000 / 86400;
    }

    @Test
    public void theDayVolumeGraphHoldsTheVolumeOfEachDay() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        LocalDate first = new LocalDate(2024, 5, 3);
        LocalDate second = new LocalDate(2024, 5, 5);
        storeVolume(db, first, 30);
        storeVolume(db, first, 42);
        storeVolume(db, second, 24);
        buy("sub_premium");

        GraphList graphs = Robolectric.buildActivity(GraphList.class).setup().visible().get();
        shadowOf((ListView) graphs.findViewById(R.id.listview)).performItemClick(0);
        Intent filters = shadowOf(graphs).getNextStartedActivity();
        GraphFilterTabsActivity tabs = Robolectric.buildActivity(GraphFilterTabsActivity.class, filters)
                .setup().visible().get();
        ((ViewPager2) tabs.findViewById(R.id.pager)).setCurrentItem(1, false);
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("f1") != null);
        View set = tabs.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        set.findViewById(R.id.dataset_enabled).performClick();
        shadowOf(tabs).clickMenuItem(R.id.menu_analyze);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(GraphAnalyzerActivity.class.getName(), open.getComponent().getClassName());

        GraphAnalyzerActivity graph = Robolectric.buildActivity(GraphAnalyzerActivity.class, open).setup().visible().get();
        BarChart chart = graph.findViewById(R.id.chart);
        idleUntil(() -> chart.getData() != null && chart.getData().getDataSets().size() == 1);
        IBarDataSet volumes = chart.getData().getDataSetByIndex(0);
        assertEquals(2, volumes.getEntryCount());
        BarEntry a = volumes.getEntryForIndex(0);
        BarEntry b = volumes.getEntryForIndex(1);
        assertEquals(day(first), a.getX(), 0.01);
        assertEquals(72, a.getY(), 0.01);
        assertEquals(day(second), b.getX(), 0.01);
        assertEquals(24, b.getY(), 0.01);
    }
}
