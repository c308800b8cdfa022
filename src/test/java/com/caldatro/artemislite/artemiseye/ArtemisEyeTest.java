/*
 * Drives the ArtemisEye sensor settings and match input through Robolectric. The first test starts
 * a separate Java process and reads the port it prints on its first output line. It then unlocks
 * the settings with a granted license, types the loopback address and that port, and presses the
 * match's next-end button until one shot scoring 10 is stored. The second test returns a scanned
 * network code to the settings screen and checks the sensor flag, address and port kept in
 * preferences. The camera field links the first test to the After hook, which ends the process.
 */
package com.caldatro.artemislite.artemiseye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.AppTest;
import org.joda.time.LocalDate;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.ArtemisEyeSettingsFragment;
import com.caldatro.artemislite.purchase.LicenseType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ArtemisEyeTest extends AppTest {

    /**
     * Set only by the first test; in the other test it stays null, so stopCamera does nothing.
     */
    private Process camera;

    /**
     * Runs after each test. destroy is followed by a wait bounded at 5 s, so a process that has
     * not exited by then does not block the run.
     */
    @After
    public void stopCamera() throws Exception {
        if (camera != null) {
            camera.destroy();
            camera.waitFor(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void theCameraChosenInTheSettingsPlotsTheShots() throws Exception {
        // The java launcher runs the single source file directly. Merging stderr into stdout means
        // the first line read below can come from either stream.
        camera = new ProcessBuilder("java", "stubs/artemiseye-camera/ArtemisEyeCamera.java", "0", "0,0")
                .redirectErrorStream(true).start();
        // readLine blocks until the process prints a whole line. A process that exits without
        // output gives null, and the substring below then throws.
        String first = new BufferedReader(new InputStreamReader(camera.getInputStream())).readLine();
        // Keeps everything after the last colon: a line ending in ":6123" gives "6123". A line
        // with no colon gives index -1 + 1 = 0, so the whole line.
        String port = first.substring(first.lastIndexOf(':') + 1);

        // The settings list keeps the screen closed below ProStaff, which no subscription reaches: the test grants it.
        buy("sub_coachcustom");
        // settings(null) opens the top-level list. A new activity is built after grant, so the
        // second check reads the raised license rather than a cached screen.
        assertFalse(settings(null).findPreference("pref_artemiseye").isEnabled());
        grant(LicenseType.PROSTAFF);
        assertTrue(settings(null).findPreference("pref_artemiseye").isEnabled());
        // The screen itself, as the settings' deep link opens it: the user types the camera's address.
        PreferenceFragmentCompat settings = settings(ArtemisEyeSettingsFragment.class.getName());
        // Each value goes through the preference's own edit dialog and OK button, as a user's
        // input would.
        type(settings.findPreference("artemiseye_server_ip"), "127.0.0.1");
        type(settings.findPreference("artemiseye_server_port"), port);
        settings.findPreference("artemiseye_use_artemiseye").performClick();

        // The id returned by newMatch travels as the "match_id" extra; visible() attaches the
        // activity's window.
        MatchInputActivity activity = Robolectric.buildActivity(MatchInputActivity.class,
                new Intent().putExtra("match_id", newMatch())).setup().visible().get();
        DbHelper db = DbHelper.getInstance(activity);
        // Each poll presses next end and drains the main looper, then checks for exactly one shot
        // row. The shot comes from the other process, so the press repeats until a row appears or
        // await stops trying.
        await(() -> {
            activity.findViewById(R.id.next_end_button).performClick();
            ShadowLooper.idleMainLooper();
            try (Cursor c = db.rawQuery("SELECT _id FROM shot", null)) {
                return c.getCount() == 1;
            }
        });
        // The count is asserted again because await returns normally even when its condition never
        // held.
        try (Cursor c = db.rawQuery("SELECT value FROM shot", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The single shot must score 10 on the 122 cm ten-ring face that newMatch sets up.
            assertEquals(10, c.getInt(0));
        }
    }

    @Test
    public void theNetworkQRCodeSetsTheCamerasAddress() throws Exception {
        // Registers an activity from the ZXing package for the SCAN action with the default
        // category, so the settings screen can resolve a scanner for its intent.
        ResolveInfo barcodeApp = new ResolveInfo();
        barcodeApp.activityInfo = new ActivityInfo();
        barcodeApp.activityInfo.packageName = "com.google.zxing.client.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), barcodeApp);
        // Codes are read only with a default bow setup and arrow set, which the app's start picks.
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // dbStore returns the new row id. The bow and sight ids build the setup, and the setup's
        // id becomes the default.
        BowSetup.setDefaultId(prefs, new BowSetup(new Bow().dbStore(db), new Sight().dbStore(db)).dbStore(db));
        ArrowSet.setDefaultId(prefs, new ArrowSet(5, 3).dbStore(db));

        PreferenceFragmentCompat settings = settings(ArtemisEyeSettingsFragment.class.getName());
        // The click must start an activity for result; the shadow returns that intent so the
        // result can be routed back to the same request.
        settings.findPreference("artemiseye_scan_qr").performClick();
        Intent scan = shadowOf(settings.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The network code: QR version, code 3, address, port.
        shadowOf(settings.requireActivity()).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "4;3;127.0.0.1;6123"));
        assertTrue(ArtemisEyeSettingsFragment.withArtemisEyeSensor(prefs));
        assertEquals("127.0.0.1", ArtemisEyeSettingsFragment.getServerIP(prefs));
        assertEquals(6123, ArtemisEyeSettingsFragment.getServerPort(prefs));
    }

    /**
     * Opens MainPreferenceActivity with I_SETTING_NAME set to a fragment class name, or null for
     * the main list, and returns the fragment in preference_container. Each call builds a fresh
     * activity, so the screen reflects the current preferences and license.
     */
    private static PreferenceFragmentCompat settings(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPreferenceActivity.class)
                .putExtra(MainPreferenceActivity.I_SETTING_NAME, screen);
        return (PreferenceFragmentCompat) Robolectric.buildActivity(MainPreferenceActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.preference_container);
    }

    /**
     * Clicks the preference to open its edit dialog and idles so the dialog shows. It writes into
     * the standard android.R.id.edit field and confirms with the positive button. The final idle
     * lets the stored value settle before the next step.
     */
    private static void type(Preference preference, String text) {
        preference.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits up to 10 s: the stand-ins answer from another process. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Tries the condition up to five times, calling idleUntil after each miss. It returns
        // without failing if the condition stays false, so callers assert afterwards.
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) idleUntil(condition);
    }

    /**
     * Stores a bow setup, an arrow set with three arrows and a WA outdoor training match dated
     * today that uses both, then returns the match's row id.
     */
    public static long newMatch() {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        long bowSetupId = new BowSetup(new Bow().dbStore(db), new Sight().dbStore(db)).dbStore(db);
        long arrowSetId = new ArrowSet(5, 3).dbStore(db);
        // Each arrow is linked to the set by setArrowSetId and given idents 1, 2 and 3 before it
        // is stored.
        for (int i = 1; i <= 3; i++) {
            com.caldatro.artemislite.database.Arrow arrow = new com.caldatro.artemislite.database.Arrow();
            arrow.setArrowSetId(arrowSetId);
            arrow.setIdent(i);
            arrow.dbStore(db);
        }
        Match match = new Match(RulesType.WA_OUTDOOR, CompetitionType.TRAINING, FaceType.WA_TARGET_122CM_10RINGS,
                new LengthMetric(70, 0), 3, 10, bowSetupId, arrowSetId);
        match.setLocalDate(LocalDate.now());
        return match.dbStore(db);
    }
}
