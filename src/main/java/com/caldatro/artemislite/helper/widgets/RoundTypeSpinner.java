/*
 * Spinner for choosing a RoundType, filled by RoundTypeArrayAdapter. forRulesType narrows the
 * choices to the round types RoundFactory returns for one RulesType. The selection setters map a
 * RoundType or an index onto those rows and fall back to row 0 when it is out of range.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import com.caldatro.artemislite.database.RoundType;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.round.RoundFactory;

import java.util.ArrayList;

import util.Preconditions;

public class RoundTypeSpinner extends AppCompatSpinner {
	private static final String TAG = RoundTypeSpinner.class.getSimpleName();
	private static final boolean LOCAL_LOGV = false;

	/**
	 * Constructor.
	 */
	public RoundTypeSpinner(Context context) {
		super(context);
		// In the layout editor preview no adapter is installed and the constructor stops here; the
		// other constructors do the same.
		if(isInEditMode()) return;

		RoundTypeArrayAdapter adapter = new RoundTypeArrayAdapter(context);
		setAdapter(adapter);
	}

	public void forRulesType(RulesType rulesType) {
		ArrayList<RoundType> types = RoundFactory.getRoundTypeArrayForRules(rulesType);
		// The factory's list must hold at least one type before CUSTOM is added.
		Preconditions.check(!types.isEmpty());
		// CUSTOM is appended as the last choice for every other rules type; for CUSTOM rules it is
		// not appended.
		if (rulesType != RulesType.CUSTOM) {
			types.add(RoundType.CUSTOM);
		}

		RoundTypeArrayAdapter adapter = (RoundTypeArrayAdapter) getAdapter();
		adapter.setRoundTypes(types.toArray(new RoundType[0]));
		// The adapter sends no change notice of its own, so setting it again makes the spinner
		// reload the new rows.
		setAdapter(adapter);
	}

	@Override
	public void setSelection(int position) {
		// Only too-high positions are reset; e.g. with 3 rows, position 5 becomes 0.
		if (position >= getAdapter().getCount())
			position = 0;

		super.setSelection(position);
	}

	public void setSelection(RoundType rt) {
		RoundTypeArrayAdapter adapter = (RoundTypeArrayAdapter) getAdapter();
		int position = adapter.getPosition(rt);

		setSelection(position);
	}

	/**
	 * Constructor.
	 */
	public RoundTypeSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(isInEditMode()) return;

		RoundTypeArrayAdapter adapter = new RoundTypeArrayAdapter(context);
		setAdapter(adapter);
	}

	/**
	 * Constructor.
	 */
	public RoundTypeSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(isInEditMode()) return;

		RoundTypeArrayAdapter adapter = new RoundTypeArrayAdapter(context);
		setAdapter(adapter);
	}
}
