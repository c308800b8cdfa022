/*
 * Spinner for choosing a RulesType that remembers the last chosen row in the default
 * SharedPreferences. init installs a RulesTypeArrayAdapter, stores position 0 if no position is
 * saved yet, and restores the saved one. Each setSelection(int) call then writes the new position
 * before passing it on, and setSelection(RulesType) maps a type to its row first.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.database.RulesType;

public class RulesTypeSpinner extends AppCompatSpinner {
	private static final String TAG = RulesTypeSpinner.class.getSimpleName();
	private static final boolean LOCAL_LOGV = false;

	/**
	 * The key is built from the fully qualified class name, so all instances share one stored
	 * position.
	 */
	private static final String P_LAST_POSITION = RulesTypeSpinner.class.getName() + ".last_position";
	private static final int DEFAULT_LAST_POSITION = 0;

	private SharedPreferences mPrefs;

	/**
	 * Constructor.
	 */
	public RulesTypeSpinner(Context context) {
		super(context);
		if(isInEditMode()) return;

		init(context);
	}

	/**
	 * Common initialization code.
	 *
	 * @param context the context to use
	 */
	private void init(Context context) {
		RulesTypeArrayAdapter adapter = new RulesTypeArrayAdapter(context);
		// The adapter is set before restoring so the saved row can be selected.
		setAdapter(adapter);

		// prepare shared prefs
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (!mPrefs.contains(P_LAST_POSITION)) {
			mPrefs.edit().putInt(P_LAST_POSITION, DEFAULT_LAST_POSITION).apply();
		}

		setDefault();
	}

	/**
	 * Set the Rules to the last selected one.
	 */
	public void setDefault() {
		setSelection(mPrefs.getInt(P_LAST_POSITION, DEFAULT_LAST_POSITION));
	}

	@Override
	public void setSelection(int position) {
		// The index is saved as given and names a row in RulesType enum order, e.g. 2 is the third
		// constant.
		mPrefs.edit().putInt(P_LAST_POSITION, position).apply();
		super.setSelection(position);
	}

	public void setSelection(RulesType rt) {
		RulesTypeArrayAdapter adapter = (RulesTypeArrayAdapter) getAdapter();
		int position = adapter.getPosition(rt);

		setSelection(position);
	}

	/**
	 * Constructor.
	 */
	public RulesTypeSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(isInEditMode()) return;

		init(context);
	}

	/**
	 * Constructor.
	 */
	public RulesTypeSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(isInEditMode()) return;

		init(context);
	}

	public RulesType getSelectedRulesType() {
		// Items come from RulesTypeArrayAdapter, so the selected item is a RulesType, or null when
		// nothing is selected.
		return (RulesType) getSelectedItem();
	}
}
