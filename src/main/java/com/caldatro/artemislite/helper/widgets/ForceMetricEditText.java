/*
 * A MetricEditText for ForceMetric values, with only the constructor used when inflating from XML.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.caldatro.artemislite.database.metrics.ForceMetric;

public class ForceMetricEditText extends MetricEditText<ForceMetric> {

    public ForceMetricEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
