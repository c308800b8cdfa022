package com.caldatro.artemislite.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.media.AudioTrack;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Motion;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.motion.helper.BowCantAlerter;
import com.caldatro.artemislite.target.FaceType;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BowdometerTest extends AppTest {

    private Process bridge;

    @After
    public void stopBridge() throws Exception {
        if (bridge != null) {
            bridge.destroy();
            bridge.waitFor(5, TimeUnit.SECONDS);
        }
    }

    /** Starts the bridge stand-in on a free loopback port and returns that port. */
    private int startBridge(String... frames) throws Exception {
        int udpPort;
        try (DatagramSocket free = new DatagramSocket(0)) {
            udpPort = free.getLocalPort();
        }
        List<String> cmd = new ArrayList<>(Arrays.asList("java", "stubs/bowdometer-bridge/BowdometerBridge.java",
                "0", "--udp-port", String.valueOf(udpPort), "--hz", "20", "--count", "400", "--seconds", "60"));
        for (String frame : frames) cmd.addAll(Arrays.asList("--frame", frame));
        bridge = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String first = new BufferedReader(new InputStreamReader(bridge.getInputStream())).readLine();
        return Integer.parseInt(first.substring(first.lastIndexOf(':') + 1));
    }

    /** Waits up to 10 s: the bridge answers and streams from another process. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) idleUntil(condition);
    }

    public static long newMatch() {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        long bowSetupId = new BowSetup(new Bow().dbStore(db), new Sight().dbStore(db)).dbStore(db);
        long arrowSetId = new ArrowSet(5, 3).dbStore(db);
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

    @Test
    public void connectsStreamsAndStoresCantAndXiOnTheShot() throws Exception {
        // Placement 0: roll = -(pitch + 90), so a raw pitch of -87 is a cant of -3 degrees.
        // The app takes at most one frame per 100 ms, so the release lasts two frames at 20 Hz.
        int port = startBridge("0 -87 0 0 -1 0 0 0 0 0", "0 -87 0 0 -1 0 0 0 0 0", "0 -87 0 0 -1 0 0 0 0 0",
                "0 -87 0 0 -1 0 1 1 1 1 0.75", "0 -87 0 0 -1 0 1 1 1 1 0.75");
        buy("sub_premium");
        // Normal permissions, granted at install on a device.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("bowdometer_use", true).putBoolean("BowCantAlerter.enable", true).putString("bowdometer_portno", String.valueOf(port)).commit();
        MotionDataRepository motion = MotionController.getInstance().getMotionDataRepository();
        assertEquals(MotionSensorState.READY, motion.getState());

        MatchInputActivity activity = Robolectric.buildActivity(MatchInputActivity.class,
                new Intent().putExtra("match_id", newMatch())).setup().visible().get();
        // The pref opens the Motion tab; the Aim tab needs more than PREMIUM (EXPERIMENTAL).
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertTrue(titles.contains("Motion"));
        assertFalse(titles.contains("Aim"));

        activity.findViewById(R.id.motion_connection).performClick();
        await(() -> motion.getState() == MotionSensorState.CONNECTED);
        assertEquals(MotionSensorState.CONNECTED, motion.getState());
        activity.findViewById(R.id.motion_connection).performClick();
        await(() -> motion.getShotOrientation() != null);
        assertEquals(motion.getError(), MotionSensorState.STREAMING, motion.getState());
        assertEquals(-3.0, motion.getShotOrientation().getCant(), 1e-6);
        // A cant of -3 is beyond the alert threshold of 2 to the left: the left tone sounds.
        java.lang.reflect.Field left = BowCantAlerter.class.getDeclaredField("audioTrackAlertLeft");
        left.setAccessible(true);
        AudioTrack leftTone = (AudioTrack) left.get(MotionController.getInstance().getBowCantAlerter());
        await(() -> leftTone.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, leftTone.getPlayState());

        DbHelper db = DbHelper.getInstance(activity);
        // A new end, then a plot in the middle of the face, once the scorecard has loaded.
        await(() -> {
            activity.findViewById(R.id.next_end_button).performClick();
            ShadowLooper.idleMainLooper();
            activity.addNewShot(new float[]{0f, 0f}, 10, "10");
            try (Cursor c = db.rawQuery("SELECT _id FROM shot", null)) {
                return c.getCount() == 1;
            }
        });
        Motion stored = new Motion();
        await(() -> {
            try (Cursor c = db.rawQuery("SELECT * FROM motion WHERE bsb_shotid > 0", null)) {
                if (!c.moveToFirst()) return false;
                stored.dbRetrieve(c);
                return true;
            }
        });
        assertEquals(-3.0, stored.getBowCant(), 1e-6);
        assertEquals(0.75, stored.getBsbXiValue(), 1e-6);
    }
}
