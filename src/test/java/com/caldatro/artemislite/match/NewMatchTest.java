package com.caldatro.artemislite.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Round;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMatchTest extends ShootTest {

    /**
     * Android closes a screen that called finish(). Robolectric leaves it open, and its loaders reload the
     * saved match into its spinners, whose shadow calls the selection listener on every setSelection.
     */
    private static void closeFinished(ActivityController<?> screen) {
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void newPlotStoresAMatchOnceItHasADistance() throws Exception {
        equip();
        match(1);
        MatchList list = fromShootTab(R.id.main_match_btn, MatchList.class);
        list.findViewById(R.id.fab_addplot_btn).performClick();
        ActivityController<NewPlot> screen = Robolectric.buildActivity(NewPlot.class,
                shadowOf(list).getNextStartedActivity()).setup().visible();
        NewPlot plot = screen.get();
        idleUntil(() -> ((android.widget.Spinner) plot.findViewById(R.id.arrowset_spinner)).getCount() == 1);

        plot.findViewById(R.id.selectface).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ListView faces = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        ((EditText) plot.findViewById(R.id.location)).setText("Club");

        // The distance is required: nothing is stored without it.
        ((EditText) plot.findViewById(R.id.distance)).setText("");
        shadowOf(plot).clickMenuItem(R.id.menu_save);
        assertEquals("Invalid value for distance", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT COUNT(1) FROM match"));

        ((EditText) plot.findViewById(R.id.distance)).setText("70");
        shadowOf(plot).clickMenuItem(R.id.menu_save);
        closeFinished(screen);
        assertEquals(1, count("SELECT COUNT(1) FROM match WHERE unrecorded_volume IS NULL AND unrecorded_score IS NULL AND location='Club' AND distance=70"
                + " AND bowsetup_id=? AND arrowset_id=?", String.valueOf(bowSetupId), String.valueOf(arrowSetId)));
    }

    @Test
    public void newScoreAndVolumeInARoundAlsoStoreTheRoundEntry() throws Exception {
        equip();
        Round round = new Round();
        round.setName("Indoor");
        round.setLocalDate(org.joda.time.LocalDate.now());
        round.dbStore(db);
        for (Class<? extends NewMatch> screen : new Class[]{NewScore.class, NewVolume.class}) {
            ActivityController<? extends NewMatch> controller = Robolectric.buildActivity(screen,
                    new Intent().putExtra("round_id", round.getId())).setup().visible();
            NewMatch activity = controller.get();
            idleUntil(() -> ((android.widget.Spinner) activity.findViewById(R.id.arrowset_spinner)).getCount() == 1);
            ((EditText) activity.findViewById(R.id.location)).setText("Hall");
            shadowOf(activity).clickMenuItem(R.id.menu_save);
            closeFinished(controller);
        }
        assertEquals(2, count("SELECT COUNT(1) FROM match JOIN roundentry ON roundentry.match_id=match._id"
                + " WHERE location='Hall' AND round_id=?", String.valueOf(round.getId())));
        assertEquals(1, count("SELECT COUNT(1) FROM match WHERE unrecorded_volume IS NOT NULL"));
    }
}
