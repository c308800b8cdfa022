/*
 * Splits rows at the date of one recorded form change, keeping either those dated before it or
 * those dated on or after it. The form change is held as its database id and is resolved only when
 * getWhere builds a subquery on the formchange table. The id and the direction persist to
 * SharedPreferences or ContentValues. The load methods restore them through setters that mark a
 * change only when a value differs, then make one closing notifyObservers call.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

/**
 * 
 * Implements filtering based on form changes.
 * Note: used by shotview, match, matchview and questionaireview
 * 
 */
public class FilterItemFormChange extends FilterItem {
	@SuppressWarnings("hiding")
	private static final String TAG = "FilterItemFormChange";

	private static final String KEY_FORMCHANGE_ID = "formchange_id";
	private static final String KEY_BEFORE = "formchange_condition";
	private static final String KEY_ENABLED = "formchange_enabled";

	/**
	 * -1 means no form change is chosen; save(ContentValues) writes it as a null id, and does the
	 * same for any disabled item.
	 */
	private long mFormChangeId = -1;
	private boolean mBefore = false;

	public FilterItemFormChange(Filter parent, String title) {
		super(parent, title);
	}

	@Override /** {@inheritDoc} */
	public boolean supportsQueriedTable() {
		return
			tableName.contentEquals("shotview") ||
			tableName.contentEquals("match") ||
			tableName.contentEquals("matchview") ||
			tableName.contentEquals("questionaireview");
	}

	@Override /** {@inheritDoc} */
	public void save(SharedPreferences.Editor editor) {
		editor.putBoolean(KEY_ENABLED, isEnabled());
		editor.putLong(KEY_FORMCHANGE_ID, mFormChangeId);
		editor.putBoolean(KEY_BEFORE, isBefore());
	}

	@Override /** {@inheritDoc} */
	public void save(ContentValues values) {
		values.put(KEY_ENABLED, isEnabled() ? 1: 0);
		if (isEnabled()) {
			if (mFormChangeId == -1)
				values.putNull(KEY_FORMCHANGE_ID);
			else
				values.put(KEY_FORMCHANGE_ID, mFormChangeId);
			values.put(KEY_BEFORE, mBefore ? 1 : 0);
		} else
			values.putNull(KEY_FORMCHANGE_ID);
	}

	@Override /** {@inheritDoc} */
	public void load(SharedPreferences prefs) {
		setEnabled(prefs.getBoolean(KEY_ENABLED, false));
		setFormChangeId(prefs.getLong(KEY_FORMCHANGE_ID, -1));
		// The preference default is true while the field starts as false, so a missing key gives a
		// different direction than a new object.
		setBefore(prefs.getBoolean(KEY_BEFORE, true));

		notifyObservers();
	}

	@Override /** {@inheritDoc} */
	public void load(Cursor cursor) {
		int formChangeEnabledColumn = cursor.getColumnIndexOrThrow(KEY_ENABLED);
		setEnabled(cursor.getInt(formChangeEnabledColumn));

		int formChangeIdColumn = cursor.getColumnIndexOrThrow(KEY_FORMCHANGE_ID);
		// With a null id, the value resets to -1 only when the row is enabled; a disabled row
		// keeps the id already held.
		if (!cursor.isNull(formChangeIdColumn))
			setFormChangeId(cursor.getLong(formChangeIdColumn));
		else if (cursor.getInt(formChangeEnabledColumn) == 1)
			setFormChangeId(-1);

		int beforeColumn = cursor.getColumnIndexOrThrow(KEY_BEFORE);
		// A null column means after; only a stored 1 means before.
		boolean before = false;
		if (!cursor.isNull(beforeColumn))
			before = cursor.getInt(beforeColumn) == 1 ? true : false;
		setBefore(before);

		notifyObservers();
	}

	@Override /** {@inheritDoc} */
	public String getWhere() {
		StringBuilder where = new StringBuilder();
		where.append("date");
		// For id 5 and mBefore false this yields date>=(SELECT date FROM formchange WHERE _id=5);
		// true swaps the operator for a strict less-than.
		if (mBefore)
			where.append("<");
		else
			where.append(">=");
		where.append("(SELECT date FROM formchange WHERE _id="+mFormChangeId+")");
		return where.toString();
	}

	/**
	 * Set the formchange id of this filter
	 * @param id - database id
	 */
	public void setFormChangeId(long id) {
		if (id != mFormChangeId) {
			mFormChangeId = id;
			setChanged();
		}
	}

	/**
	 * Returns the formchange id of this filter
	 */
	public long getFormChangeId() {
		return mFormChangeId;
	}

	public void setBefore(boolean before) {
		if (before != mBefore) {
			mBefore = before;
			setChanged();
		}
	}

	public boolean isBefore() {
		return mBefore;
	}

	@Override /** {@inheritDoc} */
	public int getTitleResId() {
		return R.string.formchange;
	}

	@Override /** {@inheritDoc} */
	public int getSummaryResId() {
		return R.string.help_filteritem_formchange;
	}
}
