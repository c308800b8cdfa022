package com.caldatro.artemislite.database.views;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.DbHelper;

import util.Preconditions;

/**
 * Read-only row of "bowview" with aggregate counts for the bow. All counts stay 0 until dbRetrieve
 * fills them.
 */
@SuppressLint("ParcelCreator")
public class BowX extends Bow {
    /** Number of bow setups */
    private int nBowSetups;

    /** Number of matches in which the bow is used */
    private int nMatches;

    /** Total number of shots taken with this bow */
    private int nShots;

    /** Total number of plots made with this bow */
    private int nPlots;


    @Override
    public void dbRetrieve(@NonNull Cursor c) {
        super.dbRetrieve(c);
        int c_nbowsetups = c.getColumnIndex("nbowsetups");
        int c_nmatches = c.getColumnIndex("nmatches");
        int c_nshots = c.getColumnIndex("nshots");
        int c_nplots = c.getColumnIndex("nplots");

        // These four counts are read without null checks, so the view must provide every column.
        nBowSetups = c.getInt(c_nbowsetups);
        nMatches = c.getInt(c_nmatches);
        nShots = c.getInt(c_nshots);
        nPlots = c.getInt(c_nplots);
    }


    @Override
    public long dbStore(DbHelper dbHelper) {
        Preconditions.unsupported();
        return -1;
    }


    @Override
    @NonNull
    protected String dbTable() {
        return "bowview";
    }


    public int getNBowSetups() {
        return nBowSetups;
    }


    public int getNMatches() {
        return nMatches;
    }


    public int getNPlots() {
        return nPlots;
    }


    public int getNShots() {
        return nShots;
    }
}
