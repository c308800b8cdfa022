/*
 * Checks the ISA settings flow for Kuipers lists. The last-training-scan entry is disabled while
 * the kuiperslist table is empty. Once two lists are stored, clicking the entry opens
 * AskTrainingsScanActivity on the newer list. The answers given there are saved to that list's
 * row. The remove-all entry then empties the table. isaSettings builds a new settings screen each
 * time, so every check reads the current database. row reads stored columns back with raw SQL, and
 * ok confirms the top dialog and drains the main looper before the table is counted.
 */
package com.caldatro.artemislite.isa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.KuipersList;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.ISASettingsFragment;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Kuiper lists come with a database (nothing in the app creates them): the test stores two. */
@RunWith(RobolectricTestRunner.class)
public class TrainingScanTest extends AppTest {

    @Test
    public void theLatestTrainingScanIsAnsweredAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        // The I_SETTING_NAME extra tells MainPreferenceActivity which fragment class to show in
        // its container.
        Intent settings = new Intent(app, MainPreferenceActivity.class)
                .putExtra(MainPreferenceActivity.I_SETTING_NAME, ISASettingsFragment.class.getName());
        // Without a training scan the entry is off.
        assertFalse(isaSettings(settings).findPreference("isa_lastkuipers").isEnabled());

        // The older list is dated a week back, so the entry has to choose the newer one.
        // setQuestion takes a 1-based question number: this row later reads q2=1.
        KuipersList older = new KuipersList();
        older.setLocalDate(LocalDate.now().minusDays(7));
        older.setQuestion(2, true);
        older.dbStore(db);
        KuipersList latest = new KuipersList();
        latest.setQuestion(2, true);
        // dbStore returns the new row id, and the started scan intent must carry this same id.
        long id = latest.dbStore(db);

        // A new screen is built because the first one was created before any list existed.
        PreferenceFragmentCompat fragment = isaSettings(settings);
        Preference entry = fragment.findPreference("isa_lastkuipers");
        assertTrue(entry.isEnabled());
        entry.performClick();
        // The click only starts an activity. The test reads the started intent from the shadow and
        // builds the scan screen from it.
        Intent scan = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(id, scan.getLongExtra("kuiperslist_id", -1));
        AskTrainingsScanActivity activity = Robolectric.buildActivity(AskTrainingsScanActivity.class, scan).setup().visible().get();
        ListView list = activity.findViewById(R.id.listview);
        // The list shows one row per question, so its length equals MAX_QUESTIONS.
        assertEquals(KuipersList.MAX_QUESTIONS, list.getAdapter().getCount());
        // Position 2 shows kuipers_q3, so list positions are zero-based against the question
        // numbers.
        assertEquals(activity.getString(R.string.kuipers_q3),
                ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.trainingscan_text)).getText().toString());
        // Tapping toggles: question 1 and 3 on, question 2 off.
        for (int position : new int[]{0, 1, 2}) {
            // Each tap flips one answer. Question 2 was stored on, so it turns off, while
            // questions 1 and 3 turn on.
            list.performItemClick(list.getChildAt(position), position, position);
        }
        activity.findViewById(R.id.save_bttn).performClick();
        assertTrue(activity.isFinishing());
        // q1=1, q2=0, q3=1, and the score reads 2, one for each answer that is on.
        assertEquals("1 0 1 2", row(db, id));
        // Answering the newer list leaves the older row as stored: only q2 on, score 1.
        assertEquals("0 1 0 1", row(db, older.getId()));

        // The settings remove every training scan.
        isaSettings(settings).findPreference("isa_remove_all_kuiperslist").performClick();
        // The remove-all entry asks for confirmation first, so nothing is deleted until ok presses
        // the positive button.
        ok();
        // A count of 0 shows that both rows are gone, not only the one that was answered.
        try (Cursor c = db.rawQuery("SELECT COUNT(1) FROM kuiperslist", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    /**
     * Builds a new preference activity from the given intent and returns the fragment placed in
     * preference_container.
     */
    private static PreferenceFragmentCompat isaSettings(Intent settings) {
        MainPreferenceActivity prefs = Robolectric.buildActivity(MainPreferenceActivity.class, settings).setup().get();
        return (PreferenceFragmentCompat) prefs.getSupportFragmentManager().findFragmentById(R.id.preference_container);
    }

    /** Questions 1 to 3 and the score of a stored training scan. */
    private static String row(DbHelper db, long id) {
        // The id is passed as a bound argument, and the row is expected to exist, since
        // moveToFirst is not checked.
        try (Cursor c = db.rawQuery("SELECT q1, q2, q3, score FROM kuiperslist WHERE _id=?", new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            return c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3);
        }
    }

    /** Confirms the dialog on top: its button answers through the main looper. */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the looper here lets the caller query the database after the button's work has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
