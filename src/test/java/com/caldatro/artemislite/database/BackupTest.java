/*
 * Tests the database settings screen: backup and restore, syncing to a document, the metrics view
 * and deletion. Each flow opens the settings through databaseSettings, which remembers the
 * fragment in a field. answerPicker then completes the document picker the screen started, and
 * dialogMessage and ok read or confirm the dialog it shows. Backup needs a premium subscription
 * and sync a coach subscription. Stored bows are read back in id order through bows, either from
 * the app's database or from the file behind a document.
 */
package com.caldatro.artemislite.database;

import static com.caldatro.artemislite.Documents.document;
import static com.caldatro.artemislite.Documents.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.main.MainActivity;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.DatabaseSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackupTest extends AppTest {

    /**
     * Per-test fields: the application and its database helper, plus the last settings fragment
     * opened, which answerPicker and the preference clicks use.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DbHelper db = DbHelper.getInstance(app);
    private PreferenceFragmentCompat settings;

    @Test
    public void aBackupIsRestored() throws Exception {
        bow("Hoyt");
        bow("Win");
        // Backup stays disabled until a premium subscription is bought; the screen is rebuilt to
        // see the change.
        assertFalse(databaseSettings().findPreference("database_backup").isEnabled());
        buy("sub_premium");
        databaseSettings().findPreference("database_backup").performClick();
        answerPicker(Intent.ACTION_CREATE_DOCUMENT, document("mine.db"));
        assertEquals(app.getString(R.string.success_backup_database_s, "mine.db"), dialogMessage());

        // Replacing the bows lets the restore be judged by the names, which must read "Hoyt Win"
        // again afterwards.
        db.execSQL("DELETE FROM bow");
        bow("Mathews");
        // The database has changes: restoring asks first.
        settings.findPreference("database_restore").performClick();
        ok();
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, document("mine.db"));
        assertEquals(app.getString(R.string.success_restore_database_s, "mine.db"), dialogMessage());
        assertEquals("Hoyt Win", bows(db.getReadableDatabase()));
        // A restore clears the changed flag that made it ask first.
        assertFalse(db.hasChanges());

        // A document that is no database leaves the database as it is.
        try (FileOutputStream out = new FileOutputStream(file("notes.txt"))) {
            out.write("no database".getBytes());
        }
        settings.findPreference("database_restore").performClick();
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, document("notes.txt"));
        assertEquals(app.getString(R.string.error_reading_file_s, "notes.txt"), dialogMessage());
        // The failed read reports error_reading_file_s and keeps the restored bows.
        assertEquals("Hoyt Win", bows(db.getReadableDatabase()));
    }

    @Test
    public void aChangeIsSyncedToTheDocument() throws Exception {
        bow("Hoyt");
        buy("sub_coach");
        SwitchPreferenceCompat sync = databaseSettings().findPreference("database_sync");
        assertFalse(sync.isChecked());
        // Turning sync on asks for a document to create; once answered, the sync uri is set, the
        // switch is on and the document holds the current bows.
        sync.performClick();
        answerPicker(Intent.ACTION_CREATE_DOCUMENT, document("sync.db"));
        assertEquals(document("sync.db"), db.getSyncUri());
        assertTrue(sync.isChecked());
        assertEquals("Hoyt", bows(open("sync.db")));
        assertFalse(db.needSync());

        bow("Win");
        // Storing a bow after syncing marks the database as needing a sync.
        assertTrue(db.needSync());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The upload menu on the main screen writes the changes to the sync document and clears
        // needSync.
        shadowOf(main).clickMenuItem(R.id.menu_upload);
        assertFalse(db.needSync());
        assertEquals("Hoyt Win", bows(open("sync.db")));

        // Switching it off ends the sync.
        sync.performClick();
        assertNull(db.getSyncUri());
        // With no sync uri, new bows no longer set needSync.
        bow("Bear");
        assertFalse(db.needSync());
    }

    @Test
    public void theDatabaseIsCountedAndDeleted() throws Exception {
        bow("Hoyt");
        bow("Win");
        new Sight().dbStore(db);
        // The version preference starts DbMetricsActivity, which is built from that intent to read
        // its per-table counts.
        databaseSettings().findPreference("database_dbversion").performClick();
        Intent metrics = shadowOf(settings.requireActivity()).getNextStartedActivity();
        DbMetricsActivity activity = Robolectric.buildActivity(DbMetricsActivity.class, metrics).setup().get();
        // Counts load asynchronously, so the test waits until the bow row reads "2".
        idleUntil(() -> "2".equals(count(activity, "bow")));
        assertEquals("2", count(activity, "bow"));
        assertEquals("1", count(activity, "sight"));

        settings.findPreference("database_deletedb").performClick();
        ok();
        // After deletion the bow table reads as empty, and the metrics screen updates to 0 without
        // being rebuilt.
        assertEquals("", bows(db.getReadableDatabase()));
        idleUntil(() -> "0".equals(count(activity, "bow")));
        assertEquals("0", count(activity, "sight"));
    }

    private void bow(String name) {
        Bow bow = new Bow();
        bow.setName(name);
        bow.dbStore(db);
    }

    /**
     * Opens the file behind a document read-only, so the checks cannot alter it.
     */
    private static SQLiteDatabase open(String document) {
        return SQLiteDatabase.openDatabase(file(document).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Joins the bow names in _id order with single spaces: Hoyt then Win gives "Hoyt Win", and an
     * empty table gives "".
     */
    private static String bows(SQLiteDatabase database) {
        StringBuilder names = new StringBuilder();
        try (Cursor c = database.rawQuery("SELECT name FROM bow ORDER BY _id", null)) {
            while (c.moveToNext()) names.append(names.length() == 0 ? "" : " ").append(c.getString(0));
        }
        return names.toString();
    }

    /** The row count that the metrics screen shows for a table. */
    private static String count(DbMetricsActivity activity, String table) {
        // Searches the table rows by their name cell. It returns null when no row names the table,
        // so a comparison such as "2".equals stays false.
        ViewGroup rows = activity.findViewById(R.id.dbmetric_table);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (table.equals(((TextView) rows.getChildAt(i).findViewById(R.id.dbmetric_tablerow_name)).getText().toString())) {
                return ((TextView) rows.getChildAt(i).findViewById(R.id.dbmetric_tablerow_value)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Builds a fresh settings activity on the database screen and keeps its fragment in settings
     * for later clicks and answerPicker.
     */
    private PreferenceFragmentCompat databaseSettings() {
        Intent intent = new Intent(app, MainPreferenceActivity.class)
                .putExtra(MainPreferenceActivity.I_SETTING_NAME, DatabaseSettingsFragment.class.getName());
        MainPreferenceActivity activity = Robolectric.buildActivity(MainPreferenceActivity.class, intent).setup().get();
        settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.preference_container);
        return settings;
    }

    /** The picker that the settings opened answers with the document. */
    private void answerPicker(String action, Uri document) {
        // Asserts that the started picker used the expected action, returns RESULT_OK with the
        // document as the data uri, and idles the main looper so the screen finishes handling the
        // result.
        ShadowActivity activity = shadowOf(settings.requireActivity());
        ShadowActivity.IntentForResult picker = activity.getNextStartedActivityForResult();
        assertEquals(action, picker.intent.getAction());
        activity.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the standard message view of the latest dialog.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog and idles so its action completes.
     */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
