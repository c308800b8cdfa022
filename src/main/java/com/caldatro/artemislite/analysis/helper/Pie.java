/*
 * Collects 2D points, turns each into a polar radius and angle, and reduces them to eight relative
 * weights for 45-degree sectors. The points are kept in add. Every change only sets a dirty flag:
 * a new point, reset, a new minimum radius, or a preference switch of the algorithm.
 * getRelativeSegmentValue then recomputes lazily through compute and computeSegments. The selected
 * algorithm fills raw sector sums, which are divided by their total so the eight values add up to
 * 1.
 */
package com.caldatro.artemislite.analysis.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;

import java.util.ArrayList;

import util.Preconditions;

public class Pie implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Added to each sector angle in the polar-plot algorithm; at 0.0 it leaves the angles as they
     * are.
     */
    private static final double PHI_OVERLAP = 0.0;
    private final SharedPreferences mPrefs;

    private AnalysisSettingsFragment.PieAlgorithm mAlgo;           // selected pie computation algorithm
    /**
     * Index k covers the sector centred on 45*k degrees; holds raw sums while computing and
     * fractions afterwards.
     */
    private final double[] mSegments;                              // computed segment values
    /**
     * Only compute clears it, so repeated reads without changes reuse mSegments.
     */
    private boolean mDirty = false;                                // mark all data to be recalculated
    private final ArrayList<Polar> mData;                          // holds all added points in polar coordinates
    /**
     * Points with a radius at or below this are skipped by every algorithm but stay stored, so
     * lowering it again brings them back.
     */
    private double mRmin;                                          // min radius

    /**
     * Field initializers run first, so the dirty flag set by setAlgorithm survives and the first
     * read computes.
     */
    public Pie(Context c) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(c);
        setAlgorithm(AnalysisSettingsFragment.getPieAlgorithm(mPrefs));
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        mSegments = new double[8];
        mData = new ArrayList<>();

        mRmin = 0.0;
    }

    private static class Polar {
        final double r;
        final double phi;

        Polar(double r, double phi) {
            this.r = r;
            this.phi = phi;
        }
    }

    /**
     * Sectors are zeroed first because every algorithm only adds to them; with no points the
     * result stays all zeros.
     */
    private void compute() {
        if (!mDirty) return;

        // Clear all segment values
        for (int i = 0; i < 8; i++)
            mSegments[i] = 0.0;

        // Compute new segment values
        if (mData.size() > 0)
            computeSegments();

        // Data set is clean again
        mDirty = false;
    }

    private void computeSegments() {
        // Shortcut
        if (mData.size() == 0)
            return;

        // Assign to sectors using a specific computation algorithm
        switch (mAlgo) {
            case COUNT:
                computeSegmentsCount();
                break;

            case RADIUS_ROOT:
                computeSegmentsRadiusRoot();
                break;

            case RADIUS:
                computeSegmentsRadius();
                break;

            case RADIUS_SQUARE:
                computeSegmentsRadiusSquare();
                break;

            case POLAR_PLOT:
                computeSegmentsPolarPlot();
                break;
        }

        // Convert to relative values
        double total = 0.0;
        // Example: sums [2,1,0,0,0,0,0,1] give a total of 4 and fractions 0.5, 0.25, 0, ..., 0.25.
        // A zero total, e.g. when every point lies within mRmin, leaves all zeros instead of
        // dividing by zero.
        for (int i = 0; i < 8; i++)
            total += mSegments[i];
        if (total > 0)
            for (int i = 0; i < 8; i++)
                mSegments[i] /= total;
    }

    private void computeSegmentsCount() {
        for (Polar p : mData) {
            if (p.r <= mRmin)
                continue;
            int index = getSegmentIndex(p.phi);
            mSegments[index]++;
        }
    }

    /**
     * Each point feeds every sector whose projection r*cos(45k - phi) is positive, adding its
     * square root. Example r=4, phi=0: sector 0 gets 2, sectors 1 and 7 about 1.68 each, and
     * sectors 2 to 6 nothing or next to nothing.
     */
    private void computeSegmentsPolarPlot() {
        for (Polar p : mData) {
            if (p.r <= mRmin)
                continue;

            double sr;

            sr = p.r * Math.cos(Math.toRadians((-p.phi) + PHI_OVERLAP));
            if (sr > 0)
                mSegments[0] += Math.sqrt(sr);

            sr = p.r * Math.cos(Math.toRadians((-p.phi + 45.0) + PHI_OVERLAP));
            if (sr > 0)
                mSegments[1] += Math.sqrt(sr);

            sr = p.r * Math.cos(Math.toRadians((-p.phi + 90.0) + PHI_OVERLAP));
            if (sr > 0)
                mSegments[2] += Math.sqrt(sr);

            sr = p.r * Math.cos(Math.toRadians((-p.phi + 135.0) + PHI_OVERLAP));
            if (sr > 0)
                mSegments[3] += Math.sqrt(sr);

            sr = p.r * Math.cos(Math.toRadians((-p.phi + 180.0) + PHI_OVERLAP));
            if (sr > 0)
                mSegments[4] += Math.sqrt(sr);

            sr = p.r * Math.cos(Math.toRadians((-p.phi + 225.0) + PHI_OVERLAP));
            if (sr > 0)
                mSegments[5] += Math.sqrt(sr);

            sr = p.r * Math.cos(Math.toRadians((-p.phi + 270.0) + PHI_OVERLAP));
            if (sr > 0)
                mSegments[6] += Math.sqrt(sr);

            sr = p.r * Math.cos(Math.toRadians((-p.phi + 315.0) + PHI_OVERLAP));
            if (sr > 0)
                mSegments[7] += Math.sqrt(sr);
        }
    }

    private void computeSegmentsRadius() {
        for (Polar p : mData) {
            if (p.r <= mRmin)
                continue;

            int index = getSegmentIndex(p.phi);
            mSegments[index] += p.r;
        }
    }

    /**
     * The square root softens the radius weighting: r=4 adds 2, r=9 adds 3.
     */
    private void computeSegmentsRadiusRoot() {
        for (Polar p : mData) {
            if (p.r <= mRmin)
                continue;

            int index = getSegmentIndex(p.phi);
            mSegments[index] += Math.sqrt(p.r);
        }
    }

    /**
     * The squared radius stresses far points most: r=3 adds 9.
     */
    private void computeSegmentsRadiusSquare() {
        for (Polar p : mData) {
            if (p.r <= mRmin)
                continue;

            // Compute the index
            int index = getSegmentIndex(p.phi);
            mSegments[index] += p.r * p.r;
        }
    }

    private void setAlgorithm(AnalysisSettingsFragment.PieAlgorithm alg) {
        mAlgo = alg;
        mDirty = true;
    }

    /**
     * Each upper bound belongs to the lower sector, and angles above 337.5 wrap to sector 0.
     * Example: 30 gives 1, 180 gives 4, 350 gives 0.
     */
    private int getSegmentIndex(double phi) {
        int index;
        if (phi <= 22.5)
            index = 0;
        else if (phi <= 67.5)
            index = 1;
        else if (phi <= 112.5)
            index = 2;
        else if (phi <= 157.5)
            index = 3;
        else if (phi <= 202.5)
            index = 4;
        else if (phi <= 247.5)
            index = 5;
        else if (phi <= 292.5)
            index = 6;
        else if (phi <= 337.5)
            index = 7;
        else
            index = 0;
        return index;
    }

    /**
     * atan2(x, y) takes x first, so the angle is measured from the +y axis towards +x, and adding
     * pi shifts it to 0..360 degrees. Example: (0,1) gives 180, (1,0) gives 270, (-1,0) gives 90.
     */
    public void add(float x, float y) {
        // Convert to polar coordinates
        double r = Math.sqrt(x * x + y * y);
        double phi = (Math.atan2(x, y) + Math.PI) * 180 / Math.PI;
        mData.add(new Polar(r, phi));

        // Mark data dirty
        mDirty = true;
    }

    public double getRelativeSegmentValue(int i) {
        Preconditions.check(i >= 0 && i <= 7);
        compute();
        return mSegments[i];
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key == null) {
            return;
        }

        // Only this key matters here; other preference changes leave the cached segments valid.
        if (key.contentEquals("analysis_pie_algo")) {
            setAlgorithm(AnalysisSettingsFragment.getPieAlgorithm(mPrefs));
        }
    }

    /**
     * Keeps the algorithm and minimum radius.
     */
    public void reset() {
        mData.clear();
        mDirty = true;
    }

    public void setMinimum(double r) {
        mRmin = r;
        mDirty = true;
    }

    public double getMinimum() {
        return mRmin;
    }

    public int size() {
        return mData.size();
    }
}
