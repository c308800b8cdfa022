/*
 * Runs the multi-view comparison. Two matches are stored: a competition with tight shots and a
 * training with wide ones, and the filter tabs give each data set a match filter for one type.
 * Analyzing starts FourViewAnalyzerActivity with two sets, and each of its views must draw the
 * group value of its own set. The comparison arrows and then the rating filter are checked. The
 * expected strings are built from the same coordinates the database holds.
 */
package com.caldatro.artemislite.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.FourViewAnalyzerActivity;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.filter.FilterSetTest;
import com.caldatro.artemislite.filter.item.FilterItemMatch;
import com.caldatro.artemislite.filter.view.MultiViewFilterTabsActivity;
import com.caldatro.artemislite.main.MainActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class MultiViewTest extends AppTest {

    /** Stores the shots, the first rated of them with a rating of 1; returns their average. */
    private static CumulativeAverage2D storeMatch(DbHelper db, CompetitionType type, int rated, float[][] shots) {
        Match match = new Match();
        match.setEntryType(0);
        match.setCompetition(type);
        match.setLocalDate(LocalDate.now());
        match.dbStore(db);
        CumulativeAverage2D average = new CumulativeAverage2D();
        for (int i = 0; i < shots.length; i++) {
            Shot shot = new Shot(match.getId(), 0, 0.01f);
            shot.setPos(shots[i][0], shots[i][1]);
            shot.setISA(i < rated ? 1 : 0);
            shot.dbStore(db);
            average.add(shots[i][0], shots[i][1]);
        }
        return average;
    }

    /** Adds the match item to the set at the pager position and ticks the one match type it keeps. */
    private static void onlyMatchType(MultiViewFilterTabsActivity tabs, int position, int type) throws Exception {
        // The type argument is a view id, clicked only after the match item has been added so that
        // the view exists.
        View set = FilterSetTest.set(tabs, position);
        FilterSetTest.add(tabs, set, FilterItemMatch.class);
        set.findViewById(type).performClick();
    }

    private static boolean draws(View view, String text) {
        // The view is forced to 400 by 400 before drawing, so it has a size even if it was never
        // laid out, and the canvas matches it.
        view.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            if (text.equals(drawn.getDrawnTextEvent(i).text)) return true;
        }
        return false;
    }

    @Test
    public void eachViewShowsTheGroupOfItsOwnSet() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Eight shots within one unit of the centre, none rated.
        CumulativeAverage2D competition = storeMatch(db, CompetitionType.COMPETITION, 0,
                new float[][]{{1, 0}, {0, 1}, {-1, 0}, {0, -1}, {1, 1}, {-1, 1}, {1, -1}, {-1, -1}});
        float[][] wide = {{6, 2}, {-5, 4}, {3, -6}, {-4, -5}, {7, 7}, {-8, 6}, {5, -9}, {-7, -3}};
        // Eight wide shots, the first four rated 1; unrated holds the average of shots 4 to 7, the
        // ones left once the rated shots are filtered out.
        CumulativeAverage2D training = storeMatch(db, CompetitionType.TRAINING, 4, wide);
        CumulativeAverage2D unrated = new CumulativeAverage2D();
        for (int i = 4; i < wide.length; i++) unrated.add(wide[i][0], wide[i][1]);
        buy("sub_premium");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        idleUntil(() -> main.findViewById(R.id.main_fourview_btn) != null);
        main.findViewById(R.id.main_fourview_btn).performClick();
        MultiViewFilterTabsActivity tabs = Robolectric.buildActivity(MultiViewFilterTabsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        // Pager positions 1 and 2 are the two data sets: the first keeps competitions only, the
        // second trainings only.
        onlyMatchType(tabs, 1, R.id.filteritem_match_include_cmp);
        onlyMatchType(tabs, 2, R.id.filteritem_match_include_trn);
        shadowOf(tabs).clickMenuItem(R.id.menu_analyze);
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Fragment reference = tabs.getSupportFragmentManager().findFragmentByTag("dialog");
        shadowOf((ListView) reference.requireView().findViewById(R.id.selectreferenceface_list)).performItemClick(0);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FourViewAnalyzerActivity.class.getName(), open.getComponent().getClassName());
        // Exactly two sets reach the analyzer, one per filtered page.
        assertEquals(2, open.getIntExtra("nsets", 0));

        FourViewAnalyzerActivity views = Robolectric.buildActivity(FourViewAnalyzerActivity.class, open).setup().visible().get();
        // Both views load separately, so the test waits until both indicators are gone.
        idleUntil(() -> views.findViewById(R.id.fourviewanalyzer_loading_indicator1).getVisibility() == View.GONE
                && views.findViewById(R.id.fourviewanalyzer_loading_indicator2).getVisibility() == View.GONE);
        String first = views.getString(R.string.gq_format, competition.getISV());
        String second = views.getString(R.string.gq_format, training.getISV());
        assertTrue(first, draws(views.findViewById(R.id.fourviewanalyzer_view1), first));
        assertTrue(second, draws(views.findViewById(R.id.fourviewanalyzer_view2), second));
        // The tighter first set is the better one, with the confidence of the Levene test.
        assertShown(views.getWindow().getDecorView(), R.id.arrowup);
        // Only the up arrow shows; the down arrow is INVISIBLE, which keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, views.findViewById(R.id.arrowdown).getVisibility());

        // The rating filter, raised to 2, leaves out the four shots rated 1.
        shadowOf(views).clickMenuItem(R.id.menu_ratingfilter);
        shadowOf(views).clickMenuItem(R.id.menu_ratingfilter);
        String after = views.getString(R.string.gq_format, unrated.getISV());
        // The view redraws some time after the filter change, so the test polls until the new text
        // is drawn.
        idleUntil(() -> draws(views.findViewById(R.id.fourviewanalyzer_view2), after));
        assertTrue(after, draws(views.findViewById(R.id.fourviewanalyzer_view2), after));
    }
}
