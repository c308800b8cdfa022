/*
 * Limits shot or shotview rows to an inclusive range of the isa column. The defaults are 0 and 5,
 * and the bounds are stored in SharedPreferences or ContentValues and restored from
 * SharedPreferences or a Cursor. Setters flag a change only when the value differs, and each load
 * notifies observers once at its end.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

public class FilterItemShotRating extends FilterItem {
	private static final String	TAG				= "FilterItemShotRating";
	private static final String	KEY_ENABLED		= "shotrating_enabled";
	private static final String	KEY_ATLEAST		= "shotrating_from";
	private static final String	KEY_ATMOST		= "shotrating_to_incl";

	/**
	 * The 0..5 defaults match the preferences load defaults, so a new item admits every isa value
	 * from 0 to 5.
	 */
	private int					mAtLeast		= 0;
	private int					mAtMost			= 5;

	public FilterItemShotRating(Filter pFilter, String pTableName) {
		super(pFilter, pTableName);
	}

	@Override
	public void load(SharedPreferences pPrefs) {
		setEnabled(pPrefs.getBoolean(KEY_ENABLED, false));
		setAtLeast(pPrefs.getInt(KEY_ATLEAST, 0));
		setAtMost(pPrefs.getInt(KEY_ATMOST, 5));
		notifyObservers();
	}

	@Override
	public void save(SharedPreferences.Editor pEditor) {
		pEditor.putBoolean(KEY_ENABLED, isEnabled());
		pEditor.putInt(KEY_ATLEAST, mAtLeast);
		pEditor.putInt(KEY_ATMOST, mAtMost);
	}

	public void setAtLeast(int pAtLeast) {
		if (pAtLeast != mAtLeast) {
			mAtLeast = pAtLeast;
			setChanged();
		}
	}

	public void setAtMost(int pAtMost) {
		if (pAtMost != mAtMost) {
			mAtMost = pAtMost;
			setChanged();
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.shot_rating;
	}

	@Override
	public int getSummaryResId() {
		return R.string.help_filteritem_rating;
	}

	@Override
	public boolean supportsQueriedTable() {
		return tableName.contentEquals("shot") || tableName.contentEquals("shotview");
	}

	@Override
	public String getWhere() {
		// The bounds are used as given, with no swapping as in the series and order items.
		// At-least 2 and at-most 4 give "isa >= 2 AND isa <= 4". An at-least above the at-most
		// leaves no row satisfying both.
		return "isa >= " + mAtLeast + " AND isa <= " + mAtMost;
	}

	@Override
	public void save(ContentValues pValues) {
		pValues.put(KEY_ENABLED, isEnabled() ? 1 : 0);
		// A disabled item leaves the bound columns out of pValues.
		if (isEnabled()) {
			pValues.put(KEY_ATLEAST, mAtLeast);
			pValues.put(KEY_ATMOST, mAtMost);
		}
	}

	@Override
	public void load(Cursor pCursor) {
		setEnabled(pCursor.getInt(pCursor.getColumnIndexOrThrow(KEY_ENABLED)));
		// The bounds are applied only when both columns are non-NULL. Otherwise the current bounds
		// stay.
		if (!pCursor.isNull(pCursor.getColumnIndexOrThrow(KEY_ATLEAST)) && !pCursor.isNull(pCursor.getColumnIndexOrThrow(KEY_ATMOST))) {
			setAtLeast(pCursor.getInt(pCursor.getColumnIndexOrThrow(KEY_ATLEAST)));
			setAtMost(pCursor.getInt(pCursor.getColumnIndexOrThrow(KEY_ATMOST)));
		}
		notifyObservers();
	}

	public int getAtLeast() {
		return mAtLeast;
	}

	public int getAtMost() {
		return mAtMost;
	}
}
