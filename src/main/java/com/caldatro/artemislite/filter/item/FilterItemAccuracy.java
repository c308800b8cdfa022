package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

/**
 * Keeps rows whose column r lies between mRFrom and mRTo, both ends inclusive.
 */
public class FilterItemAccuracy extends FilterItem {

	private static final boolean LOCAL_LOGV = false;
	private static final String TAG = "FilterItemAccuracy";

	/**
	 * Key used to store whether the filter is enabled (int)
	 */
	public static final String KEY_ENABLED = "accuracy_enabled";
	/**
	 * Key used to store the 'r' from value (float)
	 */
	private static final String KEY_R_FROM_INCL = "accuracy_from_r";
	/**
	 * Key used to store the 'r' to value (float)
	 */
	private static final String KEY_R_TO_INCL = "accuracy_to_r";

	/*
	 * Attributes
	 */

	// 'r' from (inclusive)
	private float mRFrom = 1;
	// 'r' to (inclusive)
	private float mRTo = 1;

	/*
	 * Methods
	 */

	public FilterItemAccuracy(Filter filter, String tableName) {
		super(filter, tableName);
	}
	
	@Override
	public void load(SharedPreferences prefs) {
		// setEnabled notifies on its own. The bound setters below only mark a change, which the
		// final notifyObservers() reports.
		setEnabled(prefs.getBoolean(KEY_ENABLED, false));
		setRFrom(prefs.getFloat(KEY_R_FROM_INCL, 1));
		setRTo(prefs.getFloat(KEY_R_TO_INCL, 1));
		notifyObservers();
	}

	@Override
	public void save(SharedPreferences.Editor edit) {
		edit.putBoolean(KEY_ENABLED, isEnabled());
		edit.putFloat(KEY_R_FROM_INCL, mRFrom);
		edit.putFloat(KEY_R_TO_INCL, mRTo);
	}

	/**
	 * Sets the 'r' from value 
	 */
	public void setRFrom(float newRFrom) {
		if (newRFrom!=mRFrom) {
			mRFrom = newRFrom;
			setChanged();
		} 
	}

	/**
	 * Sets the 'r' to value 
	 */
	public void setRTo(float newRTo) {
		if (newRTo!=mRTo) {
			mRTo = newRTo;
			setChanged();
		} 
	}

	@Override
	public boolean supportsQueriedTable() {
		// Exact, case-sensitive table-name match.
		return tableName.contentEquals("shot") || tableName.contentEquals("shotview");
	}

	@Override
	public void save(ContentValues values) {
		values.put(FilterItemAccuracy.KEY_ENABLED, isEnabled()?1:0);
		// When disabled, the bounds are left out of the values entirely, so those columns are not
		// written.
		if (isEnabled()) {
			values.put(FilterItemAccuracy.KEY_R_FROM_INCL, mRFrom);
			values.put(FilterItemAccuracy.KEY_R_TO_INCL, mRTo);
		}
	}

	@Override
	public void load(Cursor c) {
		setEnabled(c.getInt(c.getColumnIndexOrThrow(FilterItemAccuracy.KEY_ENABLED)));
		
		int columnIndex = c.getColumnIndexOrThrow(FilterItemAccuracy.KEY_R_FROM_INCL);
		// The bounds are taken only as a pair. If either column is NULL, both keep their current
		// values.
		if (!c.isNull(columnIndex) && !c.isNull(c.getColumnIndexOrThrow(FilterItemAccuracy.KEY_R_TO_INCL))) {
			setRFrom(c.getFloat(c.getColumnIndexOrThrow(FilterItemAccuracy.KEY_R_FROM_INCL)));
			setRTo(c.getFloat(c.getColumnIndexOrThrow(FilterItemAccuracy.KEY_R_TO_INCL)));
		} 

		notifyObservers();
	}

	/**
	 * Get the 'r' from value 
	 */
	public float getRFrom() {
		return mRFrom;
	}

	/**
	 * Get the 'r' to value
	 */
	public float getRTo() {
		return mRTo;
	}

	@Override
	public int getSummaryResId() {
		return R.string.help_filteritem_accuracy;
	}

	@Override
	public int getTitleResId() {
		return R.string.accuracy;
	}
	
	@Override
	public String getWhere() {
		// Float concatenation uses Float.toString and does not depend on locale, e.g. 1 and 2.5
		// give "r>=1.0 AND r<=2.5".
		return "r>=" + mRFrom + " AND " + "r" + "<=" + mRTo;
	}
}
