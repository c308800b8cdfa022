package com.caldatro.artemislite.spineselector;

/**
 * Cam of a compound bow, with the factor by which its stored energy makes the peak weight act
 * heavier on the arrow.
 */
public enum CamType {
    HARD(1.2);

    final double weightFactor;

    CamType(double weightFactor) {
        this.weightFactor = weightFactor;
    }
}
