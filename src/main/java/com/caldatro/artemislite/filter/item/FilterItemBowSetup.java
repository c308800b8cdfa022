package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

/**
 * 
 * Implements filtering based on {@link BowSetup}
 * Note: used by shotview, match and matchview
 * 
 */
public class FilterItemBowSetup extends FilterItem {
	@SuppressWarnings("hiding")
	private static final String TAG = "FilterItemBowSetup";
	private static final boolean LOCAL_LOGV = false;

	private static final String KEY_BOWSETUP_ID = "bowsetup_id";
	private static final String KEY_ENABLED = "bowsetup_enabled";

	/**
	 * -1 means no bow setup is chosen. save(ContentValues) stores it as NULL, and load(Cursor)
	 * keeps the current id when that column is NULL.
	 */
	private long mBowSetupId = -1;

	/**
	 * Constructor
	 * Initializes data, called from {@link Filter} only
	 * @param title - string for UI
	 */
	public FilterItemBowSetup(Filter parent, String title) {
		super(parent, title);
	}

	@Override /** {@inheritDoc} */
	public boolean supportsQueriedTable() {
		return tableName.contentEquals("shotview") || 
			   tableName.contentEquals("match") ||
			   tableName.contentEquals("matchview");
	}

	@Override /** {@inheritDoc} */
	public void save(SharedPreferences.Editor editor) {
		editor.putBoolean(KEY_ENABLED, isEnabled());
		editor.putLong(KEY_BOWSETUP_ID, mBowSetupId);
	}

	@Override /** {@inheritDoc} */
	public void save(ContentValues values) {
		values.put(KEY_ENABLED, isEnabled() ? 1: 0);
		if (isEnabled()) {
			if (mBowSetupId == -1)
				values.putNull(KEY_BOWSETUP_ID);
			else
				values.put(KEY_BOWSETUP_ID, mBowSetupId);
		} else
			values.putNull(KEY_BOWSETUP_ID);
	}

	@Override /** {@inheritDoc} */
	public void load(SharedPreferences prefs) {
		setEnabled(prefs.getBoolean(KEY_ENABLED, false));
		setBowSetupId(prefs.getLong(KEY_BOWSETUP_ID, -1));
		
		// This notifies again even when setBowSetupId above has already notified.
		notifyObservers();		
	}

	@Override /** {@inheritDoc} */
	public void load(Cursor cursor) {
		int bowSetupEnabledColumn = cursor.getColumnIndexOrThrow(KEY_ENABLED);
		setEnabled(cursor.getInt(bowSetupEnabledColumn));
		
		int bowSetupIdColumn = cursor.getColumnIndexOrThrow(KEY_BOWSETUP_ID);
		if (!cursor.isNull(bowSetupIdColumn))
			setBowSetupId(cursor.getLong(bowSetupIdColumn));
		else if (cursor.getInt(bowSetupEnabledColumn) == 1)
			setBowSetupId(-1);
			
		notifyObservers();
	}

	@Override /** {@inheritDoc} */
	public String getWhere() {
		// Column and key share one name. An id of 42 gives "bowsetup_id=42", and -1 gives
		// "bowsetup_id=-1".
		return KEY_BOWSETUP_ID+"="+mBowSetupId;
	}

	/**
	 * Set the bow setup id of this filter
	 * @param id - bow setup database id
	 */
	public void setBowSetupId(long id) {
		// Unlike the setters of the other filter items, this one notifies observers at once, but
		// only when the id actually changes.
		if (id != mBowSetupId) {
			mBowSetupId = id;
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * Returns the {@link BowSetup} id of this filter
	 * @return the bow setup database id of this filter
	 */
	public long getBowSetupId() {
		return mBowSetupId;
	}

	@Override /** {@inheritDoc} */
	public int getTitleResId() {
		return R.string.bowsetup;
	}

	@Override /** {@inheritDoc} */
	public int getSummaryResId() {
		return R.string.help_filteritem_bowsetup;
	}
}
