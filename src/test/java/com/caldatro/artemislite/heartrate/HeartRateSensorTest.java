/*
 * Runs the whole heart-rate path inside a match. The sensor turns on after the coach purchase, and
 * a simulated strap connects through BTLEDeviceService. Twenty-one measurements with RR intervals
 * are then stored as one heart-rate row, and a shot added afterwards carries the current rate and
 * variability figures. Beat timestamps come from a fixed Joda clock that the test advances by one
 * second per beat and resets after each test.
 */
package com.caldatro.artemislite.heartrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.heartrate.btle.BTLEDeviceControlActivity;
import com.caldatro.artemislite.heartrate.btle.BTLEDeviceService;
import com.caldatro.artemislite.heartrate.btle.BluetoothDeviceProxy;
import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;
import com.google.android.material.tabs.TabLayout;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HeartRateSensorTest extends AppTest {

    private DbHelper db;

    /**
     * Returns the first column of the first row, so the query must yield at least one row; it is
     * used in polling loops until a serie or shot row appears.
     */
    private int count(String sql, long matchId) {
        try (Cursor c = db.rawQuery(sql, new String[]{String.valueOf(matchId)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @After
    public void systemClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void measurementsDuringAMatchBecomeHeartRateRowsAndTheShotsStress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HeartRateStrap strap = new HeartRateStrap(app);
        // Turns on heart-rate use and the add-shot button on the match input screen, which the end
        // of the test clicks.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("heartrate_use", true)
                .putBoolean(MatchInputSettingsFragment.P_PREFIX + "_addshot_btn", true).commit();
        HeartRateSensor sensor = HeartRateSensor.getInstance();
        // Before buy the sensor reports NEED_LICENSE, and the same singleton moves to ON after it.
        assertEquals(HeartRateSensor.State.NEED_LICENSE, sensor.getState());
        buy("sub_coach");
        assertEquals(HeartRateSensor.State.ON, sensor.getState());

        db = DbHelper.getInstance(app);
        long setupId = new BowSetup(new Bow().dbStore(db), new Sight().dbStore(db)).dbStore(db);
        Match match = new Match(RulesType.WA_INDOOR, CompetitionType.TRAINING, FaceType.WA_TARGET_40CM_10RINGS,
                new LengthMetric(18, 0), 3, 2, setupId, new ArrowSet(5.5, 3).dbStore(db));
        for (int i = 1; i <= 3; i++) {
            Arrow arrow = new Arrow();
            arrow.setArrowSetId(match.getArrowSetId());
            arrow.setIdent(i);
            arrow.dbStore(db);
        }
        match.setEntryType(0);
        match.setLocalDate(LocalDate.now());
        long matchId = match.dbStore(db);
        MatchInputActivity activity = Robolectric.buildActivity(MatchInputActivity.class,
                new Intent(app, MatchInputActivity.class).putExtra("match_id", matchId)).setup().visible().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        TabLayout.Tab hrTab = null;
        // Finds the heart-rate tab by its title; if no tab matches, hrTab stays null and select
        // throws.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (activity.getString(R.string.tab_title_hr).contentEquals(tabs.getTabAt(i).getText())) hrTab = tabs.getTabAt(i);
        }
        hrTab.select();
        idleUntil(() -> activity.findViewById(R.id.hrv_current_hr) != null);
        // Its scan menu opens the screen that finds and connects the strap (BTLEDeviceControlActivityTest).
        shadowOf(activity).clickMenuItem(R.id.menu_scan);
        assertEquals(BTLEDeviceControlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The strap is served with a start intent built here instead of one from the device
        // screen.
        strap.serve(new Intent(app, BTLEDeviceService.class).setAction("ACTION_START_HRSERVICE")
                .putExtra("OPTION_BTDEVICE", new BluetoothDeviceProxy(strap.device)));
        assertEquals(HeartRateSensor.State.ON_CONNECTED, sensor.getState());

        // 21 beats one second apart fill the 20 s window; RR alternates 800 and 860 ms.
        long t0 = System.currentTimeMillis();
        for (int i = 0; i <= 20; i++) {
            // Each beat is stamped one second later, so beats 0 to 20 span the 20 s window.
            DateTimeUtils.setCurrentMillisFixed(t0 + 1000L * i);
            // Even beats send 72 bpm and RR 819 (about 800 ms), odd beats 73 bpm and RR 881 (about
            // 860 ms).
            strap.beat(72 + i % 2, i % 2 == 0 ? 819 : 881);
        }
        ShadowLooper.idleMainLooper();
        // The last beat, i = 20, is even, so the display shows 72.
        assertEquals(" 72", ((TextView) activity.findViewById(R.id.hrv_current_hr)).getText().toString());
        try (Cursor c = db.rawQuery("SELECT avg_bpm, rmssd, pnn50, sdnn, stress_index FROM heartrate", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Of beats 0 to 20, the 11 even ones are at 72 and the other 10 at 73, hence (11·72 +
            // 10·73)/21 ≈ 72.48.
            assertEquals((11 * 72 + 10 * 73) / 21.0, c.getDouble(0), 1e-9);
            // Every successive RR pair differs by about 860.4 − 799.8 ≈ 60.5 ms, which is also
            // their root mean square.
            assertEquals(60.5, c.getDouble(1), 0.5);
            // All differences exceed 50 ms, so pNN50 is 100.
            assertEquals(100.0, c.getDouble(2), 1e-9);
            // Two values 60.5 ms apart in nearly equal numbers give a standard deviation near half
            // that gap, about 30.
            assertEquals(30.8, c.getDouble(3), 0.5);
            // One window is too short to see the rate rise: no stress.
            assertEquals(0, c.getInt(4));
        }
        assertEquals(true, sensor.isRRAvailable());

        // Back on the input tab, a shot plotted while the strap records carries its heart rate and stress.
        tabs.getTabAt(1).select();
        idleUntil(() -> activity.findViewById(R.id.next_end_button).isShown());
        // A new end is started before a shot can be added, and the poll waits for its serie row.
        activity.findViewById(R.id.next_end_button).performClick();
        idleUntil(() -> count("SELECT count(*) FROM serie WHERE match_id=?", matchId) == 1);
        idleUntil(() -> activity.findViewById(R.id.add_shot_button).isShown());
        activity.findViewById(R.id.add_shot_button).performClick();
        idleUntil(() -> count("SELECT count(*) FROM shot WHERE match_id=?", matchId) == 1);
        try (Cursor c = db.rawQuery("SELECT heartrate, hrvar_rmssd, hrvar_pnn50, hrvar_sdnn, stress_index FROM shot"
                + " WHERE match_id=?", new String[]{String.valueOf(matchId)})) {
            c.moveToFirst();
            // The shot keeps the last notified rate, 72, along with the window's variability
            // figures.
            assertEquals(72, c.getInt(0));
            assertEquals(60.5, c.getDouble(1), 0.5);
            assertEquals(100.0, c.getDouble(2), 1e-3);
            assertEquals(30.8, c.getDouble(3), 0.5);
            // The computer's figure is stored, not left NULL as for a shot without the strap.
            assertEquals(false, c.isNull(4));
            // The stored index must match the stress level the sensor's computer reports at this
            // point.
            assertEquals(sensor.getStressLevelComputer().getStressLevel(), StressLevel.fromIndex(c.getInt(4)));
        }
    }
}
