/*
 * Runs a local SFTP server process and points the custom-server settings at it. It first checks
 * that a wrong password makes the upload at app start fail with a toast. After the password is
 * corrected, the next start uploads the database file, and the bow name is read back from that
 * file. A third start on the same day uploads nothing, while the upload entry in the settings
 * still does. The server process is started in startServer and always destroyed after the test.
 */
package com.caldatro.artemislite.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.DatabaseSettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

/** The custom server is the stand-in stubs/sftp-server, run as a process on 127.0.0.1:22 (the app's SFTP port). */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends AppTest {

    private Process server;

    @After
    public void stopServer() {
        // This field stays null if startServer failed before the process was created.
        if (server != null) server.destroy();
    }

    @Test
    public void theDatabaseIsUploadedToTheCustomServer() throws Exception {
        // This temporary directory is the root the server serves, so uploaded files appear in it.
        File folder = Files.createTempDirectory("sftp").toFile();
        startServer(folder, "archer", "secret");
        Application app = RuntimeEnvironment.getApplication();
        Bow bow = new Bow();
        bow.setName("Hoyt");
        bow.dbStore(DbHelper.getInstance(app));
        // The purchase is recorded before the settings screen is built.
        buy("sub_coachcustom");
        PreferenceFragmentCompat settings = databaseSettings(app);
        // The password starts wrong so the first start takes the failure path. The preference keys
        // are built by adding each name to the database_customserver_ prefix.
        String[][] entries = {{"host", "127.0.0.1"}, {"user", "archer"}, {"password", "wrong"}, {"path", "/"},
                {"file", "backup.db"}};
        for (String[] entry : entries) {
            ((EditTextPreference) settings.findPreference("database_customserver_" + entry[0])).setText(entry[1]);
        }
        ((SwitchPreferenceCompat) settings.findPreference("database_customserver_autosync")).setChecked(true);
        File upload = new File(folder, "backup.db");

        // The daily upload runs as the app starts; a refused login is retried at the next start.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The upload runs in the background, so the test idles until the failure toast appears.
        idleUntil(() -> app.getString(R.string.failed_upload_backup_to_server).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.failed_upload_backup_to_server), ShadowToast.getTextOfLatestToast());
        ((EditTextPreference) settings.findPreference("database_customserver_password")).setText("secret");
        // A second start with the correct password is the retry. Its success toast ends the wait.
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> app.getString(R.string.success_upload_backup_to_server).equals(ShadowToast.getTextOfLatestToast()));
        // Reading a bow name from the uploaded file shows that it is a copy of the app database
        // holding the stored bow.
        assertEquals("Hoyt", bowName(upload));

        // Once a day: the next start uploads nothing, the settings' upload does.
        assertTrue(upload.delete());
        Robolectric.buildActivity(MainActivity.class).setup();
        // This condition never holds, so the wait lasts its full span, giving any start-time
        // upload the chance to appear.
        idleUntil(() -> false);
        assertFalse(upload.exists());
        // The toast is cleared so that the next wait ends only on a toast from the manual upload.
        ShadowToast.reset();
        // The settings entry uploads even though the daily upload has already run today.
        settings.findPreference("database_customserver_do_upload").performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.success_upload_backup_to_server), ShadowToast.getTextOfLatestToast());
        assertEquals("Hoyt", bowName(upload));
    }

    /**
     * Opens the file read-only and returns the name column of the first bow row. The table is
     * expected to have a row.
     */
    private static String bowName(File database) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT name FROM bow", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * Builds MainPreferenceActivity showing DatabaseSettingsFragment and returns that fragment,
     * whose preferences the test edits directly.
     */
    private static PreferenceFragmentCompat databaseSettings(Application app) {
        Intent intent = new Intent(app, MainPreferenceActivity.class)
                .putExtra(MainPreferenceActivity.I_SETTING_NAME, DatabaseSettingsFragment.class.getName());
        MainPreferenceActivity activity = Robolectric.buildActivity(MainPreferenceActivity.class, intent).setup().get();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.preference_container);
    }

    /** Starts the stand-in as the README says, on the served SFTP server's jars, and waits until it listens. */
    private void startServer(File folder, String user, String password) throws Exception {
        // Starts a separate JVM that runs a single Java source file with the jars in
        // target/sftp-server on its classpath. The arguments are the port, the served folder, the
        // user and the password. Merging stderr into stdout lets the loop below see all the
        // output.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", "target/sftp-server/*", "stubs/sftp-server/SftpServer.java", "22", folder.getPath(), user, password)
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Reads lines until the listening message appears. A null line means the process exited
        // first, and the assertion fails the test.
        for (String line = out.readLine(); ; line = out.readLine()) {
            assertTrue("the stand-in SFTP server did not start", line != null);
            if (line.startsWith("listening on 127.0.0.1:22")) break;
        }
    }
}
