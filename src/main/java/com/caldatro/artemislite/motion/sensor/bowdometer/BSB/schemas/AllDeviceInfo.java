/*
 * Gson target for one device entry, mapping JSON keys to private fields through SerializedName.
 * The nested bleInfo object is parsed into a DeviceInfo.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

public class AllDeviceInfo {
    @SerializedName("name") private String name;
    @SerializedName("nickName") private String nickName;
    /**
     * A missing key leaves this false, because Gson keeps the field at its Java default.
     */
    @SerializedName("lastConnected") private boolean lastConnected;
    @SerializedName("reason") private String reason;
    @SerializedName("id") private String id;
    @SerializedName("status") private String status;
    /**
     * Null when the JSON has no bleInfo key.
     */
    @SerializedName("bleInfo") private DeviceInfo bleInfo;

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
