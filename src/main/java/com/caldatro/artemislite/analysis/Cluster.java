package com.caldatro.artemislite.analysis;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Cluster of points.
 */
public class Cluster {

    /**
     * Count of all points across the clusters; the weight is this cluster's share of it.
     */
    private final int mNTotal;
    public final ArrayList<PointF> mPoints;

    private boolean mDirty;
    private final PointF mCoG;
    private double mWeight;

    /**
     * Constructor.
     *
     * @param point a point
     * @param nTotal number of all points
     */
    public Cluster(PointF point, int nTotal) {
        mPoints = new ArrayList<>();
        mWeight = 0.f;

        mCoG = new PointF();

        mPoints.add(point);
        mNTotal = nTotal;
        mDirty = true;
    }

    /**
     * Centre and weight are recomputed only after add() has marked the cluster dirty. Points (0,0)
     * and (2,4) with nTotal 4 give a centre of (1,2) and a weight of 0.5.
     */
    private void compute() {
        if (!mDirty) {
            return;
        }

        double cogx = 0.;
        double cogy = 0.;
        for (PointF p : mPoints) {
            cogx += p.x;
            cogy += p.y;
        }
        cogx /= mPoints.size();
        cogy /= mPoints.size();
        mCoG.set((float) cogx, (float) cogy);

        mWeight = mPoints.size() / (double) mNTotal;

        mDirty = false;
    }

    public void add(PointF point) {
        mPoints.add(point);
        mDirty = true;
    }

    /**
     * Get Center of Gravity of this cluster.
     *
     * @return center of gravity
     */
    public PointF getCoG() {
        compute();
        return mCoG;
    }

    /**
     * Get size of this cluster.
     *
     * @return size of this cluster
     */
    public int getSize() {
        return mPoints.size();
    }

    /**
     * Returns the weight from the last getCoG() call. It stays 0 until getCoG() has run.
     */
    public double getWeight() {
        return mWeight;
    }
}
