/*
 * Read-only arrow row from "arrowview" that adds to Arrow the number of shots taken with the
 * arrow, filled by dbRetrieve after the base columns; storing is refused.
 */
package com.caldatro.artemislite.database.views;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.DbHelper;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public class ArrowX extends Arrow {
    /** number of shots with this arrow */
    private int mNShots = 0;


    @Override
    public void dbRetrieve(@NonNull Cursor c) {
        super.dbRetrieve(c);
        int c_nshots = c.getColumnIndex("nshots");
        mNShots = c.getInt(c_nshots);
    }


    @Override
    public long dbStore(DbHelper dbHelper) {
        // Storing is refused; -1 is returned only if Preconditions.unsupported() returns.
        Preconditions.unsupported();
        return -1;
    }


    @Override
    @NonNull
    protected String dbTable() {
        return "arrowview";
    }


    public int getNShots() {
        return mNShots;
    }
}
