package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.metrics.Metric;

/**
 * A ValueEditText for one kind of Metric. The text holds the number in the metric's own unit;
 * the unit itself is chosen elsewhere (UnitsSpinner).
 */
public class MetricEditText<T extends Metric> extends ValueEditText {

	public MetricEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MetricEditText);
		if (a.hasValue(R.styleable.MetricEditText_metricedittext_fractiondigits)) {
			numberFormat.setMaximumFractionDigits(a.getInt(R.styleable.MetricEditText_metricedittext_fractiondigits, 5));
		}
		a.recycle();
	}

	/**
	 * Attach a Metric object to this EditText.
	 *
	 * @param metric the Metric to attach to
	 */
	public void attach(T metric) {
		super.attach(metric);
	}
}
