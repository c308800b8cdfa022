/*
 * Callback contract for BSBApi: HTTP query results, stream on/off changes, per-packet sensor
 * values and edge-triggered shot events arrive through these methods, and every failure arrives as
 * onBSBError with an ErrorCode and a message.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB;

import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.AllDeviceInfo;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.BluetoothDevice;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.BluetoothStatusResponse;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.CurrentSessionResponse;

import java.util.ArrayList;

public interface BSBListener {

    /**
     * OTHER covers unmatched Volley errors as well as the stream port and update-rate range
     * checks.
     */
    enum ErrorCode {
        NO_CONNECTION,
        AUTH_FAILURE,
        SERVER_ERROR,
        NETWORK_ERROR,
        PARSE_ERROR,
        OTHER
    }

    void onBSBError(ErrorCode errorId, String errorMsg);

    void onBSBDevicesRespone(ArrayList<BluetoothDevice> devices);

    void onBSBStatusResponse(BluetoothStatusResponse status);

    void onBSBCurrentSessionResponse(CurrentSessionResponse response);

    void onBSBAllDeviceInfoRespone(AllDeviceInfo response);

    void onBSBStreaming(boolean streamingFlag);

    void onBSBAngles(double roll, double pitch, double yaw, double gx, double gy, double gz, double linaccelX, double linaccelY, double linaccelZ, long timestamp);

    void onBSBDetectedShot(long timestamp);
}
