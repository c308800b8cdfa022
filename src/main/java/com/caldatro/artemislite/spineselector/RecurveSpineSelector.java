package com.caldatro.artemislite.spineselector;

import com.caldatro.artemislite.database.metrics.ForceMetric;

/**
 * Spine for a recurve from its draw length and its weight on the fingers at full draw.
 */
public class RecurveSpineSelector extends SpineSelector {

    private final ForceMetric drawWeight = new ForceMetric();

    public void setDrawWeight(ForceMetric drawWeight) {
        this.drawWeight.set(drawWeight);
    }

    @Override
    double getEffectiveWeightLbs() {
        return drawWeight.hasValue() ? drawWeight.get(LBS) : 0;
    }
}
