/*
 * Covers NewPlot, NewScore and NewVolume, the screens that create and edit matches. A new plot
 * needs a distance before it is stored. Editing rewrites the match's existing row. Once a plot has
 * an end, its face, rules and arrows per end are locked. A score above the format's maximum is
 * questioned. Screens opened with a round id also store a RoundEntry. The rows are checked with
 * SQL counts. closeFinished stops each finished screen, so reloads do not fire spinner listeners
 * after saving.
 */
package com.caldatro.artemislite.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Round;
import com.caldatro.artemislite.database.RoundEntry;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.Serie;
import com.caldatro.artemislite.helper.widgets.CompetitionTypeSpinner;
import com.caldatro.artemislite.helper.widgets.RulesTypeSpinner;
import com.caldatro.artemislite.target.Target;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMatchTest extends ShootTest {

    /**
     * Android closes a screen that called finish(). Robolectric leaves it open, and its loaders reload the
     * saved match into its spinners, whose shadow calls the selection listener on every setSelection.
     */
    private static void closeFinished(ActivityController<?> screen) {
        // The screen must have finished itself on save before it is torn down.
        assertTrue(screen.get().isFinishing());
        // Driving it to destroyed stops its loaders from refilling the spinners.
        screen.pause().stop().destroy();
    }

    @Test
    public void newPlotStoresAMatchOnceItHasADistance() throws Exception {
        equip();
        // The existing volume match makes the count start at 1, so any new row shows up as 2.
        match(1);
        MatchList list = fromShootTab(R.id.main_match_btn, MatchList.class);
        list.findViewById(R.id.fab_addplot_btn).performClick();
        ActivityController<NewPlot> screen = Robolectric.buildActivity(NewPlot.class,
                shadowOf(list).getNextStartedActivity()).setup().visible();
        NewPlot plot = screen.get();
        // The spinner holds the one arrow set from equip once loading is done. Waiting avoids
        // saving before it is filled.
        idleUntil(() -> ((android.widget.Spinner) plot.findViewById(R.id.arrowset_spinner)).getCount() == 1);
        // A plotted match asks for its format, not for a score or a volume.
        assertShown(plot.getWindow().getDecorView(), R.id.nseries_picker, R.id.nshots_picker);
        assertFalse(plot.findViewById(R.id.unrecorded_score).isShown() || plot.findViewById(R.id.unrecorded_volume).isShown());

        plot.findViewById(R.id.selectface).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ListView faces = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first face in the dialog is picked.
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        ((EditText) plot.findViewById(R.id.location)).setText("Club");

        // The distance is required: nothing is stored without it.
        ((EditText) plot.findViewById(R.id.distance)).setText("");
        shadowOf(plot).clickMenuItem(R.id.menu_save);
        assertEquals("Invalid value for distance", ShadowToast.getTextOfLatestToast());
        // The count is still 1: the failed save stored nothing.
        assertEquals(1, count("SELECT COUNT(1) FROM match"));

        ((EditText) plot.findViewById(R.id.distance)).setText("70");
        shadowOf(plot).clickMenuItem(R.id.menu_save);
        closeFinished(screen);
        // The new row has neither an unrecorded volume nor a score, and it uses the bow setup and
        // arrow set from equip.
        assertEquals(1, count("SELECT COUNT(1) FROM match WHERE unrecorded_volume IS NULL AND unrecorded_score IS NULL AND location='Club' AND distance=70"
                + " AND bowsetup_id=? AND arrowset_id=?", String.valueOf(bowSetupId), String.valueOf(arrowSetId)));
    }

    @After
    public void robolectricSpinnersAgain() {
        // Clearing the property gives later tests the default spinner shadow again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void editingAMatchFromTheListRewritesItsRow() throws Exception {
        // Spinners as on a device: the listener runs when the selection changes, during layout
        // (Robolectric's own calls it on every setSelection).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        equip();
        long plot = match(0);
        match(2);
        MatchList list = fromShootTab(R.id.main_match_btn, MatchList.class);
        ListView view = list.findViewById(R.id.listview);
        idleUntil(() -> view.getCount() == 2);
        // The list's order is not fixed, so the plotted match's position is found by its id.
        act(list, R.id.menu_edit, view.getItemIdAtPosition(0) == plot ? 0 : 1);
        ActivityController<NewPlot> screen = Robolectric.buildActivity(NewPlot.class,
                shadowOf(list).getNextStartedActivity()).setup().visible();
        NewPlot edit = screen.get();
        idleUntil(() -> ((android.widget.Spinner) edit.findViewById(R.id.arrowset_spinner)).getCount() == 1);

        ((RulesTypeSpinner) edit.findViewById(R.id.rules_type_spinner)).setSelection(RulesType.WA_OUTDOOR);
        ((CompetitionTypeSpinner) edit.findViewById(R.id.competition_type_spinner)).setSelection(CompetitionType.COMPETITION);
        // Idling runs the selection listeners, so the face dialog lists faces for the newly chosen
        // rules.
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.selectface).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ListView faces = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        ((EditText) edit.findViewById(R.id.distance)).setText("70");
        ((EditText) edit.findViewById(R.id.location)).setText("Field");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        closeFinished(screen);

        Match m = new Match();
        m.dbRetrieve(db, plot);
        assertEquals(RulesType.WA_OUTDOOR, m.getRulesType());
        assertEquals(CompetitionType.COMPETITION, m.getCompetition());
        // The expected face is the first one for WA_OUTDOOR and the screen's bow type, which is
        // the item clicked at position 0.
        assertEquals(RulesType.getFaceTypesFor(RulesType.WA_OUTDOOR, edit.bowType, false, false).get(0), m.getFaceType());
        assertEquals("Field", m.getLocation());
        // Still two rows: the edit rewrote the plot instead of adding a match.
        assertEquals(2, count("SELECT COUNT(1) FROM match"));
        assertEquals(1, count("SELECT COUNT(1) FROM match WHERE distance=70 AND _id=?", String.valueOf(plot)));

        // Once a plotted match has an end, its face, rules and arrows per end stay as they are.
        new Serie(plot, new Target(m.getFaceType(), m.getDistance())).dbStore(db);
        NewPlot frozen = Robolectric.buildActivity(NewPlot.class, new Intent().putExtra("match_id", plot)).setup().visible().get();
        assertFalse(frozen.findViewById(R.id.selectface).isEnabled());
        assertFalse(frozen.findViewById(R.id.rules_type_spinner).isEnabled());
        // The arrows-per-end picker cannot go below the current maximum.
        assertEquals(m.getMaxShotsInSerie(), ((NumberPicker) frozen.findViewById(R.id.nshots_picker)).getMinValue());
    }

    @Test
    public void editingAScoreInARoundChecksTheScoreAndKeepsItsRoundEntry() throws Exception {
        equip();
        // The score match is coupled to a round, and the list is opened filtered to that round.
        long score = match(2);
        Round round = new Round();
        round.setName("Indoor");
        round.setLocalDate(org.joda.time.LocalDate.now());
        round.dbStore(db);
        new RoundEntry(round.getId(), score).dbStore(db);
        MatchList list = Robolectric.buildActivity(MatchList.class,
                new Intent().putExtra("round_id", round.getId())).setup().visible().get();
        ListView view = list.findViewById(R.id.listview);
        idleUntil(() -> view.getCount() == 1);
        view.performItemClick(view.getChildAt(0), 0, score);
        ActivityController<NewScore> screen = Robolectric.buildActivity(NewScore.class,
                shadowOf(list).getNextStartedActivity()).setup().visible();
        NewScore edit = screen.get();
        idleUntil(() -> ((android.widget.Spinner) edit.findViewById(R.id.arrowset_spinner)).getCount() == 1);

        // 2 ends of 6 arrows score at most 120.
        ((EditText) edit.findViewById(R.id.unrecorded_score)).setText("121");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        // 121 is more than 2 ends × 6 arrows × 10 = 120. The save is questioned and the screen
        // stays open.
        assertFalse(edit.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) edit.findViewById(R.id.unrecorded_score)).setText("101");
        // 101 is within 120, so the save goes through and the screen finishes.
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        closeFinished(screen);
        assertEquals(1, count("SELECT COUNT(1) FROM match WHERE unrecorded_score=101"));
        // Editing keeps the one RoundEntry and does not add another.
        assertEquals(1, count("SELECT COUNT(1) FROM roundentry WHERE match_id=?", String.valueOf(score)));
    }

    @Test
    public void newScoreAndVolumeInARoundAlsoStoreTheRoundEntry() throws Exception {
        equip();
        Round round = new Round();
        round.setName("Indoor");
        round.setLocalDate(org.joda.time.LocalDate.now());
        round.dbStore(db);
        // Both screens are opened with the round id, and each saves one match.
        for (Class<? extends NewMatch> screen : new Class[]{NewScore.class, NewVolume.class}) {
            ActivityController<? extends NewMatch> controller = Robolectric.buildActivity(screen,
                    new Intent().putExtra("round_id", round.getId())).setup().visible();
            NewMatch activity = controller.get();
            idleUntil(() -> ((android.widget.Spinner) activity.findViewById(R.id.arrowset_spinner)).getCount() == 1);
            ((EditText) activity.findViewById(R.id.location)).setText("Hall");
            // A volume match takes no score and no format.
            assertEquals(screen == NewScore.class, activity.findViewById(R.id.unrecorded_score).isShown());
            // The ends picker follows the same rule as the score field.
            assertEquals(screen == NewScore.class, activity.findViewById(R.id.nseries_picker).isShown());
            shadowOf(activity).clickMenuItem(R.id.menu_save);
            closeFinished(controller);
        }
        // The join counts the matches linked to the round: one from each screen.
        assertEquals(2, count("SELECT COUNT(1) FROM match JOIN roundentry ON roundentry.match_id=match._id"
                + " WHERE location='Hall' AND round_id=?", String.valueOf(round.getId())));
        // Only the NewVolume match has an unrecorded volume.
        assertEquals(1, count("SELECT COUNT(1) FROM match WHERE unrecorded_volume IS NOT NULL"));
    }
}
