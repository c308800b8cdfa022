package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.metrics.Metric;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A Spinner with an adapter for an array of Units.
 *
 * This spinner
 * <ul>
 *     <li>listens to property changes in the units source</li>
 *     <li>updates the units source on selection</li>
 * </ul>
 */
public class UnitsSpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener, PropertyChangeListener {
	private static final String TAG = UnitsSpinner.class.getSimpleName();
	private static final boolean LOCAL_LOGV = false;

	private final Context mContext;
	private Metric mMetric = null;

	public UnitsSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Attach a source for values to the spinner.
	 * <p>
	 * This method creates a simple adapter with the default layouts and
	 * attaches the Metric.
	 *
	 * @param metric the source of values (e.g. Round, Stage, or End).
	 */
	public void attach(Metric metric) {
		mMetric = metric;
		ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.my_simple_spinner_item, mMetric.getUnitsArrayList());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setAdapter(adapter);
		mMetric.addPropertyChangeListener(this);
		setSelection(mMetric.getUnits());
		// add an onItemSelectListener
		setOnItemSelectedListener(this);
	}

	/**
	 * Attach a source for values to the spinner.
	 * <p>
	 * This method creates a simple adapter with the provided layouts and
	 * attaches the Metric.
	 *
	 * @param metric    the source of values (e.g. Round, Stage, or End).
	 * @param entryResource    the resource id of the entry layout
	 * @param dropdownResource the resource id of the dropdown layout
	 */
	public void attach(Metric metric, int entryResource, int dropdownResource) {
		mMetric = metric;
		ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, entryResource, mMetric.getUnitsArrayList());
		adapter.setDropDownViewResource(dropdownResource);
		setAdapter(adapter);
		mMetric.addPropertyChangeListener(this);
		setSelection(mMetric.getUnits());
		// add an onItemSelectListener
		setOnItemSelectedListener(this);
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// update the metric unit
		mMetric.setUnits(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// nothing
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		setSelection(mMetric.getUnits());
	}
}
