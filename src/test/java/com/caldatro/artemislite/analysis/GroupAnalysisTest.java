/*
 * Drives the group analysis end to end under Robolectric. openGroup stores one match of plotted
 * shots, then walks from the main screen's analysis page through the data-set filter tabs and the
 * reference-target dialog into GroupAnalyzerActivity, and waits for it to finish loading. The
 * tests render the target view onto a canvas whose shadow records every draw call. They check the
 * drawn text and filled paths against values worked out separately with CumulativeAverage2D and
 * Pie. The pie, cluster and data-set menus are used on the same activity in turn, so each step
 * sees the view state the one before left.
 */
package com.caldatro.artemislite.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager2.widget.ViewPager2;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.GroupAnalyzerActivity;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.analysis.helper.Pie;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.filter.view.GroupFilterTabsActivity;
import com.caldatro.artemislite.main.MainActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupAnalysisTest extends AppTest {

    /**
     * Six shots spread over all four quadrants; their mean is (11/6, 13/6), off the origin.
     */
    private static final float[][] SHOTS = {{10, 5}, {-8, 12}, {3, -9}, {-6, -4}, {14, 2}, {-2, 7}};

    /** Stores a plotted match of the shots and opens its group analysis from the Analysis tab. */
    private static GroupAnalyzerActivity openGroup(float[][] shots) throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        Match match = new Match();
        match.setEntryType(0);
        match.setLocalDate(LocalDate.now());
        match.dbStore(db);
        // The match is stored before the loop because each shot is linked to it through
        // match.getId(), and every shot is written as its own row.
        for (float[] pos : shots) {
            Shot shot = new Shot(match.getId(), 0, 0.01f);
            shot.setPos(pos[0], pos[1]);
            shot.dbStore(db);
        }
        // The purchase is recorded before MainActivity is built, so the screen comes up with it
        // already in place.
        buy("sub_premium");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        // The group button is not there right after the page switch, so the test polls for it
        // before clicking.
        idleUntil(() -> main.findViewById(R.id.main_group_btn) != null);
        main.findViewById(R.id.main_group_btn).performClick();
        // The click only records the started intent; the test builds the filter-tabs activity from
        // it itself, since Robolectric starts no activity on its own.
        GroupFilterTabsActivity tabs = Robolectric.buildActivity(GroupFilterTabsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ((ViewPager2) tabs.findViewById(R.id.pager)).setCurrentItem(1, false);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so "f1"
        // is the page just selected; it appears only after the looper runs.
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("f1") != null);
        // Toggles the data-set switch on that page before the analysis is asked for.
        tabs.getSupportFragmentManager().findFragmentByTag("f1").requireView()
                .findViewById(R.id.dataset_enabled).performClick();
        shadowOf(tabs).clickMenuItem(R.id.menu_analyze);

        // The analyzer starts once a reference target is picked.
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Fragment reference = tabs.getSupportFragmentManager().findFragmentByTag("dialog");
        // Picking row 0 of the reference list is what fires the analyzer intent checked below.
        shadowOf((ListView) reference.requireView().findViewById(R.id.selectreferenceface_list)).performItemClick(0);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(GroupAnalyzerActivity.class.getName(), open.getComponent().getClassName());

        GroupAnalyzerActivity group = Robolectric.buildActivity(GroupAnalyzerActivity.class, open).setup().visible().get();
        // The activity is returned only once its loading indicator is GONE, so callers draw a
        // loaded view.
        idleUntil(() -> group.findViewById(R.id.groupanalyzer_loading_indicator).getVisibility() == View.GONE);
        return group;
    }

    private static ShadowLegacyCanvas draw(GroupAnalyzerActivity group) {
        View target = group.findViewById(R.id.groupanalyzer_targetview);
        // The bitmap takes the view's laid-out size, which is why the activity is made visible; a
        // zero width or height would make createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888));
        target.draw(canvas);
        // Robolectric's legacy canvas shadow keeps a history of draw calls, which the helpers
        // below read instead of pixels.
        return Shadow.extract(canvas);
    }

    /**
     * True when any drawText call on a fresh draw of the target view used exactly this string.
     */
    private static boolean drawsText(GroupAnalyzerActivity group, String text) {
        ShadowLegacyCanvas drawn = draw(group);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            if (text.equals(drawn.getDrawnTextEvent(i).text)) return true;
        }
        return false;
    }

    /** The bounds of the filled areas drawn in the colour of the (only) data set. */
    private static List<RectF> areasOfTheSet(GroupAnalyzerActivity group) {
        // Set 0's colour travels in the intent as "color0"; 0 if absent.
        int color = group.getIntent().getIntExtra("color0", 0);
        ShadowLegacyCanvas drawn = draw(group);
        List<RectF> areas = new ArrayList<>();
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            Paint paint = drawn.getDrawnPathPaint(i);
            // Only filled paths in that colour count, so outlines and other colours are skipped;
            // each path's exact bounds are kept for size and position checks.
            if (paint.getStyle() == Paint.Style.FILL && paint.getColor() == color) {
                RectF bounds = new RectF();
                drawn.getDrawnPath(i).computeBounds(bounds, true);
                areas.add(bounds);
            }
        }
        return areas;
    }

    /** How many filled shapes the target view draws, whatever their colour. */
    private static int filledShapes(GroupAnalyzerActivity group) {
        ShadowLegacyCanvas drawn = draw(group);
        int filled = 0;
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            if (drawn.getDrawnPathPaint(i).getStyle() == Paint.Style.FILL) filled++;
        }
        return filled;
    }

    @Test
    public void theGroupShowsTheAverageOfTheStoredShots() throws Exception {
        // The expected value is computed from the same coordinates without the activity, then
        // formatted with the same gq_format resource, so the check is on the exact drawn string.
        CumulativeAverage2D expected = new CumulativeAverage2D();
        for (float[] pos : SHOTS) expected.add(pos[0], pos[1]);
        GroupAnalyzerActivity group = openGroup(SHOTS);
        String isv = group.getString(R.string.gq_format, expected.getISV());
        assertTrue(isv, drawsText(group, isv));
    }

    @Test
    public void thePieClusterAndDataSetMenusSwitchTheView() throws Exception {
        // Four clumps of 3, 2, 2 and 1 shots: right, up, left, down.
        float[][] shots = {{10, 0}, {10.2f, 0.2f}, {9.8f, -0.2f}, {0, 10}, {0.2f, 10.2f},
                {-10, 0}, {-10.2f, 0.2f}, {0, -10}};
        CumulativeAverage2D average = new CumulativeAverage2D();
        for (float[] pos : shots) average.add(pos[0], pos[1]);
        GroupAnalyzerActivity group = openGroup(shots);
        String isv = group.getString(R.string.gq_format, average.getISV());
        assertTrue(drawsText(group, isv));

        // The pie: eight sectors, the one with the largest share of the shots the largest.
        Pie pie = new Pie(group);
        for (float[] pos : shots) pie.add(pos[0], pos[1]);
        int largest = 0;
        // Index of the segment with the highest relative share; the strict comparison keeps the
        // lowest index on a tie.
        for (int i = 1; i < 8; i++) if (pie.getRelativeSegmentValue(i) > pie.getRelativeSegmentValue(largest)) largest = i;
        shadowOf(group).clickMenuItem(R.id.menu_pie);
        List<RectF> sectors = areasOfTheSet(group);
        // One filled path in the set's colour per sector, eight in all.
        assertEquals(8, sectors.size());
        for (int i = 0; i < 8; i++) {
            // Compares bounding-box areas, which assumes sectors are drawn in segment order so
            // that list index equals segment index.
            if (i != largest) assertTrue(sectors.get(largest).width() * sectors.get(largest).height()
                    > sectors.get(i).width() * sectors.get(i).height());
        }
        // In pie view the formatted group text is no longer drawn.
        assertFalse(drawsText(group, isv));

        // The clusters: one disc per clump, its area in proportion to the clump's shots.
        shadowOf(group).clickMenuItem(R.id.menu_cluster);
        // The clusters are not ready right after the menu click, so the test polls until four
        // discs in the set's colour are drawn.
        idleUntil(() -> areasOfTheSet(group).size() == 4);
        List<RectF> discs = areasOfTheSet(group);
        assertEquals(4, discs.size());
        RectF most = discs.get(0), fewest = discs.get(0);
        for (RectF disc : discs) {
            if (disc.width() > most.width()) most = disc;
            if (disc.width() < fewest.width()) fewest = disc;
        }
        // Disc area follows the clump's shot count, so width goes with its square root: clumps of
        // 3 and 1 give a ratio of about 1.732.
        assertEquals(Math.sqrt(3), most.width() / fewest.width(), 0.01);
        // The largest disc is the 3-shot clump near x = 10 and the smallest is the single shot at
        // x = 0, so the largest disc's centre lies further right.
        assertTrue(most.centerX() > fewest.centerX());

        // The data-set choice: the group off, all its shots on.
        shadowOf(group).clickMenuItem(R.id.menu_selectdataset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = dialog.getListView();
        // Lets the dialog's list bind its rows before their checked state is read.
        ShadowLooper.idleMainLooper();
        assertTrue(rows.isItemChecked(0));
        // Row 1 stands for the set's single shots and its label includes their count, 8 here.
        assertTrue(rows.getAdapter().getItem(1).toString().contains(String.valueOf(shots.length)));
        // Each click toggles a row: the group row goes off, the shots row goes on, and OK applies
        // both.
        shadowOf(rows).performItemClick(0);
        shadowOf(rows).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Nothing is filled in the set's colour any more, while one filled shape per shot, eight,
        // is drawn.
        assertEquals(0, areasOfTheSet(group).size());
        assertEquals(shots.length, filledShapes(group));
    }

    @Test
    public void theDataSetChoiceListsTheLoadedSetsOnly() throws Exception {
        // A second set ("Set 2"), left enabled from an earlier analysis.
        RuntimeEnvironment.getApplication().getSharedPreferences("DataSetFilterState1", 0)
                .edit().putBoolean("enabled", true).commit();
        GroupAnalyzerActivity group = openGroup(SHOTS);
        // The analyzer fragment is taken as the first one the activity holds.
        Fragment analyzer = group.getSupportFragmentManager().getFragments().get(0);
        // Waits until no loader is still running, so the destroy below acts on a finished load.
        idleUntil(() -> !LoaderManager.getInstance(analyzer).hasRunningLoaders());
        // The first set has no data (its loader is reset): the choice offers the second set only.
        LoaderManager.getInstance(analyzer).destroyLoader(200);
        shadowOf(group).clickMenuItem(R.id.menu_selectdataset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = dialog.getListView();
        ShadowLooper.idleMainLooper();
        // Two rows remain: the group row and the shots row of the second set.
        assertEquals(2, rows.getAdapter().getCount());
        // Its group off, all its shots on.
        shadowOf(rows).performItemClick(0);
        shadowOf(rows).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With only the shots shown, one filled shape is drawn per stored shot: six.
        assertEquals(SHOTS.length, filledShapes(group));
    }
}
