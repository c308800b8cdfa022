package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

import util.Preconditions;

/*
 *  Class FilterSet:
 *
 *  A set of filters on a table: the ids of the NFILTERS dataset filters and of the 'all' filter,
 *  stored with a title and an optional summary.
 */
@SuppressLint("ParcelCreator")
public class FilterSet extends DbObject {
    private static final String TAG = "FilterSet";
    private static final boolean LOCAL_LOGV = false;

    // Database fields
    private String tableName;
    /**
     * One filter row id per template slot, length NFILTERS; -1 means no filter is assigned.
     */
    private final long[] filterIds;
    private long allFilterId;
    private String title = "";
    private String summary = "";

    /**
     * Create a FilterSet object.
     * @param tableName   - The 'tableName' field will contain this text.
     */
    public FilterSet(final String tableName) {
        Objects.requireNonNull(tableName);
        this.filterIds  = new long[Filter.NFILTERS];
        this.tableName  = tableName;

        // reset the filterfields
        this.filterIds[0] = -1;
        this.filterIds[1] = -1;
        this.filterIds[2] = -1;
        this.filterIds[3] = -1;
        this.filterIds[4] = -1;
        this.filterIds[5] = -1;
        this.allFilterId = -1;
    }

    // get the field values from database
    @Override
    public void dbRetrieve(final Cursor cursor) {
        super.dbRetrieve(cursor);

        final int colTableName = cursor.getColumnIndex("tablename");
        final int colTitle     = cursor.getColumnIndex("title");
        final int colSummary   = cursor.getColumnIndex("summary");
        final int colAllFilter = cursor.getColumnIndex("allfilter_id");
        final int colFilter0   = cursor.getColumnIndex("filter0_id");
        final int colFilter1   = cursor.getColumnIndex("filter1_id");
        final int colFilter2   = cursor.getColumnIndex("filter2_id");
        final int colFilter3   = cursor.getColumnIndex("filter3_id");
        final int colFilter4   = cursor.getColumnIndex("filter4_id");
        final int colFilter5   = cursor.getColumnIndex("filter5_id");

        this.tableName  = cursor.getString(colTableName);
        this.title      = cursor.getString(colTitle);

        // summary is optional
        if (cursor.isNull(colSummary)) {
            this.summary = "";
        } else {
            this.summary = cursor.getString(colSummary);
        }

        // The 'all' filter and the six slot ids are read as row ids of the filter table.
        this.allFilterId = cursor.getLong(colAllFilter);
        this.filterIds[0]   = cursor.getLong(colFilter0);
        this.filterIds[1]   = cursor.getLong(colFilter1);
        this.filterIds[2]   = cursor.getLong(colFilter2);
        this.filterIds[3]   = cursor.getLong(colFilter3);
        this.filterIds[4]   = cursor.getLong(colFilter4);
        this.filterIds[5]   = cursor.getLong(colFilter5);
    }

    // prepare the field values for database
    @Override
    protected ContentValues dbValues() {
        final ContentValues contentValues = new ContentValues();

        // Title and table name must both be non-empty before saving. The title starts empty, so
        // setTitle must be called before the first save.
        Preconditions.checkNotEmpty(this.title);
        Preconditions.checkNotEmpty(this.tableName);

        contentValues.put("tablename", this.tableName);
        contentValues.put("title", this.title);

        // summary is optional
        if (this.summary.isEmpty()) {
            contentValues.putNull("summary");
        } else {
            contentValues.put("summary", this.summary);
        }

        contentValues.put("allfilter_id", this.allFilterId);
        contentValues.put("filter0_id", this.filterIds[0]);
        contentValues.put("filter1_id", this.filterIds[1]);
        contentValues.put("filter2_id", this.filterIds[2]);
        contentValues.put("filter3_id", this.filterIds[3]);
        contentValues.put("filter4_id", this.filterIds[4]);
        contentValues.put("filter5_id", this.filterIds[5]);

        return contentValues;
    }

    @Override
    protected String dbTable() {
        return "filterset";
    }

    public long getAllFilterId() {
        return allFilterId;
    }

    /**
     * Returns the value of a field.
     * @param index - The index of the field.
     * @return  Field value.
     */
    public long getFilterId(final int index) {
        // Slots run 0..NFILTERS-1, the same range as Filter indexes.
        Preconditions.checkTrue(index >= 0 && index < Filter.NFILTERS);
        return this.filterIds[index];
    }

    /**
     * Gets the summary of this set of filters.
     * @return Summary.
     */
    public String getSummary() {
        return this.summary;
    }

    /**
     * Get the name of the database table on which this set of filters acts.
     * @return Name of the database table on which these filter acts.
     */
    public String getTableName() {
        return this.tableName;
    }

    /**
     * Get the name of this set of filters.
     * @return Name of the set of filters.
     */
    public String getTitle() {
        return this.title;
    }

    // Sets a new field value.
    public void setAllFilterId(long filterId) {
        this.allFilterId = filterId;
    }

    public void setFilterId(final int fieldIndex, final long filterId) {
        Preconditions.checkTrue(fieldIndex >= 0 && fieldIndex < Filter.NFILTERS);
        this.filterIds[fieldIndex] = filterId;
    }

    public void setSummary(final String summary) {
        // A null summary is stored as empty and is saved as NULL.
        this.summary = summary != null ? summary : "";
    }

    public void setTitle(final String title) {
        // A null title becomes empty, which dbValues then refuses to save.
        if (title == null) {
            this.title = "";
        } else {
            this.title = title;
        }
    }
}
