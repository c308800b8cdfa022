package com.caldatro.artemislite.spineselector;

import com.caldatro.artemislite.database.metrics.LengthMetric;

/**
 * Rule of thumb for the static spine (deflection in inches) that suits a bow: the spine is
 * inversely proportional to the bow's effective draw weight, about 0.650" at 40 lbs for a 28"
 * draw, and every inch of draw (and so of arrow) beyond 28" acts like 3 lbs more.
 */
abstract class SpineSelector {

    private static final int INCH = 4;        // LengthMetric unit
    static final int LBS = 1;                 // ForceMetric unit
    private static final double SPINE_TIMES_LBS = 26.0;
    private static final double REFERENCE_DRAW_LENGTH_INCH = 28.0;
    private static final double LBS_PER_INCH = 3.0;

    private final LengthMetric drawLength = new LengthMetric();

    public void setDrawLength(LengthMetric drawLength) {
        this.drawLength.set(drawLength);
    }

    /** The draw weight in lbs that acts on the arrow, or a value &lt;= 0 when it is not known. */
    abstract double getEffectiveWeightLbs();

    /**
     * The suggested spine in inches of deflection, without a value when draw length or weight is
     * missing or not positive.
     */
    public LengthMetric getSpine() {
        final LengthMetric spine = new LengthMetric();
        spine.setUnits(INCH);
        final double weight = getEffectiveWeightLbs();
        if (drawLength.hasValue() && drawLength.get(INCH) > 0 && weight > 0) {
            final double effective = weight + LBS_PER_INCH * (drawLength.get(INCH) - REFERENCE_DRAW_LENGTH_INCH);
            if (effective > 0) {
                spine.setValue(SPINE_TIMES_LBS / effective);
            }
        }
        return spine;
    }
}
