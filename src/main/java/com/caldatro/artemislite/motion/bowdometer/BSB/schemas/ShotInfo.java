/*
 * Gson fills this class with one shot's statistics: its number, xi, average, high and low xi, and
 * a time. Each JSON key carries a shot prefix.
 */
package com.caldatro.artemislite.motion.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

// Used for return from request to backstop to get Shot information
public class ShotInfo {

    @SerializedName("shotNumber")
    private int number;

    @SerializedName("shotXi")
    private double xi;

    @SerializedName("shotAvg")
    private double averageXi;

    /**
     * The keys shotHigh and shotLow map to maximumXi and minimumXi, so getters use these names,
     * not the wire keys.
     */
    @SerializedName("shotHigh")
    private double maximumXi;

    @SerializedName("shotLow")
    private double minimumXi;

    @SerializedName("shotTime")
    private long time;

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
