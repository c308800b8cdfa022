/*
 * A MetricEditText for LengthMetric values, with only the constructor used when inflating from
 * XML.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.caldatro.artemislite.database.metrics.LengthMetric;

public class LengthMetricEditText extends MetricEditText<LengthMetric> {

    public LengthMetricEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
