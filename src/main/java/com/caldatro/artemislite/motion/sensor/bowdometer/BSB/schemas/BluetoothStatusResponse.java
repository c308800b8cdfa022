/*
 * Gson target for a reply carrying a single status string, which is null when the key is absent.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

public class BluetoothStatusResponse {
    @SerializedName("status") private String status;

    public String getStatus() {
        return status;
    }
}
