/*
 * Spinner that clamps each requested selection into the adapter's range before passing it to the
 * platform spinner, for both setSelection overloads.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * My own Spinner that deals gracefully when a position is set that is out of range.
 */
public class SafeSpinner extends AppCompatSpinner {

	public SafeSpinner(Context context) {
		super(context);
	}

	public SafeSpinner(Context context, int mode) {
		super(context, mode);
	}

	public SafeSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SafeSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SafeSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Negative positions, a missing adapter and an empty adapter all give 0; a position past the
	 * end gives the last row, e.g. with 4 rows, 7 becomes 3 and -2 becomes 0.
	 */
	private int getSafePosition(int position) {
		if (position < 0)
			return 0;
		Adapter adapter = getAdapter();
		if(adapter==null)
			return 0;
		if(adapter.getCount() == 0)
			return 0;
		if(position >= adapter.getCount())
			return adapter.getCount()-1;
		else
			return position;
	}

	@Override
	public void setSelection(int position, boolean animate) {
		super.setSelection(getSafePosition(position), animate);
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(getSafePosition(position));
	}
}
