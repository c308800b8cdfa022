package com.github.mikephil.charting.data;

/**
 * Stand-in for the Entry class of the MPAndroidChart library, which no registry used by this
 * build serves. One data point of a chart: an x and a y value. Only the members that the app
 * calls are present.
 */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
