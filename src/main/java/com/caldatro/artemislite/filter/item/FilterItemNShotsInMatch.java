/*
 * Filters rows to those whose progress column equals one stored count, and keeps that count in
 * SharedPreferences and in a database row. The count changes only through setNShotsInMatch, which
 * calls setChanged when the value differs. Each load method sets the count and then calls
 * notifyObservers.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

public class FilterItemNShotsInMatch extends FilterItem {
    private static final String TAG = FilterItemNShotsInMatch.class.getSimpleName();

    private static final String KEY_ENABLED = "nshots_enabled";
    private static final String KEY_NSHOTSINMATCH = "nshots_n";

    /**
     * This is not set in the constructor, so it is 0 until load or the setter runs. Load's default
     * is also 0.
     */
    private int mNShotsInMatch;

    public FilterItemNShotsInMatch(Filter parent, String tableName) {
        super(parent, tableName);
    }

    public int getNShotsInMatch() {
        return mNShotsInMatch;
    }

    @Override
    public int getSummaryResId() {
        return R.string.help_filteritem_shotsinmatch;
    }

    @Override
    public int getTitleResId() {
        return R.string.number_of_arrows;
    }

    @Override
    public String getWhere() {
        // A clause is always returned, for example "progress=12" for a count of 12. It is built
        // even for a count of 0 and regardless of isEnabled.
        return "progress=" + mNShotsInMatch;
    }

    @Override
    public void load(SharedPreferences settings) {
        setEnabled(settings.getBoolean(KEY_ENABLED, false));

        setNShotsInMatch(settings.getInt(KEY_NSHOTSINMATCH, 0));

        notifyObservers();
    }

    @Override
    public void save(SharedPreferences.Editor settings) {
        settings.putBoolean(KEY_ENABLED, isEnabled());
        settings.putInt(KEY_NSHOTSINMATCH, mNShotsInMatch);
    }

    public void setNShotsInMatch(int v) {
        if (v != mNShotsInMatch) {
            mNShotsInMatch = v;
            setChanged();
        }
    }

    @Override
    public boolean supportsQueriedTable() {
        // Returns true only for a table name exactly equal to matchview.
        return  tableName.contentEquals("matchview");
    }

    @Override
    public void save(ContentValues params) {
        // The enable flag is always written as 1 or 0. The count is written only while the item is
        // enabled.
        params.put(KEY_ENABLED, isEnabled() ? 1 : 0);
        if (isEnabled()) {
            // save params
            params.put(KEY_NSHOTSINMATCH, mNShotsInMatch);
        }
    }

    @Override
    public void load(Cursor cursor) {
        // getColumnIndexOrThrow makes both columns required in the cursor; only the count's value
        // may be NULL, and a NULL count leaves the current one in place.
        setEnabled(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ENABLED)));

        // only overwrite the setting when it is present in the database
        if (!cursor.isNull(cursor.getColumnIndexOrThrow(KEY_NSHOTSINMATCH))) {
            setNShotsInMatch(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_NSHOTSINMATCH)));
        }

        notifyObservers();
    }
}
