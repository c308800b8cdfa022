/*
 * Gson target for one session summary, mapping JSON keys such as deviceID and xiAvg to fields with
 * different names. Nothing is computed here, and missing numeric keys read as zero.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {
    @SerializedName("number") private int number;
    @SerializedName("shotCount") private int shotCount;
    /**
     * Stored as a long in whatever unit the server sends, with no conversion here.
     */
    @SerializedName("duration") private long duration;
    @SerializedName("id") private String id;
    /**
     * The JSON key is deviceID with a capital D. A mismatch in the annotation leaves the field
     * null without any error, because Gson ignores unknown keys.
     */
    @SerializedName("deviceID") private String deviceId;
    @SerializedName("time") private long time;
    /**
     * The key xiAvg maps to xiAverage, so the getter name differs from the JSON name.
     */
    @SerializedName("xiAvg") private double xiAverage;
    @SerializedName("xiSpread") private double xiSpread;
    @SerializedName("xiLevel") private int xiLevel;
    @SerializedName("notes") private String notes;
    @SerializedName("targetShotCount") private int targetShotCount;
    @SerializedName("mode") private String mode;

    public String getDeviceId() {
        return deviceId;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getNotes() {
        return notes;
    }

    public int getNumber() {
        return number;
    }

    public int getShotCount() {
        return shotCount;
    }

    public int getTargetShotCount() {
        return targetShotCount;
    }

    public long getTime() {
        return time;
    }

    public double getXiAverage() {
        return xiAverage;
    }

    public int getXiLevel() {
        return xiLevel;
    }

    public double getXiSpread() {
        return xiSpread;
    }
}
