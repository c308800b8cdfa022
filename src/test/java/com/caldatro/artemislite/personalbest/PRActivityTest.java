/*
 * Stores two finished recurve matches at 70 m on one bow setup, opens the personal-best list from
 * the main screen's button and checks that the list keeps the higher total as the "70m Recurve"
 * best. storeMatch builds each match straight through the database objects, and find looks a row
 * up by its label in the list's adapter. Clicking the row that holds the best must then start the
 * match list for that match's day.
 */
package com.caldatro.artemislite.personalbest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.main.MainActivity;
import com.caldatro.artemislite.target.FaceType;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PRActivityTest extends AppTest {

    /** A finished 70 m competition match of 36 shots, each worth value. */
    private static void storeMatch(DbHelper db, long bowSetupId, LocalDate date, int value) {
        Match match = new Match();
        match.setEntryType(0);
        match.setCompetition(CompetitionType.COMPETITION);
        match.setLocalDate(date);
        match.setDistance(new LengthMetric(70, 0));
        match.setFaceType(FaceType.WA_TARGET_122CM_10RINGS);
        match.setBowSetupId(bowSetupId);
        // The match is stored first so that getId gives the id each of its shots is tied to.
        match.dbStore(db);
        // 36 shots of one value give a total of 36 × value: 288 for 8 and 324 for 9.
        for (int i = 0; i < 36; i++) {
            Shot shot = new Shot(match.getId(), 0, 0.01f);
            shot.setValue(value);
            shot.dbStore(db);
        }
    }

    @Test
    public void showsTheHigherOfTwoMatchesAsTheBowTypesBest() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        Bow bow = new Bow(BowType.RECURVE);
        bow.dbStore(db);
        Sight sight = new Sight();
        sight.dbStore(db);
        BowSetup setup = new BowSetup(bow.getId(), sight.getId());
        setup.dbStore(db);
        // The second match scores higher, so its total and its day are the ones the list must
        // show.
        storeMatch(db, setup.getId(), new LocalDate(2024, 6, 1), 8);
        storeMatch(db, setup.getId(), new LocalDate(2024, 6, 8), 9);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The button is clicked only once idleUntil reports it present, since the main screen may
        // build its views after setup.
        idleUntil(() -> main.findViewById(R.id.main_pr_btn) != null);
        main.findViewById(R.id.main_pr_btn).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        PRActivity pr = Robolectric.buildActivity(PRActivity.class, open).setup().visible().get();
        ListView list = pr.findViewById(R.id.listview);
        // The list is read only after a row labelled "70m Recurve" has appeared in its adapter.
        idleUntil(() -> find(list, "70m Recurve") != null);

        PersonalBest best = find(list, "70m Recurve");
        assertEquals("324", best.getValue());
        assertEquals(new LocalDate(2024, 6, 8), best.getDate());
        // No compound bow is stored, so no compound row may appear at 70 m.
        assertEquals(null, find(list, "70m Compound"));

        // A row opens the match list of that day.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are compared by identity with the best found above, so only that row is
            // clicked.
            if (list.getAdapter().getItem(i) == best) shadowOf(list).performItemClick(i);
        }
        Intent matches = shadowOf(pr).getNextStartedActivity();
        // The day travels as a year-month-day string under localdate_string.
        assertEquals("2024-06-08", matches.getStringExtra("localdate_string"));
    }

    private static PersonalBest find(ListView list, String what) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PersonalBest pb = (PersonalBest) list.getAdapter().getItem(i);
            if (what.equals(pb.getWhat())) return pb;
        }
        return null;
    }
}
