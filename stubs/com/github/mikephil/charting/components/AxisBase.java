// Stand-in for the unserved MPAndroidChart library: the settings of an axis, and the values where its
// labels and grid lines go.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AxisBase extends ComponentBase {

    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mCenterAxisLabels = false;
    private DashPathEffect mGridDashPathEffect;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mDrawLimitLinesBehindData = false;
    private ValueFormatter mValueFormatter;
    private boolean mCustomAxisMin = false;
    private boolean mCustomAxisMax = false;
    private float mAxisMinimum;
    private float mAxisMaximum;
    /** Decimals of the plain label format, from the last computed label step. */
    private int mDecimals;

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels spread evenly from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void addLimitLine(LimitLine limitLine) {
        mLimitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    /** A null formatter gives plain numbers. */
    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * The value goes to the formatter's getFormattedValue, but the library formats axis labels
     * through getAxisLabel, so a formatter that overrides only getAxisLabel shows its own text in
     * the library but not here.
     */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null)
            return mValueFormatter.getFormattedValue(value);
        return String.format(Locale.getDefault(), "%." + mDecimals + "f", value);
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    /**
     * The values in [min, max] where labels go (a round step, at least the granularity, or exactly
     * the label count when forced). Centred labels sit halfway between two steps.
     */
    public float[] computeLabelValues(float min, float max) {
        double range = max - min;
        if (!(range > 0) || Double.isInfinite(range))
            return new float[0];
        List<Float> values = new ArrayList<>();
        double step;
        if (mForceLabels) {
            step = range / (mLabelCount - 1);
            for (int i = 0; i < mLabelCount; i++)
                values.add((float) (min + i * step));
        } else {
            double raw = range / mLabelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double digit = raw / magnitude;
            // The step is rounded up to 1, 2, 5 or 10 times a power of ten, but the library rounds
            // the raw step to one significant digit and only raises digits above 5 to 10: range 18
            // with 6 labels gives a raw step of 3, which becomes 5 here but stays 3 in the
            // library.
            step = (digit <= 1 ? 1 : digit <= 2 ? 2 : digit <= 5 ? 5 : 10) * magnitude;
            if (mGranularityEnabled && step < mGranularity)
                step = mGranularity;
            double first = Math.ceil(min / step) * step;
            double offset = mCenterAxisLabels ? step / 2 : 0;
            if (mCenterAxisLabels)
                first -= step;
            for (double v = first; v <= max + step * 1e-4 && values.size() < 100; v += step)
                if (v + offset >= min - step * 1e-4 && v + offset <= max + step * 1e-4)
                    values.add((float) (v + offset));
        }
        double shown = mCenterAxisLabels ? step / 2 : step;
        mDecimals = 0;
        while (mDecimals < (mForceLabels ? 2 : 6) && Math.abs(shown * Math.pow(10, mDecimals) - Math.rint(shown * Math.pow(10, mDecimals))) > 1e-6)
            mDecimals++;
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = values.get(i);
        return result;
    }
}
