/*
 * Specialises MetricEditText for WeightMetric values and only passes its constructor arguments to
 * the superclass.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.caldatro.artemislite.database.metrics.WeightMetric;

public class WeightMetricEditText extends MetricEditText<WeightMetric> {

    public WeightMetricEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
