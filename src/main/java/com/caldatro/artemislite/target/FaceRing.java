/*
 * Holds one fixed scoring ring of a target face: its radius, score value and notation; Face walks
 * its ring list innermost first and takes the first ring whose radius reaches the arrow's inner
 * edge.
 */
package com.caldatro.artemislite.target;

import android.graphics.PointF;

public class FaceRing {
    private final PointF center = new PointF(0, 0); // ring center
    /**
     * Face compares with <=, so an arrow edge exactly on this radius scores this ring.
     */
    private final double radius; // radius from center
    private final int value; // scoring value (e.g. 10, 9)
    private final String notation; // scoring notation

    public FaceRing(double r, int v, String n) {
        radius = r;
        value = v;
        notation = n;
    }

    public FaceRing(float x, float y, double r, int v, String n) {
        center.set(x, y);
        radius = r;
        value = v;
        notation = n;
    }

    public String getNotation() {
        return notation;
    }

    public double getRadius() {
        return radius;
    }

    public int getValue() {
        return value;
    }
}
