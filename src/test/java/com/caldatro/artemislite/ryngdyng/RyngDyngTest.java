/*
 * Robolectric tests of the RyngDyng link against a target program run as a child Java process,
 * which prints what it listens on, receives and sends. A daemon thread copies that output into
 * targetLog. The tests poll the log and the controller's repository with ArtemisEyeTest.await.
 * They cover scanning and connecting from the settings, turning hits written to the process's
 * input into shot rows, and sending a calibration from the setup screen. The controller is a
 * singleton, so it is stopped and the process destroyed after each test.
 */
package com.caldatro.artemislite.ryngdyng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.artemiseye.ArtemisEyeTest;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.RyngDyngSettingsFragment;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RyngDyngTest extends AppTest {

    /**
     * The target process of the current test, or null when the test started none.
     */
    private Process target;
    /** What the stand-in printed: "listening on …", "received {json}", "sent {json}". */
    private final List<String> targetLog = new CopyOnWriteArrayList<>();

    @After
    public void stopTarget() throws Exception {
        // The controller singleton outlives a single test, so it is stopped first. The process is
        // then destroyed, with up to five seconds allowed for it to exit.
        RyngDyngController.getInstance().stop();
        if (target != null) {
            target.destroy();
            target.waitFor(5, TimeUnit.SECONDS);
        }
    }

    /** Starts the stand-in on the port and returns the port it listens on. */
    private int startTarget(String port) throws Exception {
        target = new ProcessBuilder("java", "stubs/ryngdyng-target/RyngDyngTarget.java", port)
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(target.getInputStream()));
        String first = out.readLine();
        assertTrue("the stand-in needs port " + port + " free: " + first, first.startsWith("listening on 127.0.0.1:"));
        // Later lines are drained on a daemon thread into a copy-on-write list. The test thread
        // can read the list while it grows, and the reader thread does not keep the JVM running.
        Thread reader = new Thread(() -> out.lines().forEach(targetLog::add));
        reader.setDaemon(true);
        reader.start();
        return Integer.parseInt(first.substring(first.lastIndexOf(':') + 1));
    }

    private boolean targetReceived(String action) {
        // A received line counts only if its JSON holds the exact text "action":"name" with no
        // spaces.
        return targetLog.stream().anyMatch(l -> l.startsWith("received ") && l.contains("\"action\":\"" + action + "\""));
    }

    /**
     * The device's address, which the fragment reads from the JDK's network interfaces (here a LAN address):
     * a loopback one keeps the scan on this machine.
     */
    @Implements(RyngDyngSettingsFragment.class)
    public static class ShadowLoopbackDevice {
        @Implementation
        protected String getLocalIpAddress() {
            return "127.0.0.2";
        }
    }

    /**
     * The shadow replaces the fragment's address lookup. The fragment's package is instrumented so
     * that the shadow applies to this app class.
     */
    @Test
    @Config(shadows = ShadowLoopbackDevice.class, instrumentedPackages = "com.caldatro.artemislite.prefs.subs")
    public void theSettingsScanForTheTargetAndConnectToIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPreferenceActivity.class)
                .putExtra(MainPreferenceActivity.I_SETTING_NAME, RyngDyngSettingsFragment.class.getName());
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) Robolectric.buildActivity(MainPreferenceActivity.class,
                intent).setup().get().getSupportFragmentManager().findFragmentById(R.id.preference_container);
        Preference connect = settings.findPreference("ryngdyng_connect");
        assertEquals("DISCONNECTED", connect.getSummary());

        // The scan probes the device's /24: 127.0.0.1-254, all on this machine.
        ListPreference select = settings.findPreference("ryngdyng_select");
        settings.findPreference("ryngdyng_scan").performClick();
        // The select list becomes enabled when the scan ends, and every entry it offers must be a
        // 127.0.0.x address.
        ArtemisEyeTest.await(select::isEnabled);
        List<CharSequence> found = Arrays.asList(select.getEntryValues());
        assertTrue(found.stream().allMatch(a -> a.toString().matches("127\\.0\\.0\\.\\d+")));
        select.performClick();
        ShadowLooper.idleMainLooper();
        int index = found.indexOf("127.0.0.1");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
        assertEquals("127.0.0.1", ((EditTextPreference) settings.findPreference("ryngdyng_hostname")).getText());

        // The settings connect on the target's fixed port, retrying until it answers.
        connect.performClick();
        // CONNECTING is reached before the process exists, so the early attempts fail and a later
        // retry must find the target once it starts.
        ArtemisEyeTest.await(() -> "CONNECTING...".equals(connect.getSummary()));
        assertEquals("CONNECTING...", connect.getSummary());
        startTarget("5060");
        // Allows up to three await periods, because the successful retry may land after one wait
        // has timed out.
        for (int i = 0; i < 3 && !"CONNECTED".equals(connect.getSummary()); i++) {
            ArtemisEyeTest.await(() -> "CONNECTED".equals(connect.getSummary()));
        }
        assertEquals("CONNECTED", connect.getSummary());
        // The wait is on set_subscriptions, and then all three requests must be in the log.
        ArtemisEyeTest.await(() -> targetReceived("set_subscriptions"));
        assertTrue(targetReceived("get_detection_status") && targetReceived("get_states") && targetReceived("set_subscriptions"));

        // A second click on the connected preference disconnects.
        connect.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("DISCONNECTED", connect.getSummary());
    }

    @Test
    public void aDetectedArrowBecomesAShotAndACorrectedOneReplacesIt() throws Exception {
        int port = startTarget("0");
        // commit writes the preferences synchronously, enabling RyngDyng with the loopback host.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("ryngdyng_use", true).putString("ryngdyng_hostname", "127.0.0.1").commit();
        // The settings connect on the default port; the stand-in listens on a free one.
        RyngDyngController controller = RyngDyngController.getInstance();
        controller.start("127.0.0.1", port);
        ArtemisEyeTest.await(() -> controller.getRepository().getConnectionState()
                == RyngDyngDataRepository.ConnectionState.CONNECTED);
        assertEquals(RyngDyngDataRepository.ConnectionState.CONNECTED, controller.getRepository().getConnectionState());

        MatchInputActivity activity = Robolectric.buildActivity(MatchInputActivity.class,
                new Intent().putExtra("match_id", ArtemisEyeTest.newMatch())).setup().visible().get();
        DbHelper db = DbHelper.getInstance(activity);
        // Presses next end, idling after each press, until one serie row exists; only then is a
        // hit written.
        ArtemisEyeTest.await(() -> {
            activity.findViewById(R.id.next_end_button).performClick();
            ShadowLooper.idleMainLooper();
            try (Cursor c = db.rawQuery("SELECT _id FROM serie", null)) {
                return c.getCount() == 1;
            }
        });
        // Hits are written as x,y lines to the process's standard input. The flush pushes each
        // line through, because the stream is buffered.
        OutputStream hits = target.getOutputStream();
        hits.write("0,0\n".getBytes(StandardCharsets.UTF_8));
        hits.flush();
        // The centre of the face: a ten.
        ArtemisEyeTest.await(() -> count(db, "SELECT _id FROM shot") == 1);
        assertEquals(1, count(db, "SELECT _id FROM shot WHERE value=10"));

        // The target corrects that arrow to 300 mm off centre, in the six ring; the shot is on the scorecard.
        ScorecardViewModel scorecard = new ViewModelProvider(activity).get(ScorecardViewModel.class);
        // Waits until the scorecard holds an x position for the first shot.
        ArtemisEyeTest.await(() -> scorecard.getScorecard().getShotX(firstShotId(db)) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the input lock after a shot
        // A c: prefix marks a correction. Afterwards the shot count stays at 1 and the value is 6,
        // so the ten was replaced rather than a shot added.
        hits.write("c:300,0\n".getBytes(StandardCharsets.UTF_8));
        hits.flush();
        ArtemisEyeTest.await(() -> count(db, "SELECT _id FROM shot WHERE value=6") == 1);
        assertEquals(1, count(db, "SELECT _id FROM shot"));
        assertEquals(1, count(db, "SELECT _id FROM shot WHERE value=6"));
    }

    @Test
    public void theSetupScreenConnectsAndSendsACalibration() throws Exception {
        RyngDyngSetupActivity activity = Robolectric.buildActivity(RyngDyngSetupActivity.class).setup().get();
        Button connect = activity.findViewById(R.id.ryngdyng_connect);
        // Before connecting, the button reads Connect to RyngDyng.
        assertEquals("Connect to RyngDyng", connect.getText().toString());

        // The screen connects on the target's fixed port.
        startTarget("5060");
        ((EditText) activity.findViewById(R.id.ryngdyng_hostname)).setText("127.0.0.1");
        connect.performClick();
        // Success is judged by the calibrate button becoming enabled, awaited at most twice.
        for (int i = 0; i < 2 && !activity.findViewById(R.id.ryngdyng_calibrate).isEnabled(); i++) {
            ArtemisEyeTest.await(() -> activity.findViewById(R.id.ryngdyng_calibrate).isEnabled());
        }
        assertEquals("Connected (click to disconnect)", connect.getText().toString());

        // An 80 x 30 face of stramit.
        ((Spinner) activity.findViewById(R.id.ryngdyng_targetdimensions_spinner)).setSelection(3);
        ((Spinner) activity.findViewById(R.id.ryngdyng_targetmaterial_spinner)).setSelection(1);
        // The logged request must contain these fields as one contiguous JSON run, so their key
        // order and the absence of spaces both matter.
        activity.findViewById(R.id.ryngdyng_calibrate).performClick();
        ArtemisEyeTest.await(() -> targetReceived("do_calibration"));
        String sent = targetLog.stream().filter(l -> l.contains("\"do_calibration\"")).findFirst().get();
        assertTrue(sent, sent.contains("\"width\":640,\"height\":480,\"target_width\":30,\"target_height\":80,"
                + "\"target_material\":\"stramit\""));
        // The target calibrates and says so; the screen reads it back from the controller.
        ArtemisEyeTest.await(() -> RyngDyngController.getInstance().getRepository().isChessboardCalibrated());
        assertTrue(RyngDyngController.getInstance().getRepository().isChessboardCalibrated());
    }

    /**
     * Returns the id of the first shot row, or -1 when there is none.
     */
    private static long firstShotId(DbHelper db) {
        try (Cursor c = db.rawQuery("SELECT _id FROM shot", null)) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /**
     * Returns the number of rows the query yields, not a COUNT value, so callers select _id.
     */
    private static int count(DbHelper db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.getCount();
        }
    }
}
