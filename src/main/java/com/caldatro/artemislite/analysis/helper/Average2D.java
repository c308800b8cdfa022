package com.caldatro.artemislite.analysis.helper;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Average and spread of 2D points (shot positions). The results are recomputed lazily, on the
 * first read after a change. Subclasses may drop points from data (moving windows) or weigh
 * them (computeAverage).
 */
public class Average2D {

    protected final ArrayList<PointF> data = new ArrayList<>();
    protected final PointF avg = new PointF();

    private final RectF nonUniformStdDev = new RectF();
    private double stdDevX;
    private double stdDevY;
    private boolean dirty = true;

    public void add(float x, float y) {
        data.add(new PointF(x, y));
        dirty = true;
    }

    public void reset() {
        data.clear();
        dirty = true;
    }

    public int size() {
        return data.size();
    }

    /**
     * The points themselves (the ones in the window for moving averages).
     */
    public List<PointF> getData() {
        return data;
    }

    /**
     * Plain mean of the points; (0,0) without points.
     */
    protected void computeAverage() {
        double x = 0.0;
        double y = 0.0;
        for (PointF p : data) {
            x += p.x;
            y += p.y;
        }
        final int n = data.size();
        if (n > 0) {
            avg.set((float) (x / n), (float) (y / n));
        } else {
            avg.set(0f, 0f);
        }
    }

    /**
     * Standard deviations around the average: per axis over all points, and per side over the
     * points on that side (left/right of the average x, top/bottom of the average y), as
     * magnitudes in a RectF.
     */
    private void compute() {
        if (!dirty) return;
        dirty = false;

        computeAverage();

        double sx = 0.0, sy = 0.0;
        double sl = 0.0, sr = 0.0, st = 0.0, sb = 0.0;
        int nl = 0, nr = 0, nt = 0, nb = 0;
        for (PointF p : data) {
            final double dx = p.x - avg.x;
            final double dy = p.y - avg.y;
            sx += dx * dx;
            sy += dy * dy;
            if (dx < 0) { sl += dx * dx; nl++; } else if (dx > 0) { sr += dx * dx; nr++; }
            if (dy < 0) { st += dy * dy; nt++; } else if (dy > 0) { sb += dy * dy; nb++; }
        }
        final int n = data.size();
        stdDevX = (n > 0) ? Math.sqrt(sx / n) : 0.0;
        stdDevY = (n > 0) ? Math.sqrt(sy / n) : 0.0;
        nonUniformStdDev.set(
                (nl > 0) ? (float) Math.sqrt(sl / nl) : 0f,
                (nt > 0) ? (float) Math.sqrt(st / nt) : 0f,
                (nr > 0) ? (float) Math.sqrt(sr / nr) : 0f,
                (nb > 0) ? (float) Math.sqrt(sb / nb) : 0f);
    }

    public PointF getAverage() {
        compute();
        return avg;
    }

    /**
     * Mean of the x and y standard deviations.
     */
    public double getStdDev() {
        compute();
        return (stdDevX + stdDevY) / 2.0;
    }

    public RectF getNonUniformStdDev() {
        compute();
        return nonUniformStdDev;
    }

    /**
     * Iso-shot volume: the spread mapped log-linearly like the match view's plot ISV, so a
     * tighter group gives a higher value; -1 when there is no spread on one of the axes.
     */
    public double getISV() {
        compute();
        if (stdDevX <= 0 || stdDevY <= 0) {
            return -1;
        }
        final double l = Math.log((stdDevX + stdDevY) / 2.0);
        return (l - 2.57) / -0.027;
    }
}
