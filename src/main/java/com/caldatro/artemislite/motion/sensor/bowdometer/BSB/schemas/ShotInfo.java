/*
 * Gson target for one shot, with JSON keys that start with "shot" mapped to shorter field names,
 * for example shotLow to minimumXi and shotHigh to maximumXi.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

public class ShotInfo {
    /**
     * Stays 0 if shotNumber is absent.
     */
    @SerializedName("shotNumber") private int number;
    @SerializedName("shotXi") private double xi;
    @SerializedName("shotAvg") private double averageXi;
    @SerializedName("shotLow") private double minimumXi;
    @SerializedName("shotHigh") private double maximumXi;
    /**
     * Kept as a long with no unit conversion.
     */
    @SerializedName("shotTime") private long time;

    public double getAverageXi() {
        return averageXi;
    }

    public double getMaximumXi() {
        return maximumXi;
    }

    public double getMinimumXi() {
        return minimumXi;
    }

    public int getNumber() {
        return number;
    }

    public long getTime() {
        return time;
    }

    public double getXi() {
        return xi;
    }
}
