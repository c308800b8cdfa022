/*
 * Gson target for a Bluetooth device's identity and health: its name, signal strength, model,
 * serial number, firmware and hardware revisions, maker and battery level, each read from its own
 * JSON key.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("name") private String name;
    /**
     * Holds 0 when the key is missing, since int fields default to zero.
     */
    @SerializedName("rssi") private int rssi;            // RSSI for the device we are connected to
    @SerializedName("modelNumber") private String modelNumber;
    @SerializedName("serialNumber") private String serialNumber;
    @SerializedName("firmwareRev") private String firmwareRev;
    @SerializedName("hardwareRev") private String hardwareRev;
    @SerializedName("mfgName") private String mfgName;
    /**
     * Declared as Number so Gson accepts either form, and callers choose intValue or doubleValue
     * as they need.
     */
    @SerializedName("battery") private Number battery;    // Note: can be an Int or a float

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
