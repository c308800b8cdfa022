/*
 * Picks rounded axis bounds and a tick spacing for a value range and a wanted tick count. The
 * constructor can first widen the range by 30% below, clamped at zero, or by 30% above. compute()
 * runs lazily on the first getter call and caches its results, so later getters return the same
 * numbers.
 */
package com.caldatro.artemislite.graph.helper;

public class TickRangeComputer {

    private static final String TAG = "TickRangeComputer";
    private static final boolean LOCAL_LOGV = false;
    private final int mNTicks;
    private double mMin;
    private double mMax;
    private boolean computed = false;

    private Number mLowerBound;
    private Number mUpperBound;
    private Number mTickRange;

    public enum Mode { PERFECT_FIT, LOWER_30PERCENT_FREE, UPPER_30PERCENT_FREE }

    public TickRangeComputer(Number min, Number max, int ticks) {
        mMax = max.doubleValue();
        mMin = min.doubleValue();
        mNTicks = ticks;
    }

    public TickRangeComputer(Number min, Number max, int ticks, Mode mode) {
        mMax = max.doubleValue();
        mMin = min.doubleValue();
        mNTicks = ticks;

        switch (mode) {
            case LOWER_30PERCENT_FREE:
                // Example: min 10 and max 20 move min to 10 - 3 = 7.
                mMin = mMin - (mMax - mMin)*0.3;
                // Clamp the lower bound at zero
                if (mMin < 0) {
                    mMin = 0d;
                }
                break;
            case UPPER_30PERCENT_FREE:
                mMax = mMax + (mMax - mMin)*0.3;
                break;
            case PERFECT_FIT:
                // Keep the range as is
                break;
        }
    }

    private void compute() {
        if (computed) {
            return;
        }

        // Choose a tick spacing of 0.1, 0.25, 0.5, 0.75 or 1 times a power of ten
        double objectiveRange = (mMax - mMin) / ( (double) mNTicks - 1 );
        // Example: min 0, max 100 and 5 ticks give objectiveRange 25, order 100 and proportion
        // 0.25, so the spacing becomes 25.
        double order = Math.pow(10d, Math.ceil(Math.log10(objectiveRange)));
        double proportion = objectiveRange / order;

        // Proportion lies in (0.1, 1] because order is the smallest power of ten at or above
        // objectiveRange; above 0.875 the spacing stays a full power of ten.
        if (proportion <= 0.13) {
            order = order * 0.1d;
        } else if (proportion <= 0.375) {
            order = order * 0.25d;
        } else if (proportion <= 0.625) {
            order = order * 0.5d;
        } else if (proportion <= 0.875) {
            order = order * 0.75d;
        }

        // Continuing the example, the lower bound is 0 and the upper bound is round(4 + 1) * 25 =
        // 125, at least half a spacing above mMax.
        mLowerBound = Math.floor(mMin / order) * order;
        mUpperBound = Math.round(mMax / order + 1.0) * order;
        mTickRange = order;

        computed = true;
    }

    public Number getLowerBound() { compute(); return mLowerBound;}

    public Number getUpperBound() { compute(); return mUpperBound;}

    public Number getTickRange() { compute(); return mTickRange;}
}
