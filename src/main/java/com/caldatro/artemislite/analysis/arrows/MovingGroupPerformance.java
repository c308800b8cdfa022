package com.caldatro.artemislite.analysis.arrows;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Like AbsoluteGroupPerformance, but only over recent shots: the last window shots of this arrow
 * against the last window ends' worth of shots of the other arrows (nShotsPerEnd - 1 per end).
 */
public class MovingGroupPerformance extends AbsoluteGroupPerformance {

    private final int mNShotsPerEnd;
    private int mWindow;

    private final ArrayList<PointF> mMyShots = new ArrayList<>();
    private final ArrayList<PointF> mOtherShots = new ArrayList<>();

    public MovingGroupPerformance(long arrowId, int ident, int window, int nShotsPerEnd) {
        super(arrowId, ident);
        mWindow = window;
        mNShotsPerEnd = nShotsPerEnd;
    }

    @Override
    public void add(long arrowId, float x, float y) {
        mDirty = true;

        if (getId() == arrowId) {
            mMyShots.add(new PointF(x, y));
            while (mMyShots.size() > mWindow)
                mMyShots.remove(0);
        } else {
            mOtherShots.add(new PointF(x, y));
            while (mOtherShots.size() > mWindow * Math.max(1, mNShotsPerEnd - 1))
                mOtherShots.remove(0);
        }
    }

    /**
     * Rebuilds the averages from the recent shots before the alert level is computed.
     */
    @Override
    protected void compute() {
        if (!mDirty)
            return;

        mMyAverage.reset();
        mOtherAverages.reset();
        for (PointF p : mMyShots)
            mMyAverage.add(p.x, p.y);
        for (PointF p : mOtherShots)
            mOtherAverages.add(p.x, p.y);

        super.compute();
    }

    /**
     * Forgets all shots and takes a new window (number of shots of this arrow).
     */
    public void reset(int window) {
        mWindow = window;
        mMyShots.clear();
        mOtherShots.clear();
        reset();
    }
}
