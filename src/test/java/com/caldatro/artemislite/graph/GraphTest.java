/*
 * Checks the graph screens from end to end. Rows are stored directly into the database. Each graph
 * is then opened from GraphList through GraphFilterTabsActivity, as a user would open it, and the
 * chart data are read once they have loaded. day turns a date into the day number that the bars
 * use as their x value. storeMatch and storeAnswers build matches with shots, motion rows and
 * questionnaires, while analyze and volumeBars share the path through the filter screens. One test
 * also saves and shares the last chart through MediaStore streams.
 */
package com.caldatro.artemislite.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.GraphAnalyzerActivity;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.filter.FilterSetTest;
import com.caldatro.artemislite.filter.item.FilterItemDate;
import com.caldatro.artemislite.filter.view.GraphFilterTabsActivity;
import com.caldatro.artemislite.target.FaceType;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
public class GraphTest extends AppTest {

    private static float day(LocalDate date) {
        // Integer division of the milliseconds gives whole days since the epoch before widening to
        // float; for example, 2024-05-03 gives 19846.
        return date.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000 / 86400;
    }

    /**
     * Opens the graph at the list position with one data set of everything, as the user does; with
     * emptySecond, also a set of the dates from 2011 on, which no stored row has.
     */
    private static GraphAnalyzerActivity analyze(GraphList graphs, int position, boolean emptySecond) throws Exception {
        // Tapping a graph opens the filter tabs for that graph.
        shadowOf((ListView) graphs.findViewById(R.id.listview)).performItemClick(position);
        Intent filters = shadowOf(graphs).getNextStartedActivity();
        GraphFilterTabsActivity tabs = Robolectric.buildActivity(GraphFilterTabsActivity.class, filters)
                .setup().visible().get();
        // The set stays as it was last used for a graph of the same rows.
        CompoundButton set = FilterSetTest.set(tabs, 1).findViewById(R.id.dataset_enabled);
        // Clicked only when the box is off, because a click toggles it.
        if (!set.isChecked()) set.performClick();
        if (emptySecond) {
            View second = FilterSetTest.set(tabs, 2);
            // The date item starts at 2011; adding it turns the set on.
            if (!second.findViewById(R.id.filterset_date).isShown()) FilterSetTest.add(tabs, second, FilterItemDate.class);
        }
        shadowOf(tabs).clickMenuItem(R.id.menu_analyze);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        // The analyze menu must start the analyzer, which is built from that same intent so it
        // receives the chosen filters.
        assertEquals(GraphAnalyzerActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(GraphAnalyzerActivity.class, open).setup().visible().get();
    }

    /** The bars of the volume graph at that place in the graph list, once it has loaded. */
    private static IBarDataSet volumeBars(int position) throws Exception {
        // buy runs before GraphList is built.
        buy("sub_premium");

        GraphList graphs = Robolectric.buildActivity(GraphList.class).setup().visible().get();
        GraphAnalyzerActivity graph = analyze(graphs, position, false);
        BarChart chart = graph.findViewById(R.id.chart);
        // Waits for data holding exactly one data set, since set 1 is the only one turned on.
        idleUntil(() -> chart.getData() != null && chart.getData().getDataSets().size() == 1);
        return chart.getData().getDataSetByIndex(0);
    }

    @Test
    public void theDayVolumeGraphHoldsTheVolumeOfEachDay() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        LocalDate first = new LocalDate(2024, 5, 3);
        LocalDate second = new LocalDate(2024, 5, 5);
        storeVolume(db, first, 30);
        storeVolume(db, first, 42);
        storeVolume(db, second, 24);
        IBarDataSet volumes = volumeBars(0);
        // Three stored volumes on two days make two bars: 30 + 42 = 72 on the first day and 24 on
        // the second.
        assertEquals(2, volumes.getEntryCount());
        BarEntry a = volumes.getEntryForIndex(0);
        BarEntry b = volumes.getEntryForIndex(1);
        // A bar's x is the day number, so the 2024-05-03 bar sits at 19846.
        assertEquals(day(first), a.getX(), 0.01);
        assertEquals(72, a.getY(), 0.01);
        assertEquals(day(second), b.getX(), 0.01);
        assertEquals(24, b.getY(), 0.01);
    }

