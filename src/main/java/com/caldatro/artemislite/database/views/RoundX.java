/*
 * Read-only round row from "roundview" that adds aggregate figures to Round: the total score, the
 * shots taken against the maximum possible, and how many matches belong to the round and how many
 * of them are finished. dbRetrieve copies these from the view's columns after the base class reads
 * its own; storing through this view is refused.
 */
package com.caldatro.artemislite.database.views;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Round;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public class RoundX extends Round {
    /** Score of the round */
    private int score = 0;

    /** Number of shots in the round */
    private int nShots = 0;

    /** Maximum number of shots in the round */
    private int maxShots;

    /** Number of matches in the round */
    private int nMatches = 0;

    /** Number of finished matches */
    private int nFinishedMatches = 0;


    @Override
    public void dbRetrieve(@NonNull Cursor c) {
        super.dbRetrieve(c);
        int c_score = c.getColumnIndex("score");
        int c_nshots = c.getColumnIndex("nshots");
        int c_maxshots = c.getColumnIndex("maxshots");
        int c_entries = c.getColumnIndex("nentries");
        int c_nfinished = c.getColumnIndex("nfinished");

        score = c.getInt(c_score);
        nShots = c.getInt(c_nshots);
        maxShots = c.getInt(c_maxshots);
        // The match count comes from the view's nentries column.
        nMatches = c.getInt(c_entries);
        nFinishedMatches = c.getInt(c_nfinished);
    }


    /**
     * Storing is refused; -1 is returned only if Preconditions.unsupported() returns.
     */
    @Override
    public long dbStore(DbHelper dbHelper) {
        Preconditions.unsupported();
        return -1;
    }


    @Override
    @NonNull
    protected String dbTable() {
        return "roundview";
    }


    public int getMaxShots() {
        return maxShots;
    }


    public int getNFinishedMatches() {
        return nFinishedMatches;
    }


    public int getNMatches() {
        return nMatches;
    }


    public int getNShots() {
        return nShots;
    }


    public int getScore() {
        return score;
    }
}
