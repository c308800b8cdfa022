/*
 * Limits shotview rows to an inclusive range of serie_n values. The two bounds are stored in
 * SharedPreferences or ContentValues and restored from SharedPreferences or a Cursor. The bounds
 * may be set in either order, because getWhere sorts them when building the condition. Setters
 * flag a change only on a real difference, and each load notifies observers once at its end.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

public class FilterItemSerie extends FilterItem {
	private static final String	TAG				= "FilterItemSerie";
	private static final String	KEY_ENABLED		= "serie_enabled";
	private static final String	KEY_N_FROM_INCL	= "serie_from";
	private static final String	KEY_N_TO_INCL	= "serie_to_incl";

	private int					mNFrom;
	private int					mNTo;

	public FilterItemSerie(Filter pFilter, String pTableName) {
		super(pFilter, pTableName);
		// Both bounds start at 1, the same defaults the preferences load uses, so a new item
		// selects series 1 only.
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
		return R.string.end_serie;
	}

	@Override
	public int getSummaryResId() {
		return R.string.help_filteritem_serie;
	}

	@Override
	public boolean supportsQueriedTable() {
		return tableName.contentEquals("shotview");
	}

	@Override
	public String getWhere() {
		StringBuilder aBuilder = new StringBuilder();
		// Equal bounds give "serie_n=3". From 2 to 4 gives "serie_n>=2 AND serie_n<=4". From 4 to
		// 2 swaps the bounds and yields the same range.
		if (mNFrom == mNTo)
			aBuilder.append("serie_n=").append(mNFrom);
		else if (mNTo > mNFrom)
			aBuilder.append("serie_n>=").append(mNFrom).append(" AND serie_n<=").append(mNTo);
		else
			aBuilder.append("serie_n>=").append(mNTo).append(" AND serie_n<=").append(mNFrom);
		return aBuilder.toString();
	}

	@Override
	public void save(ContentValues pValues) {
		pValues.put(KEY_ENABLED, isEnabled() ? 1 : 0);
		// When disabled, the range columns are left out of pValues and are not nulled.
		if (isEnabled()) {
			pValues.put(KEY_N_FROM_INCL, mNFrom);
			pValues.put(KEY_N_TO_INCL, mNTo);
		}
	}

	@Override
	public void load(Cursor pCursor) {
		setEnabled(pCursor.getInt(pCursor.getColumnIndexOrThrow(KEY_ENABLED)));
		// The bounds are taken only when both columns are non-NULL. Otherwise the current range
		// stays, while the enabled flag and the notification still apply.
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
