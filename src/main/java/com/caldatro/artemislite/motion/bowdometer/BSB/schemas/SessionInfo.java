/*
 * Gson fills this class with one session's data: identity, number, notes, timing, target and
 * actual shot counts, the xi average, spread and level, the mode and a device id. It is read only
 * through getters.
 */
package com.caldatro.artemislite.motion.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

// Used for return from request to backstop to get session information
public class SessionInfo {
    @SerializedName("id")
    private String id;

    @SerializedName("number")
    private int number;

    @SerializedName("notes")
    private String notes;

    /**
     * Both time and duration are long and read as 0 when absent. The shown code does not fix their
     * units.
     */
    @SerializedName("time")
    private long time;

    @SerializedName("duration")
    private long duration;

    @SerializedName("targetShotCount")
    private int targetShotCount;

    @SerializedName("shotCount")
    private int shotCount;

    /**
     * The JSON key xiAvg maps to the field xiAverage, so the getter name differs from the wire
     * name.
     */
    @SerializedName("xiAvg")
    private double xiAverage;

    @SerializedName("xiSpread")
    private double xiSpread;

    /**
     * The primitive int, long and double fields default to 0 when their keys are missing, while
     * String fields stay null.
     */
    @SerializedName("xiLevel")
    private int xiLevel;

    @SerializedName("mode")
    private String mode;

    /**
     * The wire key deviceID is spelled with a capital ID, and Gson matches it case-sensitively.
     */
    @SerializedName("deviceID")
    private String deviceId;

    //getters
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
