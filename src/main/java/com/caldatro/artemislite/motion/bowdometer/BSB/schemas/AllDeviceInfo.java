/*
 * Gson maps one device entry from a backstop device list into this class. It holds identity
 * strings, status and reason text, a last-connected flag and nested Bluetooth details as a
 * DeviceInfo, all read through getters.
 */
package com.caldatro.artemislite.motion.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

// Used for return from request to backstop to get device list and status
public class AllDeviceInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("reason")
    private String reason;

    /**
     * When the key is absent from the JSON this stays false.
     */
    @SerializedName("lastConnected")
    private boolean lastConnected;

    /**
     * The nested object is null when the JSON has no bleInfo key.
     */
    @SerializedName("bleInfo")
    private DeviceInfo bleInfo;

    //getters
    public DeviceInfo getBleInfo() {
        return bleInfo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public boolean isLastConnected() {
        return lastConnected;
    }
}
