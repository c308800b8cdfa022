/*
 * Keeps a limit and an offset for the filter and persists them, with its enabled flag, to
 * SharedPreferences, ContentValues and a Cursor. The values are exposed through getLimit and
 * getOffset, and getOrderBy supplies a fixed ordering by _time_c. Setters mark the item changed
 * only on a real change, and each load calls notifyObservers once at the end.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

public class FilterItemVolume extends FilterItem {
    private static final String TAG = "FilterItemVolume";

    private static final String KEY_ENABLED = "volume_enabled";
    private static final String KEY_LIMIT = "volume_limit";
    private static final String KEY_OFFSET = "volume_offset";

    private int mLimit;

    private int mOffset;

    public FilterItemVolume(Filter filter, String tableName) {
        super(filter, tableName);
    }

    @Override
    public int getTitleResId() {
        return R.string.volume;
    }

    @Override
    public int getLimit() {
        return this.mLimit;
    }

    @Override
    public int getOffset() {
        return this.mOffset;
    }


    @Override
    public String getOrderBy() {
        // The order is ascending _time_c whatever the limit or offset hold, including when both
        // are 0.
        return "_time_c ASC";
    }

    @Override
    public void load(SharedPreferences prefs) {
        setEnabled(prefs.getBoolean(KEY_ENABLED, false));
        // Missing keys load as 0 for both values, the same as the fields' initial value.
        setLimit(prefs.getInt(KEY_LIMIT, 0));
        setOffset(prefs.getInt(KEY_OFFSET, 0));

        notifyObservers();
    }

    @Override
    public void save(SharedPreferences.Editor editor) {
        editor.putBoolean(KEY_ENABLED, isEnabled());
        editor.putInt(KEY_LIMIT, this.mLimit);
        editor.putInt(KEY_OFFSET, this.mOffset);
    }

    public void setLimit(int limit) {
        if (limit != this.mLimit) {
            this.mLimit = limit;
            setChanged();
        }
    }

    public void setOffset(int offset) {
        if (offset != this.mOffset) {
            this.mOffset = offset;
            setChanged();
        }
    }

    @Override
    public boolean supportsQueriedTable() {
        // Accepts shot and shotview but not matchview, unlike the tag and weather items.
        return (tableName.contentEquals("shot") || tableName.contentEquals("shotview"));
    }

    @Override
    public void save(ContentValues values) {
        values.put(KEY_ENABLED, (isEnabled())?1:0);

        // Limit and offset are put only when enabled; a disabled save writes just the flag.
        if (isEnabled()) {
            values.put(KEY_LIMIT, mLimit);
            values.put(KEY_OFFSET, mOffset);
        }
    }

    @Override
    public void load(Cursor c) {
        setEnabled(c.getInt(c.getColumnIndexOrThrow(KEY_ENABLED)));

        // Both columns must be non-NULL; if either is NULL neither is applied and the previous
        // limit and offset stay.
        if ((!c.isNull(c.getColumnIndexOrThrow(KEY_LIMIT))) && (!c.isNull(c.getColumnIndexOrThrow(KEY_OFFSET))) ) {
            setLimit(c.getInt(c.getColumnIndexOrThrow(KEY_LIMIT)));
            setOffset(c.getInt(c.getColumnIndexOrThrow(KEY_OFFSET)));
        }

        notifyObservers();
    }

    @Override
    public int getSummaryResId() {
        return R.string.help_filteritem_volume;
    }

}
