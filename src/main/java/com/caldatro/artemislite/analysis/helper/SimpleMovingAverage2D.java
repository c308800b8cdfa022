/*
 * Adds nothing to MovingAverage2D beyond passing n to its constructor.
 */
package com.caldatro.artemislite.analysis.helper;

public class SimpleMovingAverage2D extends MovingAverage2D {

    public SimpleMovingAverage2D(int n) {
        super(n);
    }

}
