/*
 * Holds one tag name and maps it to the "tag" column of the "tag" table. setTag rejects null
 * before assigning and then checks that the name is not empty. shallowCopy builds a new tag with a
 * "-copy" suffix.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

import util.Preconditions;

/**
 * A data 'tag', stored in the 'tag' table.
 */
@SuppressLint("ParcelCreator")
public class Tag extends DbObject {

    private String tag;     // name of the tag

    public Tag() {
        // Starts empty until setTag or dbRetrieve supplies a name.
        tag = "";
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        super.dbRetrieve(cursor);

        int colTag = cursor.getColumnIndex("tag");

        tag = cursor.getString(colTag);
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues values = new ContentValues();

        values.put("tag", tag);

        return values;
    }

    @Override
    protected String dbTable() {
        return "tag";
    }

    public void setTag(String newName) {
        Objects.requireNonNull(newName);

        tag = newName;

        Preconditions.checkFalse(tag.isEmpty());
    }

    // shallow copy
    public Tag shallowCopy() {
        // Example: a tag "wind" copies to "wind-copy"; the base state comes from the no-argument
        // constructor.
        Tag tag = new Tag();

        tag.setTag(getTag() + "-copy");

        return tag;
    }

    //
    // GETTERS
    //
    public String getTag() {
        return tag;
    }
}
