package com.caldatro.artemislite.spineselector;

import com.caldatro.artemislite.database.metrics.ForceMetric;

/**
 * Spine for a compound from its draw length and peak weight; the cam type tells how much harder
 * than its peak weight the bow drives the arrow.
 */
public class CompoundSpineSelector extends SpineSelector {

    private final CamType camType;
    private final ForceMetric peakWeight = new ForceMetric();

    public CompoundSpineSelector(CamType camType) {
        this.camType = camType;
    }

    public void setPeakWeight(ForceMetric peakWeight) {
        this.peakWeight.set(peakWeight);
    }

    @Override
    double getEffectiveWeightLbs() {
        return peakWeight.hasValue() ? peakWeight.get(LBS) * camType.weightFactor : 0;
    }
}
