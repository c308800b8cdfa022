/*
 * Mutable sample of time with x, y and cant values. AimPatternBlob also stores differences between
 * points in this type, so fields may be negative.
 */
package com.caldatro.artemislite.motion.helper;

public class AimPoint {
    public int t;           // time
    public double x;        // arbitrary units
    public double y;        // arbitrary units
    public double bowcant;  // arbitrary units

    public AimPoint(int t, double x, double y, double bowcant) {
        this.t = t;
        this.x = x;
        this.y = y;
        this.bowcant = bowcant;
    }

    @Override
    public String toString() {
        return "P(" + t + ")=(" + x + "," + y + ","+ bowcant + ")";
    }
}
