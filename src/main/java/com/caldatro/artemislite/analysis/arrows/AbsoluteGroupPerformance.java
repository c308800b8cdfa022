package com.caldatro.artemislite.analysis.arrows;

import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;

import util.Preconditions;

/**
 * Tracks one arrow's shots against the shots of all other arrows in the set. The alert level
 * (capped at 5) is recomputed only when it is read after new data.
 */
public class AbsoluteGroupPerformance {

    // arrow id of the arrow of interested
    private final long mId;

    // (optional) ident
    protected final int mIdent;

    // Avarage arrow placement of the set of arrows (except for arrow of interested)
    protected final CumulativeAverage2D mOtherAverages;

    // Avarage arrow placement of the arrow of interest
    protected final CumulativeAverage2D mMyAverage;

    // Last known state
    protected boolean mDirty = true;
    protected int mAlertLevel = 0;


    public AbsoluteGroupPerformance(long arrowId, int ident) {

        // -1 is the "no arrow" id, so a tracker cannot be created for it.
        Preconditions.checkArgument(arrowId != -1L);
        mIdent = ident;
        mId = arrowId;

        mOtherAverages = new CumulativeAverage2D();
        mMyAverage = new CumulativeAverage2D();

        reset();

    }


    public void add(long arrowId, float x, float y) {

        // Any new shot invalidates the cached alert level, whichever average it goes into.
        mDirty = true;

        if (mId == arrowId)
            mMyAverage.add(x,y);
        else
            mOtherAverages.add(x,y);

    }



    /**
     * Ordering by alert level. It only returns non-zero when the larger level is above 0, so two
     * arrows with level 0 or below compare equal.
     */
    public int compare(AbsoluteGroupPerformance o) {

        double alevel1 = getAlertLevel();
        double alevel2 = o.getAlertLevel();

        if (alevel1 > 0 && alevel1 > alevel2)
            return 1;

        if (alevel2 > 0 && alevel1 < alevel2)
            return -1;

        return 0;

    }


    protected void compute() {

        // Check if the group performance stats are up to date
        if (!mDirty)
            return;

        // Set state
        mDirty = false;


        // Check for enough observations
        // There must be at least 3 shots with the arrow AND at least 3 other shots
        if (mMyAverage.size() < 3 || mOtherAverages.size() < 3) {
            // Needs at least 3 shots with this arrow and 3 with the others, or no alert is raised.
            mAlertLevel = 0;
            return;
        }


        double d1 = 0.0;
        double d2 = 0.0;


        // METRIC #1. Number of standard deviations that my arrow average is away from average
        // for other arrows

        // How much do the other arrows with this arrowset spread over the target?
        double sigma     = mOtherAverages.getStdDev();

        double dx, dy;

        // Enough other shots?
        if (sigma > 0.0) {

            // Difference between my average and overal average
            dx = mMyAverage.getAverage().x - mOtherAverages.getAverage().x;
            dy = mMyAverage.getAverage().y - mOtherAverages.getAverage().y;

            // Compute first distance, express it in terms of sigma
            d1 = Math.sqrt(dx*dx + dy*dy) / sigma;

        }



        // Metric #2: My arrow group standard deviation ratio with avarage for other arrows

        // How much do my arrows with this arrowset spread over the target?
        double s = mMyAverage.getStdDev();


        // Enough other shots?
        if (sigma > 0.0) {
            // Group size of this arrow relative to the others; 1.0 means the same spread.
            d2 = s / sigma;
        }



        mAlertLevel = 0;

        // chosen constants for the score algorithm
        final double CENTERTHR  = 0.5;
        // Example: d1=0.8, d2=1.0 gives floor(0.3/0.15)+1 = 3 plus floor(-0.1/0.2) = -1, so level
        // 2. A small d2 can pull the total below zero.
        final double SIZETHR    = 1.1;
        final double CENTERSCAL = 0.15;
        final double SIZESCAL   = 0.2;


        // Performance is reported if distance is above threshold, or group size is above threshold
        if (d1 > CENTERTHR || d2 > SIZETHR) {

            // Distance metric plus group size metric
            mAlertLevel = (int) Math.floor((d1 - CENTERTHR)/CENTERSCAL) + 1
                    + (int) Math.floor((d2 - SIZETHR)/SIZESCAL);

            // Only an upper cap is applied; there is no lower bound.
            if (mAlertLevel > 5)
                mAlertLevel = 5;

        }



    }

    public int getAlertLevel() {

        compute();

        return mAlertLevel;

    }



    public void reset() {
        mMyAverage.reset();
        mOtherAverages.reset();
        mAlertLevel = 0;
        mDirty = true;
    }

    public long getId() { return mId; }

    public int getIdent() {
        return mIdent;
    }
}