    @Test
    public void theWeekVolumeGraphKeepsTheWeeksAroundNewYearApart() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        storeVolume(db, new LocalDate(2018, 12, 31), 30); // Monday of week 53
        storeVolume(db, new LocalDate(2019, 1, 7), 24);   // Monday of week 1
        IBarDataSet volumes = volumeBars(1);
        // Two bars mean the two dates were kept in separate weeks rather than merged.
        assertEquals(2, volumes.getEntryCount());
        assertEquals(30, volumes.getEntryForIndex(0).getY(), 0.01);
        assertEquals(24, volumes.getEntryForIndex(1).getY(), 0.01);
    }

    /** A plotted match of one end: the shots' values, each with a position, timing, rating and Xi. */
    private static long storeMatch(DbHelper db, LocalDate date, int... values) {
        Match match = new Match();
        match.setEntryType(0);
        match.setLocalDate(date);
        match.setFaceType(FaceType.WA_TARGET_122CM_10RINGS);
        // One series whose length equals the number of values, so every value belongs to a single
        // end.
        match.setMaxSeries(1);
        match.setMaxShotsInSerie(values.length);
        match.dbStore(db);
        for (int i = 0; i < values.length; i++) {
            // Each shot gets its own position, a timing of 4 + i and setISA of 1 + i % 3, so three
            // shots get timings 4, 5, 6 and ratings 1, 2, 3.
            Shot shot = new Shot(match.getId(), 0, 0.01f);
            shot.setPos(i + 1, -i);
            shot.setValue(values[i]);
            shot.setTiming(4f + i);
            shot.setISA(1 + i % 3);
            shot.dbStore(db);
            // Each shot also gets a motion row, linked by shot_id, with bsb_xi 0.5, 1.5, 2.5 for
            // three shots.
            ContentValues motion = new ContentValues();
            motion.put("shot_id", shot.getId());
            motion.put("bsb_xi", 0.5 + i);
            db.getWritableDatabase().insert("motion", null, motion);
        }
        // Returns the match day in UTC seconds, so storeAnswers can date its questionnaire on the
        // same day.
        return date.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000;
    }

    /** A questionnaire of that date, with a Kuiper score and an answer. */
    private static void storeAnswers(DbHelper db, long date) {
        ContentValues row = new ContentValues();
        row.put("date", date);
        // insert returns the new row id, which links the answer below to this questionnaire.
        long questionaire = db.getWritableDatabase().insert("questionaire", null, row);
        // row still holds the date, so the kuiperslist row gets both the date and a score of 40.
        row.put("score", 40);
        db.getWritableDatabase().insert("kuiperslist", null, row);
        // Cleared so the answer row carries only its own three columns.
        row.clear();
        row.put("questionaire_id", questionaire);
        row.put("question_id", 1);
        row.put("answer", 3);
        db.getWritableDatabase().insert("answer", null, row);
    }

    @Test
    public void everyGraphShowsTheStoredShotsAndIsSavedAndShared() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        storeMatch(db, new LocalDate(2024, 5, 7), 10, 9, 8);
        // The questionnaire falls on the day of the second match.
        storeAnswers(db, storeMatch(db, new LocalDate(2024, 5, 8), 7, 6, 5));
        buy("sub_coach");

        GraphList graphs = Robolectric.buildActivity(GraphList.class).setup().visible().get();
        ListView list = graphs.findViewById(R.id.listview);
        // Every GraphType must appear in the list.
        assertEquals(GraphType.values().length, list.getAdapter().getCount());
        GraphAnalyzerActivity graph = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            GraphType type = ((Graph) list.getAdapter().getItem(i)).getGraphType();
            graph = analyze(graphs, i, false);
            Chart<?> chart = graph.findViewById(R.id.chart);
            // Waits until the entries have loaded before reading them.
            idleUntil(() -> chart.getData() != null && chart.getData().getEntryCount() > 0);
            float max = 0;
            for (IDataSet<?> set : chart.getData().getDataSets())
                max = Math.max(max, set.getYMax());
            // Each graph must plot some positive value; the type name is the failure message.
            assertTrue(type.name(), max > 0);
            // Rendering to a bitmap runs the chart's drawing code.
            chart.getChartBitmap(); // draws it
            if (type == GraphType.MP_GRAPH_MATCHSCORE) {
                IDataSet<?> scores = chart.getData().getDataSetByIndex(0);
                // Each match score is the sum of its shots: 10 + 9 + 8 = 27 and 7 + 6 + 5 = 18.
                assertEquals(27, scores.getEntryForIndex(0).getY(), 0.01);
                assertEquals(18, scores.getEntryForIndex(1).getY(), 0.01);
            }
            if (type == GraphType.MP_GRAPH_WEEKVOLUME)
                assertEquals(6, max, 0.01);
            if (type == GraphType.MP_GRAPH_NSHOT_PIE)
                assertEquals(6, max, 0.01);
        }

        // The last graph's menus: the chart is written as an image, and a screenshot is offered to share.
        shadowOf(graph.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        ByteArrayOutputStream screenshot = new ByteArrayOutputStream();
        // The test expects the saved image to be inserted as id 1 and the screenshot as id 2, and
        // registers a stream for each.
        shadowOf(graph.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), image);
        shadowOf(graph.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), screenshot);
        shadowOf(graph).clickMenuItem(R.id.menu_saveimage);
        assertTrue(image.size() > 0);
        shadowOf(graph).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(graph).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(screenshot.size() > 0);
    }

    @Test
    public void aDataSetWithoutRowsLeavesTheDatesToTheOtherSet() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // 2010 comes before the second set's 2011 start, so that set matches no rows.
        LocalDate date = new LocalDate(2010, 5, 7);
        storeAnswers(db, storeMatch(db, date, 10, 9, 8));
        buy("sub_coach");

        GraphList graphs = Robolectric.buildActivity(GraphList.class).setup().visible().get();
        ListView list = graphs.findViewById(R.id.listview);
        // Only graphs that place their points on dates are checked.
        EnumSet<GraphType> datedPoints = EnumSet.of(GraphType.MP_GRAPH_ACCURACY, GraphType.MP_GRAPH_DAILYSKILLLEVEL,
                GraphType.MP_GRAPH_AVERAGESCORE, GraphType.MP_GRAPH_ISA, GraphType.MP_GRAPH_XI);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            GraphType type = ((Graph) list.getAdapter().getItem(i)).getGraphType();
            if (!datedPoints.contains(type)) continue;
            Chart<?> chart = analyze(graphs, i, true).findViewById(R.id.chart);
            // Waits until both sets are present, including the empty one.
            idleUntil(() -> chart.getData() != null && chart.getData().getDataSets().size() >= 2);
            // The smallest x must stay within a day of the match; an empty set that added its own
            // range would move it.
            assertEquals(type.name(), day(date), chart.getData().getXMin(), 1);
        }
    }
}
