package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the /bluetooth/devices list. Keys absent from the JSON leave fields at null.
 */
public class BluetoothDevice {
    @SerializedName("id") private String id;
    @SerializedName("status") private String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
