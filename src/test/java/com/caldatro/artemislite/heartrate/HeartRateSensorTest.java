package com.caldatro.artemislite.heartrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.heartrate.btle.BTLEDeviceService;
import com.caldatro.artemislite.heartrate.btle.BluetoothDeviceProxy;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartRateSensorTest extends AppTest {

    @After
    public void systemClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void measurementsBecomeHeartRateRowsWithTheirStress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HeartRateStrap strap = new HeartRateStrap(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("heartrate_use", true).commit();
        HeartRateSensor sensor = HeartRateSensor.getInstance();
        assertEquals(HeartRateSensor.State.NEED_LICENSE, sensor.getState());
        buy("sub_coach");
        assertEquals(HeartRateSensor.State.ON, sensor.getState());

        strap.serve(new Intent(app, BTLEDeviceService.class).setAction("ACTION_START_HRSERVICE")
                .putExtra("OPTION_BTDEVICE", new BluetoothDeviceProxy(strap.device)));
        assertEquals(HeartRateSensor.State.ON_CONNECTED, sensor.getState());

        // 21 beats one second apart fill the 20 s window; RR alternates 800 and 860 ms.
        long t0 = System.currentTimeMillis();
        for (int i = 0; i <= 20; i++) {
            DateTimeUtils.setCurrentMillisFixed(t0 + 1000L * i);
            strap.beat(72 + i % 2, i % 2 == 0 ? 819 : 881);
        }
        try (Cursor c = DbHelper.getInstance(app).rawQuery("SELECT avg_bpm, rmssd, pnn50, sdnn, stress_index FROM heartrate", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals((11 * 72 + 10 * 73) / 21.0, c.getDouble(0), 1e-9);
            assertEquals(60.5, c.getDouble(1), 0.5);
            assertEquals(100.0, c.getDouble(2), 1e-9);
            assertEquals(30.8, c.getDouble(3), 0.5);
            // One window is too short to see the rate rise: no stress.
            assertEquals(0, c.getInt(4));
        }
        assertEquals(StressLevel.LEVEL_0, sensor.getLastHeartRate().getStressLevel());
        assertEquals(true, sensor.isRRAvailable());
    }
}
