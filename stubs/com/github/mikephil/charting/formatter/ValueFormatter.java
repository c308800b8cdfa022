// Stand-in for the unserved MPAndroidChart library: turns a value into the text that a chart draws.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    /** Text for an axis label or a drawn value. */
    public abstract String getFormattedValue(float value);
}
