/*
 * Gson fills this class with a device's Bluetooth details: serial, name, manufacturer, model,
 * firmware and hardware revisions, battery and signal strength. The values are exposed only
 * through getters.
 */
package com.caldatro.artemislite.motion.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("serialNumber")
    private String serialNumber;
    @SerializedName("name")
    private String name;
    @SerializedName("mfgName")
    private String mfgName;
    @SerializedName("modelNumber")
    private String modelNumber;
    @SerializedName("firmwareRev")
    private String firmwareRev;
    @SerializedName("hardwareRev")
    private String hardwareRev;
    /**
     * Typed as Number, so a whole or decimal JSON value both parse, and it is null when the key is
     * missing.
     */
    @SerializedName("battery")
    private Number battery;
    /**
     * A primitive int, so a missing rssi key reads as 0 rather than null.
     */
    @SerializedName("rssi")
    private int rssi;

    //getters
    public Number getBattery() {
        return battery;
    }

    public String getFirmwareRev() {
        return firmwareRev;
    }

    public String getHardwareRev() {
        return hardwareRev;
    }

    public String getMfgName() {
        return mfgName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
