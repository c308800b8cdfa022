/*
 * Read-only serie row from "serieview" that adds the score within the serie to Serie; dbRetrieve
 * reads it after the base columns, and storing is refused.
 */
package com.caldatro.artemislite.database.views;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Serie;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public class SerieX extends Serie {
    /** Score within serie */
    private int score;


    @Override
    public void dbRetrieve(@NonNull Cursor c) {
        super.dbRetrieve(c);
        int c_score = c.getColumnIndex("score");
        score = c.getInt(c_score);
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
        return "serieview";
    }


    public int getScore() {
        return score;
    }
}
