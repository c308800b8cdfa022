/*
 * Holds up to three tag conditions for a filter and turns them into an SQL WHERE fragment that
 * keeps or drops rows according to entries in the matchtag table. Each slot pairs a tag id, where
 * -1 marks the slot unused, with a condition index, where 0 requires the tag and any other value
 * excludes it. Slot values move between SharedPreferences, ContentValues and a Cursor through the
 * setters, which call setChanged only on a real change. Both load methods call notifyObservers
 * once, after every slot is set. getWhere reads the current slots together with the table name
 * given to the constructor.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

import util.Preconditions;

public class FilterItemTag extends FilterItem {
    private static final String TAG = "FilterItemTag";

    private static final boolean LOCAL_LOGV = false;

    private static final String KEY_ENABLED = "tag_enabled";
    private static final String KEY_TAG1_ID = "tag_1_id";
    private static final String KEY_TAG1_CONDITION_IDX = "tag_1_condition";
    private static final String KEY_TAG2_ID = "tag_2_id";
    private static final String KEY_TAG2_CONDITION_IDX = "tag_2_condition";
    private static final String KEY_TAG3_ID = "tag_3_id";
    private static final String KEY_TAG3_CONDITION_IDX = "tag_3_condition";

    /**
     * Slot ids use -1 as the "no tag" marker, and getWhere, both save methods and load(Cursor) all
     * test for exactly that value; the paired condition index is 0 to require the tag and nonzero
     * to prefix the subquery with NOT.
     */
    private long mTag1Id = -1;
    private int mTag1ConditionIdx = 0;

    private long mTag2Id = -1;
    private int mTag2ConditionIdx = 0;

    private long mTag3Id = -1;
    private int mTag3ConditionIdx = 0;

    public FilterItemTag(Filter filter, String tableName) {
        super(filter, tableName);
    }

    @Override
    public int getTitleResId() {
        return R.string.tag;
    }

    @Override
    public String getWhere() {
        // With all three slots unused the item yields an empty string rather than an empty pair of
        // parentheses.
        if ((mTag1Id == -1) && (mTag2Id == -1) && (mTag3Id == -1))
            return "";

        // Records whether an earlier slot already wrote a term, so AND is placed only between
        // terms; slot 1 never needs one.
        boolean addedTerm = false;

        StringBuilder builder = new StringBuilder();
        builder.append(" ( ");
        // Example on shotview with slot 1 = tag 7, condition 0, slot 2 unused and slot 3 = tag 9,
        // condition 1: the result is " ( EXISTS( SELECT * FROM matchtag WHERE
        // matchtag.match_id=shotview.match_id AND matchtag.tag_id=7 )  AND NOT EXISTS( ... AND
        // matchtag.tag_id=9 )  ) ".
        if (mTag1Id != -1) {
            if (mTag1ConditionIdx != 0) builder.append("NOT ");
            builder.append("EXISTS( SELECT * FROM matchtag WHERE matchtag.match_id=");
            // Shot rows are linked to their match through shotview.match_id, while match rows are
            // compared by their own matchview._id; any other table name is passed to
            // Preconditions.checkTableName before the matchview column is appended.
            if (tableName.equals("shotview"))
                builder.append("shotview.match_id");
            else {
                Preconditions.checkTableName("matchview", tableName);
                builder.append("matchview._id");
            }
            builder.append(" AND matchtag.tag_id=");
            builder.append(mTag1Id);
            builder.append(" ) ");

            addedTerm = true;
        }
        if (mTag2Id != -1) {
            if (addedTerm) builder.append(" AND ");

            if (mTag2ConditionIdx != 0) builder.append("NOT ");
            builder.append("EXISTS( SELECT * FROM matchtag" +
                    " WHERE matchtag.match_id=");
            if (tableName.equals("shotview"))
                builder.append("shotview.match_id");
            else {
                Preconditions.checkTableName("matchview", tableName);
                builder.append("matchview._id");
            }
            builder.append(" AND matchtag.tag_id=");
            builder.append(mTag2Id);
            builder.append(" ) ");

            addedTerm = true;
        }
        if (mTag3Id != -1) {
            if (addedTerm) builder.append(" AND ");

            if (mTag3ConditionIdx != 0) builder.append("NOT ");
            builder.append("EXISTS( SELECT * FROM matchtag" +
                    " WHERE matchtag.match_id=");
            if (tableName.equals("shotview"))
                builder.append("shotview.match_id");
            else {
                Preconditions.checkTableName("matchview", tableName);
                builder.append("matchview._id");
            }
            builder.append(" AND matchtag.tag_id=");
            builder.append(mTag3Id);
            builder.append(" ) ");

        }
        // Closes the group opened before slot 1, so the ANDed subqueries form one parenthesized
        // expression.
        builder.append(" ) ");
        return builder.toString();
    }

    @Override
    public void load(SharedPreferences prefs) {
        // Defaults equal the fields' initial values, so missing keys load as an unused slot with
        // the require condition.
        setEnabled(prefs.getBoolean(KEY_ENABLED, false));
        setTag1Id(prefs.getLong(KEY_TAG1_ID, -1));
        setTag1ConditionIdx(prefs.getInt(KEY_TAG1_CONDITION_IDX, 0));
        setTag2Id(prefs.getLong(KEY_TAG2_ID, -1));
        setTag2ConditionIdx(prefs.getInt(KEY_TAG2_CONDITION_IDX, 0));
        setTag3Id(prefs.getLong(KEY_TAG3_ID, -1));
        setTag3ConditionIdx(prefs.getInt(KEY_TAG3_CONDITION_IDX, 0));

        // Runs once after all seven setters, so one notification covers the whole reload.
        notifyObservers();
    }

    @Override
    public void save(SharedPreferences.Editor editor) {
        editor.putBoolean(KEY_ENABLED, isEnabled());
        editor.putLong(KEY_TAG1_ID, mTag1Id);
        editor.putInt(KEY_TAG1_CONDITION_IDX, mTag1ConditionIdx);
        editor.putLong(KEY_TAG2_ID, mTag2Id);
        editor.putInt(KEY_TAG2_CONDITION_IDX, mTag2ConditionIdx);
        editor.putLong(KEY_TAG3_ID, mTag3Id);
        editor.putInt(KEY_TAG3_CONDITION_IDX, mTag3ConditionIdx);
    }

    /**
     * Each setter calls setChanged only when the value differs, so reloading identical values
     * leaves the item unmarked.
     */
    public void setTag1ConditionIdx(int conditionIdx) {
        if (conditionIdx != mTag1ConditionIdx) {
            mTag1ConditionIdx = conditionIdx;
            setChanged();
        }
    }

    public void setTag1Id(long id) {
        if (id != mTag1Id) {
            mTag1Id = id;
            setChanged();
        }
    }

    public void setTag2ConditionIdx(int conditionIdx) {
        if (conditionIdx != mTag2ConditionIdx) {
            mTag2ConditionIdx = conditionIdx;
            setChanged();
        }
    }

    public void setTag2Id(long id) {
        if (id != mTag2Id) {
            mTag2Id = id;
            setChanged();
        }
    }

    public void setTag3ConditionIdx(int conditionIdx) {
        if (conditionIdx != mTag3ConditionIdx) {
            mTag3ConditionIdx = conditionIdx;
            setChanged();
        }
    }

    public void setTag3Id(long id) {
        if (id != mTag3Id) {
            mTag3Id = id;
            setChanged();
        }
    }

    @Override
    public boolean supportsQueriedTable() {
        // These are the two table names getWhere knows how to link to matchtag.match_id.
        return (tableName.contentEquals("shotview") || tableName.contentEquals("matchview"));
    }

    @Override
    public void save(ContentValues values) {
        values.put(KEY_ENABLED, (isEnabled())?1:0);

        // An unused slot is written as NULL in both its columns, which load(Cursor) turns back
        // into id -1 and condition 0.
        if (isEnabled()) {
            // Tag 1.
            if (mTag1Id == -1) {
                values.putNull(KEY_TAG1_ID);
                values.putNull(KEY_TAG1_CONDITION_IDX);
            } else {
                values.put(KEY_TAG1_ID, mTag1Id);
                values.put(KEY_TAG1_CONDITION_IDX, mTag1ConditionIdx);
            }

            // Tag 2.
            if (mTag2Id == -1) {
                values.putNull(KEY_TAG2_ID);
                values.putNull(KEY_TAG2_CONDITION_IDX);
            } else {
                values.put(KEY_TAG2_ID, mTag2Id);
                values.put(KEY_TAG2_CONDITION_IDX, mTag2ConditionIdx);
            }

            // Tag 3.
            if (mTag3Id == -1) {
                values.putNull(KEY_TAG3_ID);
                values.putNull(KEY_TAG3_CONDITION_IDX);
            } else {
                values.put(KEY_TAG3_ID, mTag3Id);
                values.put(KEY_TAG3_CONDITION_IDX, mTag3ConditionIdx);
            }
        } else {
            // When disabled only the three id columns are nulled; the condition columns are not
            // put into values at all.
            values.putNull(KEY_TAG1_ID);
            values.putNull(KEY_TAG2_ID);
            values.putNull(KEY_TAG3_ID);
        }
    }

    @Override
    public void load(Cursor c) {
        setEnabled(c.getInt(c.getColumnIndexOrThrow(KEY_ENABLED)));
        // A NULL id resets the slot to -1 and 0 without reading the condition column; a non-null
        // id reads both the id and its condition.
        if (c.isNull(c.getColumnIndexOrThrow(KEY_TAG1_ID)) ) {
            setTag1Id(-1);
            setTag1ConditionIdx(0);
        } else {
            setTag1Id(c.getLong(c.getColumnIndexOrThrow(KEY_TAG1_ID)));
            setTag1ConditionIdx(c.getInt(c.getColumnIndexOrThrow(KEY_TAG1_CONDITION_IDX)));
        }
        if (c.isNull(c.getColumnIndexOrThrow(KEY_TAG2_ID)) ) {
            setTag2Id(-1);
            setTag2ConditionIdx(0);
        } else {
            setTag2Id(c.getLong(c.getColumnIndexOrThrow(KEY_TAG2_ID)));
            setTag2ConditionIdx(c.getInt(c.getColumnIndexOrThrow(KEY_TAG2_CONDITION_IDX)));
        }
        if (c.isNull(c.getColumnIndexOrThrow(KEY_TAG3_ID)) ) {
            setTag3Id(-1);
            setTag3ConditionIdx(0);
        } else {
            setTag3Id(c.getLong(c.getColumnIndexOrThrow(KEY_TAG3_ID)));
            setTag3ConditionIdx(c.getInt(c.getColumnIndexOrThrow(KEY_TAG3_CONDITION_IDX)));
        }

        // Called once after all three slots are read, matching load(SharedPreferences).
        notifyObservers();
    }

    @Override
    public int getSummaryResId() {
        return R.string.help_filteritem_tag;
    }

    public int getTag1ConditionIdx() {
        return mTag1ConditionIdx;
    }

    public long getTag1Id() {
        return mTag1Id;
    }

    public int getTag2ConditionIdx() {
        return mTag2ConditionIdx;
    }

    public long getTag2Id() {
        return mTag2Id;
    }

    public int getTag3ConditionIdx() {
        return mTag3ConditionIdx;
    }

    public long getTag3Id() {
        return mTag3Id;
    }

}
