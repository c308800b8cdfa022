/*
 * One link row in the "matchtag" table, tying a tag to a match by their ids. dbValues writes the
 * two ids, and dbRetrieve reads them back after the base class reads its own columns.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public class MatchTag extends DbObject {
    private final static String DBTABLE = "matchtag";

    private long matchId;
    private long tagId;

    /**
     * Takes the tag id first, then the match id; both must be 0 or more.
     */
    public MatchTag(long tagId, long matchId) {
        Preconditions.checkArgument(tagId > -1);
        Preconditions.checkArgument(matchId > -1);
        this.matchId = matchId;
        this.tagId = tagId;
    }

    @Override
    protected String dbTable() {
        return DBTABLE;
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues key_values = new ContentValues();
        key_values.put("match_id", matchId);
        key_values.put("tag_id", tagId);
        return key_values;
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        super.dbRetrieve(cursor);
        int c_tag_id = cursor.getColumnIndex("tag_id");
        int c_match_id = cursor.getColumnIndex("match_id");
        tagId = cursor.getLong(c_tag_id);
        matchId = cursor.getLong(c_match_id);
    }

    /**
     * Gives the table name without needing an instance.
     */
    public static String DbTable() {
        return DBTABLE;
    }
}
