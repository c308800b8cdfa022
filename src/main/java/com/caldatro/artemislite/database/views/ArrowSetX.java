/*
 * Read-only arrow set row from "arrowsetview", adding to ArrowSet the number of arrows and the
 * number of shots taken with the set; storing through this view is refused.
 */
package com.caldatro.artemislite.database.views;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.DbHelper;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public class ArrowSetX extends ArrowSet {
    /** Number of arrows */
    private int mNArrows = 0;

    /** Number of shots in the set */
    private int mNShots = 0;


    @Override
    public void dbRetrieve(@NonNull Cursor c) {
        super.dbRetrieve(c);
        int c_narrows = c.getColumnIndex("narrows");
        int c_nshots = c.getColumnIndex("nshots");

        mNArrows = c.getInt(c_narrows);
        // The shot count is read inside a try so that any exception from that read, such as the
        // column missing from the result, leaves the count at 0 instead of aborting the retrieve.
        try {
            mNShots = c.getInt(c_nshots);
        } catch (Exception e) {
            mNShots = 0;
        }
    }


    @Override
    public long dbStore(DbHelper dbHelper) {
        Preconditions.unsupported();
        return -1;
    }


    @Override
    @NonNull
    protected String dbTable() {
        return "arrowsetview";
    }


    public int getNArrows() {
        return mNArrows;
    }


    public int getNShots() {return mNShots; }
}
