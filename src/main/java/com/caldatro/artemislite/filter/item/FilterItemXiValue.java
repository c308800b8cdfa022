/*
 * Holds an enabled flag and an inclusive range for the motion_xi column, and turns them into a SQL
 * condition. Its state round-trips through SharedPreferences under three keys, and through
 * ContentValues and Cursor columns with the same three names. Each setter marks the item changed
 * only when the value actually differs. Each load method sets every field first and then calls
 * notifyObservers once, so observers get one update per load.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

import java.util.Locale;

/**
 * FilterItem for XI values
 */
public class FilterItemXiValue extends FilterItem {

	@SuppressWarnings("unused")
	private static final String TAG = "FilterItemXiValue";

	////////////////////////////////////////////////////////////////////////////////////////////////
	// SharedPreferences keys
	private static final String KEY_ENABLED = "motion_xi_enabled";
	private static final String KEY_ATLEAST = "motion_xi_from";
	private static final String KEY_ATMOST = "motion_xi_to_incl";

	/**
	 * Both bounds are inclusive in getWhere. They stay at 0 until one of the load methods runs.
	 */
	private float atLeast;
	private float atMost;

	@Override
	public void load(SharedPreferences prefs) {
		// When nothing is stored, the defaults are disabled with a range of 0 to 100.
		setEnabled(prefs.getBoolean(KEY_ENABLED, false));
		setAtLeast(prefs.getFloat(KEY_ATLEAST, 0));
		setAtMost(prefs.getFloat(KEY_ATMOST, 100));
		notifyObservers();
	}

	@Override
	public void save(SharedPreferences.Editor editor) {
		editor.putBoolean(KEY_ENABLED, isEnabled());
		editor.putFloat(KEY_ATLEAST, atLeast);
		editor.putFloat(KEY_ATMOST, atMost);
	}

	@Override
	public void save(ContentValues values) {
		// The flag is stored as 1 or 0. The bounds are written only when the filter is enabled, so
		// a disabled filter leaves those two columns out of values.
		values.put("motion_xi_enabled", isEnabled() ? 1 : 0);
		if (isEnabled()) {
			values.put("motion_xi_from", atLeast);
			values.put("motion_xi_to_incl", atMost);
		}
	}

	@Override
	public void load(Cursor cursor) {
		setEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("motion_xi_enabled")));
		// The bounds are read only when both columns are non-null. Otherwise atLeast and atMost
		// keep their current values, while the enabled flag is still updated.
		if (  !cursor.isNull(cursor.getColumnIndexOrThrow("motion_xi_from")) 
		      && !cursor.isNull(cursor.getColumnIndexOrThrow("motion_xi_to_incl")) ) {
			setAtLeast(cursor.getFloat(cursor.getColumnIndexOrThrow("motion_xi_from")));
			setAtMost(cursor.getFloat(cursor.getColumnIndexOrThrow("motion_xi_to_incl")));
		}
		notifyObservers();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * @param parent the filter we belong to
	 * @param tableName the database tableName that we query
	 */
	public FilterItemXiValue(Filter parent, String tableName) {
		super(parent, tableName);
	}

	@Override
	public boolean supportsQueriedTable() {
		// Only the shotview table is supported, and the comparison is exact and case-sensitive.
		return tableName.contentEquals("shotview");
	}

	/**
	 * The lower bound is inclusive and the upper inclusive. Locale.US keeps a dot as the decimal
	 * separator, so atLeast 1.5 and atMost 3 give "motion_xi >= 1.500000 AND motion_xi <=
	 * 3.000000".
	 */
	@Override
	public String getWhere() {
		return String.format(Locale.US, "motion_xi >= %f AND motion_xi <= %f", atLeast, atMost);
	}

	@Override
	public int getTitleResId() {
		return R.string.xivalue;
	}

	@Override
	public int getSummaryResId() {
		return R.string.help_filteritem_xivalue;
	}

	public float getAtLeast() {
		return atLeast;
	}

	public void setAtLeast(float atLeast) {
		// The float comparison is exact, so setting the same value again does not mark the item
		// changed.
		if (atLeast != this.atLeast) {
			this.atLeast = atLeast;
			setChanged();
		}
	}

	public float getAtMost() {
		return atMost;
	}

	public void setAtMost(float atMost) {
		if (atMost != this.atMost) {
			this.atMost = atMost;
			setChanged();
		}
	}
}
