package com.caldatro.artemislite.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioTrack;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.artemiseye.ArtemisEyeTest;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Motion;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.motion.helper.BowCantAlerter;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.MotionDetectionSettingsFragment;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    /** Waits up to a minute: the bridge answers and streams from another process, slowly on a loaded machine. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 6 && !condition.getAsBoolean(); i++) ArtemisEyeTest.await(condition);
    }

    /**
     * Starts the bridge stand-in on free loopback ports, streaming the frames over and over at 20 Hz, and
     * waits until it answers; then opens a match with the Bowdometer on, as the settings leave it.
     */
    private MatchInputActivity startBridgeAndMatch(String... frames) throws Exception {
        int port = startBridge(frames);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("bowdometer_use", true).putString("bowdometer_portno", String.valueOf(port)).commit();
        return Robolectric.buildActivity(MatchInputActivity.class,
                new Intent().putExtra("match_id", ArtemisEyeTest.newMatch())).setup().visible().get();
    }

    /** Starts the bridge, raises the licence and grants the permissions; returns the bridge's HTTP port. */
    private int startBridge(String... frames) throws Exception {
        int udpPort;
        try (DatagramSocket free = new DatagramSocket(0)) {
            udpPort = free.getLocalPort();
        }
        List<String> cmd = new ArrayList<>(Arrays.asList("java", "stubs/bowdometer-bridge/BowdometerBridge.java",
                "0", "--udp-port", String.valueOf(udpPort), "--hz", "20", "--count", "2400", "--seconds", "180"));
        for (String frame : frames) cmd.addAll(Arrays.asList("--frame", frame));
        bridge = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String first = new BufferedReader(new InputStreamReader(bridge.getInputStream())).readLine();
        int port = Integer.parseInt(first.substring(first.lastIndexOf(':') + 1));
        HttpURLConnection status = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/bluetooth/status").openConnection();
        status.setConnectTimeout(30000);
        status.setReadTimeout(30000);
        assertEquals(200, status.getResponseCode());
        status.disconnect();

        buy("sub_premium");
        // Normal permissions, granted at install on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        return port;
    }

    /** The target input's motion button connects, then, once the device has told what it is, streams. */
    private static MotionDataRepository connectAndStream(MatchInputActivity activity) throws InterruptedException {
        MotionDataRepository motion = MotionController.getInstance().getMotionDataRepository();
        assertEquals(MotionSensorState.READY, motion.getState());
        activity.findViewById(R.id.motion_connection).performClick();
        // CONNECTED comes with the status answer; the device list and the device's own info follow.
        await(() -> motion.getBatteryLevel() == 100);
        assertEquals(MotionSensorState.CONNECTED, motion.getState());
        activity.findViewById(R.id.motion_connection).performClick();
        await(() -> motion.getShotOrientation() != null);
        assertEquals(motion.getError(), MotionSensorState.STREAMING, motion.getState());
        return motion;
    }

    /** A new end, then a plot in the middle of the face, once the scorecard has loaded: returns the shot's id. */
    static long shoot(MatchInputActivity activity) throws InterruptedException {
        DbHelper db = DbHelper.getInstance(activity);
        long[] id = {-1};
        await(() -> {
            // Next end until an end is stored, then the shot into it: a second end would leave the shot behind.
            try (Cursor ends = db.rawQuery("SELECT _id FROM serie", null)) {
                if (ends.getCount() == 0) activity.findViewById(R.id.next_end_button).performClick();
                else activity.addNewShot(new float[]{0f, 0f}, 10, "10");
            }
            ShadowLooper.idleMainLooper();
            try (Cursor c = db.rawQuery("SELECT _id FROM shot", null)) {
                if (c.moveToFirst()) id[0] = c.getLong(0);
                return c.getCount() == 1;
            }
        });
        return id[0];
    }

    @Test
    public void connectsStreamsAndStoresCantAndXiOnTheShot() throws Exception {
        // Placement 0: roll = -(pitch + 90), so a raw pitch of -87 is a cant of -3 degrees.
        // The app takes at most one frame per 100 ms, so the release lasts two frames at 20 Hz.
        MatchInputActivity activity = startBridgeAndMatch("0 -87 0 0 -1 0 0 0 0 0", "0 -87 0 0 -1 0 0 0 0 0",
                "0 -87 0 0 -1 0 0 0 0 0", "0 -87 0 0 -1 0 1 1 1 1 0.75", "0 -87 0 0 -1 0 1 1 1 1 0.75");
        // The pref opens the Motion tab; the Aim tab needs more than PREMIUM (EXPERIMENTAL).
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertTrue(titles.contains("Motion"));
        assertFalse(titles.contains("Aim"));

        MotionDataRepository motion = connectAndStream(activity);
        assertEquals("ArtemisLite stand-in", motion.getManufacturer());
        assertEquals("BowdometerBridge", motion.getModel());
        assertEquals("1.0", motion.getFirmwareRevision());
        assertEquals("B", motion.getHardwareRevision());
        assertEquals(-3.0, motion.getShotOrientation().getCant(), 1e-6);

        long shotId = shoot(activity);
        DbHelper db = DbHelper.getInstance(activity);
        Motion stored = new Motion();
        await(() -> {
            try (Cursor c = db.rawQuery("SELECT * FROM motion WHERE bsb_shotid > 0", null)) {
                if (!c.moveToFirst()) return false;
                stored.dbRetrieve(c);
                return true;
            }
        });
        assertEquals(shotId, stored.getShotId());
        assertEquals(-3.0, stored.getBowCant(), 1e-6);
        assertEquals(0.75, stored.getBsbXiValue(), 1e-6);
        // The stored shot is taken: the next one waits for a new release.
        assertEquals(null, motion.getShotOrientation());
        // The match shows the shot's cant (target view, Motion tab's histogram).
        Scorecard scorecard = new ViewModelProvider(activity).get(ScorecardViewModel.class).getScorecard();
        await(() -> scorecard.getShotXs().size() == 1 && scorecard.getShotXs().get(0).getMotionBowCant() != null);
        assertEquals(-3.0, scorecard.getShotXs().get(0).getMotionBowCant(), 1e-6);
    }

    @Test
    public void motionTabAlertsBeyondTheThresholdAndRemovesTheLastShot() throws Exception {
        // A cant of +3 degrees (raw pitch -93), released once in each cycle of four frames.
        MatchInputActivity activity = startBridgeAndMatch("0 -93 0 0 -1 0 0 0 0 0", "0 -93 0 0 -1 0 0 0 0 0",
                "0 -93 0 0 -1 0 1 1 1 1 0.5", "0 -93 0 0 -1 0 1 1 1 1 0.5");
        MotionDataRepository motion = connectAndStream(activity);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Motion".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        ShadowLooper.idleMainLooper();
        // The Motion tab's switch turns the alert on; its threshold is 2 degrees unless set.
        BowCantAlerter alerter = MotionController.getInstance().getBowCantAlerter();
        assertFalse(alerter.withBowCantAlert());
        activity.findViewById(R.id.enable_audio_alert).performClick();
        assertTrue(alerter.withBowCantAlert());
        assertEquals(2.0f, alerter.getBowCantAlertThreshold(), 1e-6);
        // +3 is beyond the threshold to the right: the right tone sounds, the left one not.
        AudioTrack right = track(alerter, "audioTrackAlertRight");
        AudioTrack left = track(alerter, "audioTrackAlertLeft");
        await(() -> right.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, right.getPlayState());
        assertTrue(left.getPlayState() != AudioTrack.PLAYSTATE_PLAYING);

        // A detected release shows the remove-last entry; it drops that shot.
        await(() -> {
            activity.invalidateOptionsMenu();
            ShadowLooper.idleMainLooper();
            return menu(activity).findItem(R.id.menu_removelast).isVisible();
        });
        MenuItem removeLast = menu(activity).findItem(R.id.menu_removelast);
        assertTrue(removeLast.isVisible());
        MotionController.getInstance().stopStreaming();
        await(() -> motion.getState() == MotionSensorState.CONNECTED);
        assertTrue(motion.getShotOrientation() != null);
        assertTrue(menu(activity).performIdentifierAction(R.id.menu_removelast, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(null, motion.getShotOrientation());
        activity.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        assertFalse(menu(activity).findItem(R.id.menu_removelast).isVisible());
    }

    @Test
    public void theSettingsScreenSetsThePortConnectsAndShowsTheDevice() throws Exception {
        // Without PREMIUM the settings list sends the motion entry to the subscriptions.
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), MainPreferenceActivity.class);
        PreferenceFragmentCompat top = settingsScreen(Robolectric.buildActivity(MainPreferenceActivity.class, settings).setup().get());
        top.findPreference("pref_bowcant").performClick();
        assertEquals(ManageSubscriptionsActivity.class.getName(),
                shadowOf(top.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        int port = startBridge("0 -90 0 0 -1 0 0 0 0 0");
        MainPreferenceActivity activity = Robolectric.buildActivity(MainPreferenceActivity.class, settings).setup().get();
        settingsScreen(activity).findPreference("pref_bowcant").performClick();
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat screen = settingsScreen(activity);
        assertTrue(screen instanceof MotionDetectionSettingsFragment);
        Preference connect = screen.findPreference("bowdometer_connect");
        assertFalse(connect.isEnabled());
        // The user switches the Bowdometer on and types the bridge's port.
        screen.findPreference("bowdometer_use").performClick();
        EditTextPreference portno = screen.findPreference("bowdometer_portno");
        if (portno.callChangeListener(String.valueOf(port))) portno.setText(String.valueOf(port));
        ShadowLooper.idleMainLooper();
        assertTrue(connect.isEnabled());
        assertEquals("Ready - Click to connect", String.valueOf(connect.getSummary()));

        connect.performClick();
        Preference model = screen.findPreference("bowdometer_model");
        Preference battery = screen.findPreference("bowdometer_battery_level");
        await(() -> {
            ShadowLooper.idleMainLooper();
            return battery.isVisible() && "Connected - Click to disconnect".contentEquals(connect.getSummary());
        });
        assertEquals("Disconnect", String.valueOf(connect.getTitle()));
        assertEquals("100%", String.valueOf(battery.getSummary()));
        assertTrue(model.isVisible());
        assertEquals("BowdometerBridge", String.valueOf(model.getSummary()));

        // Disconnecting resets the sensor: the Bowdometer is off again and the button waits for it.
        connect.performClick();
        await(() -> {
            ShadowLooper.idleMainLooper();
            return MotionController.getInstance().getMotionDataRepository().getState() == MotionSensorState.OFF;
        });
        ShadowLooper.idleMainLooper();
        assertFalse(connect.isEnabled());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("bowdometer_use", true));
    }

    private static PreferenceFragmentCompat settingsScreen(MainPreferenceActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.preference_container);
    }

    /** The options menu as the action bar shows it. */
    private static Menu menu(MatchInputActivity activity) {
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    private static AudioTrack track(BowCantAlerter alerter, String name) throws Exception {
        Field field = BowCantAlerter.class.getDeclaredField(name);
        field.setAccessible(true);
        return (AudioTrack) field.get(alerter);
    }
}
