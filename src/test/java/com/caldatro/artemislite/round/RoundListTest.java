/*
 * Robolectric tests of the round list. They cover creating rounds through the NewRound form, the
 * matches each round creates, deleting a round together with its matches, opening a round's
 * matches, and sorting by date from the filter dialog. Results are checked by SQL on round,
 * roundentry and match. The list view is awaited with idleUntil before any row is touched, because
 * its rows appear only after the loop runs.
 */
package com.caldatro.artemislite.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Round;
import com.caldatro.artemislite.database.RoundType;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.match.ShootTest;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RoundListTest extends ShootTest {

    @Test
    public void newRoundsCreateTheirMatchesAndDeletingARoundDeletesThem() throws Exception {
        equip();
        RoundList list = fromShootTab(R.id.main_round_btn, RoundList.class);
        for (String name : new String[]{"Club night", "County"}) {
            list.findViewById(R.id.fab_addround_btn).performClick();
            NewRound round = next(list, NewRound.class);
            // The form is filled only once its arrow-set spinner shows one entry.
            idleUntil(() -> ((Spinner) round.findViewById(R.id.arrowset_spinner)).getCount() == 1);
            ((EditText) round.findViewById(R.id.round_name)).setText(name);
            ((EditText) round.findViewById(R.id.location)).setText("Field");
            ((CheckBox) round.findViewById(R.id.create_matches)).setChecked(true);
            // The first round plots its matches after a practice volume; the second scores only.
            ((CheckBox) round.findViewById(R.id.include_practice_volume)).setChecked(name.equals("Club night"));
            ((CheckBox) round.findViewById(R.id.score_only_matches)).setChecked(name.equals("County"));
            shadowOf(round).clickMenuItem(R.id.menu_save);
            assertTrue(round.isFinishing());
        }
        // The round ids are kept as strings because they serve as SQL query arguments and are
        // parsed back for comparison with item ids.
        String club = String.valueOf(count("SELECT _id FROM round WHERE name='Club night'"));
        String county = String.valueOf(count("SELECT _id FROM round WHERE name='County'"));
        // regular is the entry count of the score-only round. The club round must have exactly one
        // more entry, and exactly one of its matches has an unrecorded volume.
        int regular = count("SELECT COUNT(1) FROM roundentry WHERE round_id=?", county);
        assertTrue(regular > 0);
        // Every entry of the score-only round is a match with an unrecorded score and the location
        // typed in the form.
        assertEquals(regular, count("SELECT COUNT(1) FROM match JOIN roundentry ON match_id=match._id"
                + " WHERE round_id=? AND unrecorded_score IS NOT NULL AND location='Field'", county));
        assertEquals(regular + 1, count("SELECT COUNT(1) FROM roundentry WHERE round_id=?", club));
        assertEquals(1, count("SELECT COUNT(1) FROM match JOIN roundentry ON match_id=match._id"
                + " WHERE round_id=? AND unrecorded_volume IS NOT NULL", club));

        ListView view = list.findViewById(R.id.listview);
        idleUntil(() -> view.getCount() == 2);
        // The floating button must not cover any text in the list.
        assertCoversNoText(list.findViewById(R.id.fab), view);
        // The row order is not fixed, so the county row is located by comparing the item id at
        // position 0.
        int countyRow = view.getItemIdAtPosition(0) == Long.parseLong(county) ? 0 : 1;
        act(view, () -> list.actionMode, R.id.menu_delete, countyRow);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("SELECT COUNT(1) FROM round WHERE _id=?", county));
        // Only the club round's regular + 1 matches remain, so deleting the county round also
        // removed its matches.
        assertEquals(regular + 1, count("SELECT COUNT(1) FROM match"));

        // A round opens its matches.
        idleUntil(() -> view.getCount() == 1);
        // Clicking the remaining row starts MatchList with the round's id in the round_id extra;
        // -1 is only the read default.
        view.performItemClick(view.getChildAt(0), 0, view.getItemIdAtPosition(0));
        Intent matches = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchList.class.getName(), matches.getComponent().getClassName());
        assertEquals(Long.parseLong(club), matches.getLongExtra("round_id", -1));
    }

    @Test
    public void theFilterDialogSortsRoundsOnDateBothWays() throws Exception {
        equip();
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) {
            Round round = new Round(RoundType.WA_18M);
            round.setName("Round " + i);
            // minusDays(1 - i) dates round 0 yesterday and round 1 today, so ascending order puts
            // ids[0] first and descending order puts ids[1] first.
            round.setLocalDate(LocalDate.now().minusDays(1 - i));
            round.dbStore(db);
            ids[i] = round.getId();
        }
        RoundList list = fromShootTab(R.id.main_round_btn, RoundList.class);
        ListView view = list.findViewById(R.id.listview);
        idleUntil(() -> view.getCount() == 2);
        for (int direction : new int[]{R.id.roundlistfilter_sort_asc, R.id.roundlistfilter_sort_desc}) {
            shadowOf(list).clickMenuItem(R.id.menu_filter);
            // Idling the main loop lets the dialog fragment commit so that it can be found by its
            // tag.
            ShadowLooper.idleMainLooper();
            Dialog filter = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("roundlistfilter_dialog")).getDialog();
            filter.findViewById(R.id.roundlistfilter_sort_on_date).performClick();
            filter.findViewById(direction).performClick();
            filter.findViewById(R.id.roundlistfilter_ok).performClick();
            long first = direction == R.id.roundlistfilter_sort_asc ? ids[0] : ids[1];
            // Waits for the list to reload with the expected first id before asserting it.
            idleUntil(() -> view.getItemIdAtPosition(0) == first);
            assertEquals(first, view.getItemIdAtPosition(0));
        }
    }
}
