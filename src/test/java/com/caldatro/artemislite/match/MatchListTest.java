/*
 * Builds matches of entry types 0, 1 and 2 with the ShootTest helpers and opens them from the
 * shoot tab's list. Type 0 opens the plot input, 1 the arrow counter and 2 the score screen. A
 * list given a round id shows only that round's matches. Action-mode items end, couple to a round,
 * uncouple, archive and delete matches, and each result is checked with SQL counts. The filter
 * dialog hides volume matches and sorts by distance, descending.
 */
package com.caldatro.artemislite.match;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.app.Dialog;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Round;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.database.RoundEntry;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.matchinput.counter.ArrowCounterActivity;
import com.caldatro.artemislite.round.SelectRoundFromList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MatchListTest extends ShootTest {

    @Test
    public void listsTheMatchesAndOpensEachByItsType() throws Exception {
        equip();
        // The argument is the entry type: 0 plotted, 1 volume, 2 score, as the screens asserted
        // below show.
        long plot = match(0), volume = match(1), score = match(2);
        Round round = new Round();
        round.setName("Indoor");
        round.setLocalDate(org.joda.time.LocalDate.now());
        round.dbStore(db);
        // A RoundEntry links the score match to the round, which the round-filtered list depends
        // on.
        new RoundEntry(round.getId(), score).dbStore(db);

        MatchList list = fromShootTab(R.id.main_match_btn, MatchList.class);
        ListView view = list.findViewById(R.id.listview);
        idleUntil(() -> view.getCount() == 3);
        assertEquals(3, view.getCount());
        assertCoversNoText(list.findViewById(R.id.fab), view);
        String[] screens = new String[3];
        for (int p = 0; p < 3; p++) {
            view.performItemClick(view.getChildAt(p), p, view.getItemIdAtPosition(p));
            Intent next = shadowOf(list).getNextStartedActivity();
            long id = next.getLongExtra("match_id", -1);
            // The started screen is stored by match id rather than by position, so the list's
            // order does not matter.
            screens[id == plot ? 0 : id == volume ? 1 : 2] = next.getComponent().getClassName();
        }
        assertEquals(MatchInputActivity.class.getName(), screens[0]);
        assertEquals(ArrowCounterActivity.class.getName(), screens[1]);
        assertEquals(NewScore.class.getName(), screens[2]);

        // A round's list holds its matches only.
        MatchList ofRound = Robolectric.buildActivity(MatchList.class,
                new Intent().putExtra("round_id", round.getId())).setup().visible().get();
        ListView roundView = ofRound.findViewById(R.id.listview);
        idleUntil(() -> roundView.getCount() == 1);
        assertEquals(score, roundView.getItemIdAtPosition(0));
    }

    @Test
    public void actionsEndCoupleArchiveAndDeleteMatches() throws Exception {
        equip();
        long first = match(0);
        match(0);
        Round round = new Round();
        round.setName("Outdoor");
        round.setLocalDate(org.joda.time.LocalDate.now());
        round.dbStore(db);
        MatchList list = fromShootTab(R.id.main_match_btn, MatchList.class);
        ListView view = list.findViewById(R.id.listview);
        idleUntil(() -> view.getCount() == 2);

        // Passing positions 0 and 1 selects both matches before the action runs.
        act(list, R.id.menu_force_end, 0, 1);
        confirm(DialogInterface.BUTTON_POSITIVE);
        // Both matches get forced_end=1, and maxseries is set to 0.
        assertEquals(2, count("SELECT COUNT(1) FROM match WHERE forced_end=1 AND maxseries=0"));

        act(list, R.id.menu_coupleround, 0, 1);
        // Coupling picks the round through a started-for-result screen.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        SelectRoundFromList select = Robolectric.buildActivity(SelectRoundFromList.class, pick).setup().visible().get();
        ListView rounds = select.findViewById(R.id.listview);
        idleUntil(() -> rounds.getCount() == 1);
        rounds.performItemClick(rounds.getChildAt(0), 0, rounds.getItemIdAtPosition(0));
        // Robolectric does not return results between activities on its own, so the picker's
        // result is passed back by hand.
        shadowOf(list).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // One entry per selected match, 2 in all.
        assertEquals(2, count("SELECT COUNT(1) FROM roundentry WHERE round_id=?", String.valueOf(round.getId())));
        idleUntil(() -> view.getCount() == 2);
        // Uncoupling only the first match leaves 1 of the 2 entries.
        act(list, R.id.menu_uncoupleround, 0);
        assertEquals(1, count("SELECT COUNT(1) FROM roundentry"));

        // Archiving keeps the row but removes it from the list, which goes from 2 to 1.
        act(list, R.id.menu_archive, 0);
        assertEquals(1, count("SELECT COUNT(1) FROM match WHERE archived=1"));
        idleUntil(() -> view.getCount() == 1);
        assertEquals(1, view.getCount());

        // Position 0 is now the only unarchived match. Deleting it leaves just the archived row.
        act(list, R.id.menu_delete, 0);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count("SELECT COUNT(1) FROM match"));
        assertEquals(1, count("SELECT COUNT(1) FROM match WHERE archived=1"));
    }

    @Test
    public void theFilterDialogHidesVolumeAndSortsOnDistanceDescending() throws Exception {
        equip();
        // The plotted matches get distances 18 and 70, and the volume match is the one the filter
        // must hide.
        long[] plots = {match(0), match(0)};
        match(1);
        for (int i = 0; i < 2; i++) {
            Match m = new Match();
            m.dbRetrieve(db, plots[i]);
            m.setDistance(new LengthMetric(i == 0 ? 18 : 70, 0));
            m.dbStore(db);
        }
        MatchList list = fromShootTab(R.id.main_match_btn, MatchList.class);
        ListView view = list.findViewById(R.id.listview);
        idleUntil(() -> view.getCount() == 3);

        shadowOf(list).clickMenuItem(R.id.menu_filter);
        ShadowLooper.idleMainLooper();
        Dialog filter = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("matchlistfilter_dialog")).getDialog();
        // Each click toggles its option: show volume goes off and distance sorting goes on.
        filter.findViewById(R.id.matchlistfilter_show_volume).performClick();
        filter.findViewById(R.id.matchlistfilter_sort_on_distance).performClick();
        filter.findViewById(R.id.matchlistfilter_ok).performClick();
        // The count drops from 3 to 2 once the volume match is hidden.
        idleUntil(() -> view.getCount() == 2);
        // Descending order puts the 70 match before the 18 match.
        assertEquals(plots[1], view.getItemIdAtPosition(0));
        assertEquals(plots[0], view.getItemIdAtPosition(1));
    }
}
