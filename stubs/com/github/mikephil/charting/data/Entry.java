package com.github.mikephil.charting.data;

/**
 * Stand-in for the Entry class of the MPAndroidChart library, which no registry used by this
 * build serves. One data point of a chart: an x and a y value. Only the members that the app
 * calls are present.
 */
public class Entry {
    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** An entry that carries some object of the caller's along. */
    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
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
