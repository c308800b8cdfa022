package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

import java.util.Locale;

/**
 * Keeps rows whose motion_bowcant is at least mAtLeast and below mAtMost. The upper bound is
 * exclusive.
 */
public class FilterItemBowCant extends FilterItem {

	private static final String TAG = "FilterItemBowCant";
	
	/**
	 * Key used to store whether the filter is enabled (int)
	 */
	private static final String KEY_ENABLED = "bowcant_enabled";
	/**
	 * Key used to store the bow cant from value (float) 
	 */
	private static final String KEY_ATLEAST = "bowcant_from";
	/**
	 * Key used to store the bow cant to value (float)
	 */
	private static final String KEY_ATMOST = "bowcant_to_incl";
	
	/*
	 * Attributes
	 */
	
	// From bow cant value (inclusive)
	private float mAtLeast;
	// To bow cant value
	private float mAtMost;
	
	/*
	 * Methods
	 */

	public FilterItemBowCant(Filter filter, String tableName) {
		super(filter, tableName);
	}
	
	@Override
	public void load(SharedPreferences prefs) {
		setEnabled(prefs.getBoolean(KEY_ENABLED, false));
		// The -8 to 8 defaults apply only when loading from preferences. The fields themselves
		// start at 0.
		setAtLeast(prefs.getFloat(KEY_ATLEAST, -8f));
		setAtMost(prefs.getFloat(KEY_ATMOST, 8f));
		notifyObservers();
	}

	@Override
	public void save(SharedPreferences.Editor edit) {
		edit.putBoolean(KEY_ENABLED, isEnabled());
		edit.putFloat(KEY_ATLEAST, mAtLeast);
		edit.putFloat(KEY_ATMOST, mAtMost);
	}

	/**
	 * Sets the bow cant from value 
	 */
	public void setAtLeast(float newAtLeast) {
		if (newAtLeast!=mAtLeast) {
			mAtLeast = newAtLeast;
			setChanged();
		}
	}

	/**
	 * Sets the bow cant to value 
	 */
	public void setAtMost(float newAtMost) {
		if (newAtMost!=mAtMost) {
			mAtMost = newAtMost;
			setChanged();
		}
	}

	@Override
	public boolean supportsQueriedTable() {
		// Supported only on shotview, where the motion_bowcant column is read.
		return tableName.contentEquals("shotview");
	}

	@Override
	public void save(ContentValues values) {
		values.put(KEY_ENABLED, isEnabled()?1:0);
		// The bounds are written only when enabled. A disabled filter leaves those columns out.
		if (isEnabled()) {
			values.put(KEY_ATLEAST, mAtLeast);
			values.put(KEY_ATMOST, mAtMost);
		}
	}

	@Override
	public void load(Cursor c) {
		setEnabled(c.getInt(c.getColumnIndexOrThrow(KEY_ENABLED)));
		// Both bounds are read only as a pair. If either is NULL, the current range is kept.
		if (!c.isNull(c.getColumnIndexOrThrow(KEY_ATLEAST)) && !c.isNull(c.getColumnIndexOrThrow(KEY_ATMOST))) {
			setAtLeast(c.getFloat(c.getColumnIndexOrThrow(KEY_ATLEAST)));
			setAtMost(c.getFloat(c.getColumnIndexOrThrow(KEY_ATMOST)));
		} 
		notifyObservers();
	}

	/**
	 * Get the bow cant from value 
	 */
	public float getAtLeast() {
		return mAtLeast;
	}
	
	/**
	 * Get the bow cant to value
	 */
	public float getAtMost() {
		return mAtMost;
	}

	@Override
	public int getSummaryResId() {
		return R.string.help_filteritem_bowcant;
	}

	@Override
	public int getTitleResId() {
		return R.string.bowcant;
	}
	
	@Override
	public String getWhere() {
		// Locale.US keeps '.' as the decimal separator in the SQL. %f prints six decimals, e.g. -8
		// becomes "-8.000000".
		return String.format(Locale.US, "motion_bowcant >= %f AND motion_bowcant <= %f", mAtLeast, mAtMost);
	}
	
}
