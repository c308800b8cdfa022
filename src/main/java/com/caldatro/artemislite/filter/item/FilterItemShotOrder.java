/*
 * Limits shot or shotview rows to an inclusive range of the n column. The two bounds are stored in
 * SharedPreferences or ContentValues and restored from SharedPreferences or a Cursor. getWhere
 * orders the bounds itself, so callers may set them either way round. Setters flag a change only
 * when the value differs, and each load notifies observers once after setting every field.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

public class FilterItemShotOrder extends FilterItem {
	private static final String	TAG				= "FilterItemShotOrder";
	private static final String	KEY_ENABLED		= "shotorder_enabled";
	private static final String	KEY_N_FROM_INCL	= "shotorder_from";
	private static final String	KEY_N_TO_INCL	= "shotorder_to_incl";

	private int					mNFrom;
	private int					mNTo;

	public FilterItemShotOrder(Filter pFilter, String pTableName) {
		super(pFilter, pTableName);
		// Both bounds start at 1, matching the preferences load defaults, so a new item selects
		// only n=1.
		mNFrom = 1;
		mNTo = 1;
	}

	@Override
	public void load(SharedPreferences pPrefs) {
		setEnabled(pPrefs.getBoolean(KEY_ENABLED, false));
		setNFrom(pPrefs.getInt(KEY_N_FROM_INCL, 1));
		setNTo(pPrefs.getInt(KEY_N_TO_INCL, 1));
		notifyObservers();
	}

	@Override
	public void save(SharedPreferences.Editor pEditor) {
		pEditor.putBoolean(KEY_ENABLED, isEnabled());
		pEditor.putInt(KEY_N_FROM_INCL, mNFrom);
		pEditor.putInt(KEY_N_TO_INCL, mNTo);
	}

	public void setNFrom(int pNFrom) {
		if (pNFrom != mNFrom) {
			mNFrom = pNFrom;
			setChanged();
		}
	}

	public void setNTo(int pNTo) {
		if (pNTo != mNTo) {
			mNTo = pNTo;
			setChanged();
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.shot_order;
	}

	@Override
	public int getSummaryResId() {
		return R.string.help_filteritem_order;
	}

	@Override
	public boolean supportsQueriedTable() {
		return tableName.contentEquals("shot") || tableName.contentEquals("shotview");
	}

	@Override
	public String getWhere() {
		StringBuilder aBuilder = new StringBuilder();
		// From 3 to 3 gives "n=3". From 1 to 5 gives "n>=1 AND n<=5". From 5 to 1 produces that
		// same range by swapping the bounds.
		if (mNFrom == mNTo)
			aBuilder.append("n=").append(mNFrom);
		else if (mNTo > mNFrom)
			aBuilder.append("n>=").append(mNFrom).append(" AND n<=").append(mNTo);
		else
			aBuilder.append("n>=").append(mNTo).append(" AND n<=").append(mNFrom);
		return aBuilder.toString();
	}

	@Override
	public void save(ContentValues pValues) {
		pValues.put(KEY_ENABLED, isEnabled() ? 1 : 0);
		// A disabled item writes only its enabled flag. The bound columns are neither written nor
		// nulled.
		if (isEnabled()) {
			pValues.put(KEY_N_FROM_INCL, mNFrom);
			pValues.put(KEY_N_TO_INCL, mNTo);
		}
	}

	@Override
	public void load(Cursor pCursor) {
		setEnabled(pCursor.getInt(pCursor.getColumnIndexOrThrow(KEY_ENABLED)));
		// Both bound columns must be non-NULL before either is applied. A row with one NULL keeps
		// the current range.
		if (!pCursor.isNull(pCursor.getColumnIndexOrThrow(KEY_N_FROM_INCL)) && !pCursor.isNull(pCursor.getColumnIndexOrThrow(KEY_N_TO_INCL))) {
			setNFrom(pCursor.getInt(pCursor.getColumnIndexOrThrow(KEY_N_FROM_INCL)));
			setNTo(pCursor.getInt(pCursor.getColumnIndexOrThrow(KEY_N_TO_INCL)));
		}
		notifyObservers();
	}

	public int getNFrom() {
		return mNFrom;
	}

	public int getNTo() {
		return mNTo;
	}
}
