package com.caldatro.artemislite.motion.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

// Used for return from request to backstop to get bluetooth status
public class BluetoothStatusResponse {
    @SerializedName("status")
    private String status;

    //getters
    public String getStatus() {
        return status;
    }

}
