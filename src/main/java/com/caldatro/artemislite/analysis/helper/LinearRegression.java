package com.caldatro.artemislite.analysis.helper;

import java.util.ArrayList;

/**
 * Helper class to compute a linear regression
 */
public class LinearRegression {
    private double mA;
    private double mB;
    private double mR2;
    private boolean mDirty;
    private final ArrayList<LongPair> mData = new ArrayList<>();
    private final ArrayList<LongPair> mWindowData = new ArrayList<>();
    /**
     * Starts at 0. Until setNWindow is called, prune() empties the window on every add and the
     * getters return 0.
     */
    private int mNWindow;

    public LinearRegression() {
        mDirty = true;
        reset();
    }

    /**
     * Helper class to hold two longs
     */
    private static class LongPair {
        final long x;
        final long y;

        private LongPair(long x, long y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Do the linear regression
     */
    private void compute() {
        int n = mWindowData.size();
        // Cleared before the empty check, so an empty window leaves A, B and R2 at the zeros set
        // by reset or setNWindow.
        mDirty = false;
        if (n == 0) return;

        double sx = 0.0;
        double sy = 0.0;
        for (int i = 0; i < n; i++) {
            long x = mWindowData.get(i).x;
            long y = mWindowData.get(i).y;
            sx += x;
            sy += y;
        }

        // mean
        double mx = sx / n;
        double my = sy / n;

        // compute sums of squares
        double sxx = 0.0;
        double syy = 0.0;
        double sxy = 0.0;

        for (int i = 0; i < n; i++) {
            long x = mWindowData.get(i).x;
            long y = mWindowData.get(i).y;
            sxx += (x - mx) * (x - mx);
            syy += (y - my) * (y - my);
            sxy += (x - mx) * (y - my);
        }

        mA = sxy / sxx;
        mB = my - mA * mx;

        double sse = 0.0;
        for (int i = 0; i < n; i++) {
            long x = mWindowData.get(i).x;
            // Squared distance of each fitted value from the mean of y, so mR2 is explained
            // variation divided by total variation (syy).
            sse += (mA * x + mB - my) * (mA * x + mB - my);
        }

        mR2 = sse / syy;
    }

    private void prune() {
        // Oldest points are at the front and are dropped first, leaving the last mNWindow points.
        while (mWindowData.size() > mNWindow) {
            mWindowData.remove(0);
        }
    }

    /**
     * Adds data to the window computation and a complete set that can be retrieved later
     * @param x value
     * @param y value
     */
    public void add(long x, long y) {
        mDirty = true;
        LongPair point = new LongPair(x, y);
        // mData keeps every point regardless of the window, so setNWindow can rebuild the window
        // from it.
        mData.add(point);
        mWindowData.add(point);
        prune();
    }

    /**
     * Get the A factor of the fit (y=Ax+B)
     * @return value of A
     */
    public double getA() {
        if (mDirty) compute();
        return mA;
    }

    /**
     * Get the B factor of the fit (y=Ax+B)
     * @return value of B
     */
    public double getB() {
        if (mDirty) compute();
        return mB;
    }

    /**
     * Get the coefficient of determination of the fit
     * @return value of R2
     */
    public double getR2() {
        if (mDirty) compute();
        return mR2;
    }

    /**
     * Reset (clear) dataset
     */
    public void reset() {
        mDirty = true;
        mA = 0.0;
        mB = 0.0;
        mR2 = 0.0;
        mData.clear();
        mWindowData.clear();
    }

    /**
     * Set window size for fit. If smaller than the number
     * of points, only the neighboring points will be used for the least square fit.
     * @param nWindow size of window
     */
    public void setNWindow(int nWindow) {
        mNWindow = nWindow;
        mDirty = true;
        mWindowData.clear();
        mA = 0.0;
        mB = 0.0;
        mR2 = 0.0;
        // Replays all points in order, leaving the window with the most recent nWindow of them.
        for (LongPair point : mData) {
            mWindowData.add(point);
            prune();
        }
    }

    /**
     * Get the size of the moving window for linear regression.
     * @return window size
     */
    public int getNWindow() {
        return mNWindow;
    }
}
