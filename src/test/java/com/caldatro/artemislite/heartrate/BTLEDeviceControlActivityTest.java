/*
 * Drives the device screen end to end against a simulated strap: a scan result is listed, a tap on
 * it starts BTLEDeviceService, the strap answers that service's connection, and a notified
 * measurement shows up as the displayed heart rate. The action button's text reads scan, then
 * scanning, then disconnect, and each reading is checked as the sign that the screen moved on.
 */
package com.caldatro.artemislite.heartrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.heartrate.btle.BTLEDeviceControlActivity;
import com.caldatro.artemislite.heartrate.btle.BTLEDeviceService;
import com.caldatro.artemislite.heartrate.btle.BluetoothDeviceProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BTLEDeviceControlActivityTest extends AppTest {

    @Test
    public void aScannedStrapIsListedConnectedAndBeats() {
        Application app = RuntimeEnvironment.getApplication();
        // The strap must exist before the activity is built, since its constructor switches
        // Bluetooth LE on and grants the permissions the scan needs.
        HeartRateStrap strap = new HeartRateStrap(app);
        BTLEDeviceControlActivity activity = Robolectric.buildActivity(BTLEDeviceControlActivity.class).setup().visible().get();
        TextView action = activity.findViewById(R.id.action_btn);
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(activity.getString(R.string.hrv_scan), action.getText().toString());

        // The scan reports the strap, which advertises the heart-rate service.
        shadowOf(strap.adapter.getBluetoothLeScanner()).addScanResult(strap.advertisement());
        action.performClick();
        assertEquals(activity.getString(R.string.hrv_scanning), action.getText().toString());
        // Scan results reach the list only once the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("HRM strap", ((BluetoothDeviceProxy) list.getAdapter().getItem(0)).getName());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The tap is checked through the service start it requests, and this same intent is handed
        // to the strap to run.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BTLEDeviceService.class.getName(), start.getComponent().getClassName());
        strap.serve(start);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.menu_disconnect), action.getText().toString());

        // An RR of 819 units of 1/1024 s is about 800 ms.
        strap.beat(75, 819);
        assertEquals(" 75", ((TextView) activity.findViewById(R.id.hrv_hr)).getText().toString());
    }
}
