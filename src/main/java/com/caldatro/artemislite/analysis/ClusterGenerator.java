package com.caldatro.artemislite.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Groups the added points into the number of clusters set in the analysis settings, by
 * agglomerative clustering: every point starts as a cluster, and the two clusters with the
 * nearest centres of gravity are merged until that number is left. The work runs on a background
 * thread; getCluster() starts it when the points changed and returns null until the listeners
 * hear onClusterGeneratorHaveResult() on the main thread.
 */
public class ClusterGenerator implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The work grows with the square of the points; above this many points the generator gives
     * up and overflow() reports it.
     */
    private static final int MAX_POINTS = 2000;

    public interface OnClusterGeneratorResult {
        void onClusterGeneratorSettingsChanged();

        void onClusterGeneratorProgressUpdate(int progressPercent);

        void onClusterGeneratorHaveResult();
    }

    private final SharedPreferences mPrefs;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<OnClusterGeneratorResult> mListeners = new ArrayList<>();
    private final ArrayList<PointF> mPoints = new ArrayList<>();
    private ArrayList<Cluster> mClusters = new ArrayList<>();

    private int mNClusters;
    private boolean mDirty = false;
    private boolean mRunning = false;
    private boolean mOverflow = false;
    /**
     * Raised on every change, so a result computed from older points is dropped.
     */
    private volatile int mGeneration = 0;

    public ClusterGenerator(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mNClusters = AnalysisSettingsFragment.getNClusters(mPrefs);
        mPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    public void add(float x, float y) {
        if (mPoints.size() >= MAX_POINTS) {
            mOverflow = true;
            return;
        }
        mPoints.add(new PointF(x, y));
        changed();
    }

    public void reset() {
        mPoints.clear();
        mClusters = new ArrayList<>();
        mOverflow = false;
        changed();
    }

    public boolean overflow() {
        return mOverflow;
    }

    public int getNClusters() {
        return mNClusters;
    }

    /**
     * Cluster i (0-based) of the last result, or null while computing or when there are fewer
     * clusters than points allow.
     */
    public Cluster getCluster(int i) {
        if (mDirty) {
            start();
        }
        if (mRunning || i < 0 || i >= mClusters.size()) {
            return null;
        }
        return mClusters.get(i);
    }

    public void registerOnClusterGeneratorResultListener(OnClusterGeneratorResult listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterOnClusterGeneratorResultListener(OnClusterGeneratorResult listener) {
        mListeners.remove(listener);
    }

    /**
     * Drops the computation in progress; the next getCluster() starts again.
     */
    public void withdraw() {
        if (mRunning) {
            mGeneration++;
            mRunning = false;
            mDirty = true;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (!AnalysisSettingsFragment.P_N_CLUSTERS.equals(key)) {
            return;
        }
        final int n = AnalysisSettingsFragment.getNClusters(mPrefs);
        if (n == mNClusters) {
            return;
        }
        mNClusters = n;
        changed();
        for (OnClusterGeneratorResult listener : new ArrayList<>(mListeners)) {
            listener.onClusterGeneratorSettingsChanged();
        }
        start();
    }

    private void changed() {
        mGeneration++;
        mRunning = false;
        mDirty = true;
    }

    private void start() {
        mDirty = false;
        if (mPoints.isEmpty()) {
            mClusters = new ArrayList<>();
            return;
        }
        mRunning = true;
        final int generation = mGeneration;
        final ArrayList<PointF> points = new ArrayList<>(mPoints);
        final int nClusters = mNClusters;

        new Thread(() -> {
            final ArrayList<Cluster> result = generate(points, nClusters, generation);
            mHandler.post(() -> {
                if (result == null || generation != mGeneration) {
                    return;
                }
                mClusters = result;
                mRunning = false;
                for (OnClusterGeneratorResult listener : new ArrayList<>(mListeners)) {
                    listener.onClusterGeneratorHaveResult();
                }
            });
        }, "ClusterGenerator").start();
    }

    private void postProgress(final int percent, final int generation) {
        mHandler.post(() -> {
            if (generation != mGeneration) {
                return;
            }
            for (OnClusterGeneratorResult listener : new ArrayList<>(mListeners)) {
                listener.onClusterGeneratorProgressUpdate(percent);
            }
        });
    }

    /**
     * Merges the nearest pair of clusters until nClusters are left, the largest first in the
     * result. Each cluster keeps its nearest neighbour, so only the rows that pointed at a merged
     * cluster are searched again. Returns null when withdrawn.
     */
    private ArrayList<Cluster> generate(ArrayList<PointF> points, int nClusters, int generation) {
        final int nTotal = points.size();
        final ArrayList<Cluster> clusters = new ArrayList<>(nTotal);
        for (PointF p : points) {
            clusters.add(new Cluster(p, nTotal));
        }

        int m = clusters.size();
        final int[] nearest = new int[m];
        final double[] nearestDist = new double[m];
        for (int i = 0; i < m; i++) {
            findNearest(clusters, i, m, nearest, nearestDist);
        }

        final int nMerges = Math.max(0, m - nClusters);
        int lastPercent = -1;
        for (int merge = 0; merge < nMerges; merge++) {
            if (generation != mGeneration) {
                return null;
            }

            // The nearest pair overall
            int a = 0;
            for (int i = 1; i < m; i++) {
                if (nearestDist[i] < nearestDist[a]) a = i;
            }
            int b = nearest[a];
            if (b < a) { final int t = a; a = b; b = t; }

            // Merge b into a, then move the last cluster into b's slot
            final Cluster ca = clusters.get(a);
            for (PointF p : clusters.get(b).mPoints) {
                ca.add(p);
            }
            m--;
            clusters.set(b, clusters.get(m));
            clusters.remove(m);
            nearest[b] = nearest[m];
            nearestDist[b] = nearestDist[m];
            for (int i = 0; i < m; i++) {
                if (nearest[i] == m) nearest[i] = b;
            }

            if (m < 2) break;

            findNearest(clusters, a, m, nearest, nearestDist);
            for (int i = 0; i < m; i++) {
                if (i == a) continue;
                if (nearest[i] == a || nearest[i] == b) {
                    findNearest(clusters, i, m, nearest, nearestDist);
                } else {
                    final double d = distance(clusters.get(i), ca);
                    if (d < nearestDist[i]) {
                        nearest[i] = a;
                        nearestDist[i] = d;
                    }
                }
            }

            final int percent = 100 * (merge + 1) / nMerges;
            if (percent / 10 != lastPercent / 10) {
                lastPercent = percent;
                postProgress(percent, generation);
            }
        }

        Collections.sort(clusters, (c1, c2) -> Integer.compare(c2.getSize(), c1.getSize()));
        for (Cluster c : clusters) {
            c.getCoG();
        }
        return clusters;
    }

    private static void findNearest(ArrayList<Cluster> clusters, int i, int m, int[] nearest, double[] nearestDist) {
        nearest[i] = i;
        nearestDist[i] = Double.MAX_VALUE;
        final Cluster ci = clusters.get(i);
        for (int j = 0; j < m; j++) {
            if (j == i) continue;
            final double d = distance(ci, clusters.get(j));
            if (d < nearestDist[i]) {
                nearest[i] = j;
                nearestDist[i] = d;
            }
        }
    }

    private static double distance(Cluster c1, Cluster c2) {
        final PointF p1 = c1.getCoG();
        final PointF p2 = c2.getCoG();
        final double dx = p1.x - p2.x;
        final double dy = p1.y - p2.y;
        return dx * dx + dy * dy;
    }
}
