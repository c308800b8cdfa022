/*
 * Limits shot or shotview rows to an inclusive range of the float timing column. The bounds are
 * stored in SharedPreferences or ContentValues and restored from SharedPreferences or a Cursor.
 * getWhere formats them with a fixed locale, so the SQL keeps a '.' decimal point. Setters flag a
 * change only on a real difference, and each load notifies observers once after all of its fields
 * are set.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

import java.util.Locale;

public class FilterItemShotTiming extends FilterItem {
	private static final String	TAG				= "FilterItemShotTiming";
	private static final String	KEY_ENABLED		= "shottiming_enabled";
	private static final String	KEY_ATLEAST		= "shottiming_from";
	private static final String	KEY_ATMOST		= "shottiming_to_incl";

	/**
	 * Java starts both bounds at 0, so before any load the range admits only timing 0. The
	 * preferences load instead defaults the upper bound to 99.
	 */
	private float				mAtLeast;
	private float				mAtMost;

	public FilterItemShotTiming(Filter pFilter, String pTableName) {
		super(pFilter, pTableName);
	}

	@Override
	public void load(SharedPreferences pPrefs) {
		setEnabled(pPrefs.getBoolean(KEY_ENABLED, false));
		setAtLeast(pPrefs.getFloat(KEY_ATLEAST, 0));
		// With nothing stored, the range is 0 to 99.
		setAtMost(pPrefs.getFloat(KEY_ATMOST, 99));
		notifyObservers();
	}

	@Override
	public void save(SharedPreferences.Editor pEditor) {
		pEditor.putBoolean(KEY_ENABLED, isEnabled());
		pEditor.putFloat(KEY_ATLEAST, mAtLeast);
		pEditor.putFloat(KEY_ATMOST, mAtMost);
	}

	public void setAtLeast(float pAtLeast) {
		if (pAtLeast != mAtLeast) {
			mAtLeast = pAtLeast;
			setChanged();
		}
	}

	public void setAtMost(float pAtMost) {
		if (pAtMost != mAtMost) {
			mAtMost = pAtMost;
			setChanged();
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.shot_timing;
	}

	@Override
	public int getSummaryResId() {
		return R.string.help_filteritem_timing;
	}

	@Override
	public boolean supportsQueriedTable() {
		return tableName.contentEquals("shot") || tableName.contentEquals("shotview");
	}

	/**
	 * Locale.US forces a '.' decimal separator, so the SQL stays valid in locales that use ','.
	 * Both bounds are inclusive. 2 and 5 give "timing >= 2.000000 AND timing <= 5.000000".
	 */
	@Override
	public String getWhere() {
		return String.format(Locale.US, "timing >= %f AND timing <= %f", mAtLeast, mAtMost);
	}

	@Override
	public void save(ContentValues pValues) {
		pValues.put(KEY_ENABLED, isEnabled() ? 1 : 0);
		if (isEnabled()) {
			// The float bounds are autoboxed and stored through ContentValues.put(String, Float).
			pValues.put(KEY_ATLEAST, mAtLeast);
			pValues.put(KEY_ATMOST, mAtMost);
		}
	}

	@Override
	public void load(Cursor pCursor) {
		setEnabled(pCursor.getInt(pCursor.getColumnIndexOrThrow(KEY_ENABLED)));
		// Both columns must be non-NULL before either bound is applied. Otherwise the current
		// range is kept.
		if (!pCursor.isNull(pCursor.getColumnIndexOrThrow(KEY_ATLEAST)) && !pCursor.isNull(pCursor.getColumnIndexOrThrow(KEY_ATMOST))) {
			setAtLeast(pCursor.getFloat(pCursor.getColumnIndexOrThrow(KEY_ATLEAST)));
			setAtMost(pCursor.getFloat(pCursor.getColumnIndexOrThrow(KEY_ATMOST)));
		}
		notifyObservers();
	}

	public float getAtLeast() {
		return mAtLeast;
	}

	public float getAtMost() {
		return mAtMost;
	}
}
