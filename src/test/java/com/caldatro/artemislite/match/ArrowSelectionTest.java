/*
 * storeShots builds one plotted match with four arrows and four shots each. Arrows 1 and 2 lie
 * near the centre, while arrows 3 and 4 lie about 10 units out, for example (6, -8) is at distance
 * 10. SAS is reached from the match list's action mode and from the Analysis tab, and the test
 * checks that the tight arrows rank first. The best-subset action with a subset size of 2 is
 * checked to name arrows 1 and 2 and, when chosen, to append its message to the arrow set's notes.
 */
package com.caldatro.artemislite.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.SASActivity;
import com.caldatro.artemislite.analysis.activities.SASArrow;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.filter.view.SASFilterActivity;
import com.caldatro.artemislite.main.MainActivity;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** SAS and the best arrow subset, started from the action mode of a plotted match. */
@RunWith(RobolectricTestRunner.class)
public class ArrowSelectionTest extends AppTest {

    /** Arrows 1 and 2 group tightly around the centre, 3 and 4 spread wide. */
    private static final float[][][] SHOTS = {
            {{0, 0}, {0.5f, 0.2f}, {0.2f, 0.5f}, {-0.3f, 0.2f}},
            {{0.2f, -0.2f}, {-0.4f, 0}, {0, 0.4f}, {0.3f, 0.3f}},
            {{6, -8}, {-7, 6}, {8, 7}, {-6, -6}},
            {{-9, 4}, {8, -8}, {4, 9}, {-7, -6}},
    };

    /**
     * Set by storeShots, so the subset test can reload the arrow set and read its notes.
     */
    private long arrowSetId;

    /**
     * Stores one arrow set, a plotted match (entry type 0) that uses it, and arrows with idents 1
     * to 4. Each arrow gets the four shots in its row of SHOTS.
     */
    private void storeShots() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        ArrowSet set = new ArrowSet();
        set.dbStore(db);
        arrowSetId = set.getId();
        Match match = new Match();
        match.setEntryType(0);
        match.setLocalDate(LocalDate.now());
        match.setArrowSetId(arrowSetId);
        match.dbStore(db);
        for (int a = 0; a < SHOTS.length; a++) {
            Arrow arrow = new Arrow();
            arrow.setArrowSetId(arrowSetId);
            arrow.setIdent(a + 1);
            arrow.dbStore(db);
            for (float[] pos : SHOTS[a]) {
                Shot shot = new Shot(match.getId(), 0, 0.01f);
                shot.setPos(pos[0], pos[1]);
                shot.setArrowId(arrow.getId());
                shot.dbStore(db);
            }
        }
        // The premium purchase is recorded after the data is stored and before any screen is
        // opened.
        buy("sub_premium");
    }

    /**
     * Long-clicking the only row selects the match and starts the list's action mode, whose menu
     * the tests use.
     */
    private MatchList listWithSelectedMatch() throws Exception {
        storeShots();
        MatchList list = Robolectric.buildActivity(MatchList.class).setup().visible().get();
        ListView rows = list.findViewById(R.id.listview);
        // The match list loads asynchronously, so the test waits for its single row.
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        list.onItemLongClick(rows, null, 0, rows.getAdapter().getItemId(0));
        return list;
    }

    @Test
    public void sasRanksTheTightestArrowsFirst() throws Exception {
        MatchList list = listWithSelectedMatch();
        list.actionMode.getMenu().performIdentifierAction(R.id.menu_sjefsarrowselector, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SASActivity.class.getName(), open.getComponent().getClassName());

        SASActivity sas = Robolectric.buildActivity(SASActivity.class, open).setup().visible().get();
        ListView arrows = sas.findViewById(R.id.listview);
        // SAS also loads its rows asynchronously, and there is one row per arrow.
        idleUntil(() -> arrows.getAdapter().getCount() == 4);
        assertEquals(4, arrows.getAdapter().getCount());
        // Only rank is checked: arrows 1 and 2 may come in either order, and the wide arrows sit
        // below them.
        assertTrue(((SASArrow) arrows.getAdapter().getItem(0)).getIdent() <= 2);
        assertTrue(((SASArrow) arrows.getAdapter().getItem(1)).getIdent() <= 2);
        assertTrue(((SASArrow) arrows.getAdapter().getItem(3)).getIdent() > 2);
    }

    @Test
    public void sasFromTheAnalysisTabListsTheArrowsOfTheFilteredShots() throws Exception {
        storeShots();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        idleUntil(() -> main.findViewById(R.id.main_sas_btn) != null);
        main.findViewById(R.id.main_sas_btn).performClick();
        SASFilterActivity filter = Robolectric.buildActivity(SASFilterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        // The filter screen is analysed as it opens, so all stored shots are included.
        shadowOf(filter).clickMenuItem(R.id.menu_analyze);

        SASActivity sas = Robolectric.buildActivity(SASActivity.class, shadowOf(filter).getNextStartedActivity())
                .setup().visible().get();
        ListView arrows = sas.findViewById(R.id.listview);
        idleUntil(() -> arrows.getAdapter().getCount() == 4);
        assertEquals(4, arrows.getAdapter().getCount());
        assertTrue(((SASArrow) arrows.getAdapter().getItem(0)).getIdent() <= 2);
    }

    @Test
    public void theBestSubsetPicksTheTightArrowsAndGoesToTheNotes() throws Exception {
        // A subset size of 2 means the expected answer is the two tight arrows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AnalysisSettingsFragment.P_N_ARROW_IN_SUBSET, "2").apply();
        MatchList list = listWithSelectedMatch();
        list.actionMode.getMenu().performIdentifierAction(R.id.menu_bestarrowset, 0);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bas_result_dialog_message) != null);

        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) result.findViewById(R.id.bas_result_dialog_message)).getText().toString();
        // Both orders of the arrow list are accepted. startsWith allows extra text after the
        // formatted part, whose second argument is empty.
        assertTrue(message, message.startsWith(list.getString(R.string.dialog_best_arrowsubset_result, "1, 2", ""))
                || message.startsWith(list.getString(R.string.dialog_best_arrowsubset_result, "2, 1", "")));
        ((CheckBox) result.findViewById(R.id.bas_result_dialog_addtonotes)).setChecked(true);
        // With the checkbox on, the neutral button stores the message, and idling lets that write
        // finish.
        result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        ArrowSet set = new ArrowSet();
        set.dbRetrieve(DbHelper.getInstance(list), arrowSetId);
        // The notes end with the shown message, so it was appended after any earlier text.
        assertTrue(set.getNotes(), set.getNotes().endsWith(message));
    }
}
