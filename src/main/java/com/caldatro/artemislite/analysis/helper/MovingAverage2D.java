package com.caldatro.artemislite.analysis.helper;

import android.graphics.PointF;

import java.util.ArrayList;

import util.Preconditions;

/**
 * Moving average class
 * This class keeps track of the latest N points
 */
public abstract class MovingAverage2D extends Average2D {
    private int mNWindow;
    protected final ArrayList<PointF> mAllData;

    public MovingAverage2D(int nWindow) {
        Preconditions.checkArgument(nWindow > 0);
        mAllData = new ArrayList<>();
        mNWindow = nWindow;
    }

    private void prune() {
        // Drops the oldest entries of the inherited data list until at most mNWindow remain.
        while (data.size() > mNWindow) {
            data.remove(0);
        }
    }

    @Override
    public void add(float x, float y) {
        super.add(x, y);
        // The full history is kept so setNWindow can rebuild the window.
        mAllData.add(new PointF(x, y));
        prune();
    }

    @Override
    public void reset() {
        super.reset();
        mAllData.clear();
    }

    /**
     * Set a new window width
     * @param nWindow
     */
    public void setNWindow(int nWindow) {
        mNWindow = nWindow;
        super.reset();
        for (PointF point : mAllData) {
            // super.add rather than add, so replayed points are not appended to mAllData a second
            // time.
            super.add(point.x, point.y);
            prune();
        }
    }

    /**
     * Get the width of the moving window.
     * @return window width
     */
    public int getNWindow() {
        return mNWindow;
    }
}
