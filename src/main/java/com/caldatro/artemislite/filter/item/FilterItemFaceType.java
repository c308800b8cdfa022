/*
 * Restricts match rows to one target face, or to every face but one, by comparing a face column
 * with the index of a FaceType. The face type and an is or is-not flag persist to
 * SharedPreferences, or to ContentValues while enabled. The load methods restore them through
 * setters that mark a change only when the value differs, followed by a single notifyObservers
 * call.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;
import com.caldatro.artemislite.target.FaceType;

/**
 * 
 * Implements filtering based on target faces
 * Note: used by matchview only
 * 
 */
public class FilterItemFaceType extends FilterItem {
	@SuppressWarnings("hiding")
	private static final String TAG = "FilterItemFaceType";
	private static final boolean LOCAL_LOGV = false;

	private static final String KEY_FACETYPE_IDX = "face_type";
	private static final String KEY_FACEISORNOT_IDX = "face_isornot";
	private static final String KEY_ENABLED = "face_enabled";

	/**
	 * NONE is written to ContentValues as a null column, and a null column loads back as NONE.
	 */
	private FaceType faceType = FaceType.NONE; // default = NONE
	/**
	 * True builds an equality test in getWhere; false builds an inequality.
	 */
	private boolean isOrNot = true; // default is IS, not IS NOT

	/**
	 * Constructor
	 * Initializes data, called from {@link Filter} only
	 * @param title - string for UI
	 */
	public FilterItemFaceType(Filter parent, String title) {
		super(parent, title);
	}

	@Override /** {@inheritDoc} */
	public boolean supportsQueriedTable() {
		return	tableName.contentEquals("matchview");
	}

	@Override /** {@inheritDoc} */
	public void save(SharedPreferences.Editor editor) {
		editor.putBoolean(KEY_ENABLED, isEnabled());
		// Stored as the index so FaceType.fromIndex can rebuild it, with index 0 assumed when the
		// key is absent.
		editor.putInt(KEY_FACETYPE_IDX, faceType.index());
		editor.putBoolean(KEY_FACEISORNOT_IDX, isOrNot);
	}

	@Override /** {@inheritDoc} */
	public void save(ContentValues values) {
		values.put(KEY_ENABLED, isEnabled() ? 1: 0);
		if (isEnabled()) {
			if (faceType == FaceType.NONE)
				values.putNull(KEY_FACETYPE_IDX);
			else
				values.put(KEY_FACETYPE_IDX, faceType.index());
			values.put(KEY_FACEISORNOT_IDX, isOrNot ? 1: 0);
		}
	}

	@Override /** {@inheritDoc} */
	public void load(SharedPreferences prefs) {
		setEnabled(prefs.getBoolean(KEY_ENABLED, false));
		setFaceType(FaceType.fromIndex(prefs.getInt(KEY_FACETYPE_IDX, 0)));
		setIsOrNot(prefs.getBoolean(KEY_FACEISORNOT_IDX, true));

		notifyObservers();
	}

	@Override /** {@inheritDoc} */
	public void load(Cursor cursor) {
		int faceEnabledColumn = cursor.getColumnIndexOrThrow(KEY_ENABLED);
		setEnabled(cursor.getInt(faceEnabledColumn));

		int faceTypeColumn = cursor.getColumnIndexOrThrow(KEY_FACETYPE_IDX);
		if (cursor.isNull(faceTypeColumn))
			setFaceType(FaceType.NONE);
		else
			setFaceType(FaceType.fromIndex(cursor.getInt(faceTypeColumn)));

		int isOrNotColumn = cursor.getColumnIndexOrThrow(KEY_FACEISORNOT_IDX);
		// A null column defaults to the is form; any stored value other than 1 counts as is not.
		if (cursor.isNull(isOrNotColumn))
			setIsOrNot(true);
		else
			setIsOrNot(cursor.getInt(isOrNotColumn) != 1 ? false: true);

		notifyObservers();
	}

	@Override /** {@inheritDoc} */
	public String getWhere() {
		// NONE gets no special case here; its index goes into the comparison like any other face.
		if (isOrNot)
			return "face="+faceType.index();
		else
			return "face!="+faceType.index();
	}

	/**
	 * Sets the facetype of this filter
	 * @param faceType
	 */
	public void setFaceType(FaceType faceType) {
		// Enum constants compare by identity, so setting the current face again leaves the changed
		// flag alone.
		if (faceType != this.faceType) {
			this.faceType = faceType;
			setChanged();
		}
	}

	/**
	 * Sets the isOrNot flag of this filter
	 * @param isOrNot
	 */
	public void setIsOrNot(boolean isOrNot) {
		if (isOrNot != this.isOrNot) {
			this.isOrNot = isOrNot;
			setChanged();
		}
	}

	public FaceType getFaceType() {
		return faceType;
	}
	public boolean getIsOrNot() {
		return isOrNot;
	}

	@Override /** {@inheritDoc} */
	public int getTitleResId() {
		return R.string.targetface;
	}

	@Override /** {@inheritDoc} */
	public int getSummaryResId() {
		return R.string.help_filteritem_facetype;
	}
}
