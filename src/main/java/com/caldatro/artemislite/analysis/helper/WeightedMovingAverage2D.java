/*
 * Moving average weighting points by their iteration order in data: the first has weight 1, the
 * next 2, and so on.
 */
package com.caldatro.artemislite.analysis.helper;

import android.graphics.PointF;

public class WeightedMovingAverage2D extends MovingAverage2D {

    public WeightedMovingAverage2D(int n) {
        super(n);
    }

    @Override
    protected void computeAverage() {
        double x = 0.0;
        double y = 0.0;
        int i = 0;
        for (PointF p: data) {
            x += (i + 1) * p.x;
            y += (i + 1) * p.y;
            i += 1;
        }
        // Sum of weights 1..i; with three points it is 6.
        int c = i * (i + 1) / 2;
        avg.set((float)(x / c), (float)(y / c));
    }
}
