/*
 * Read-only question row from "questionview" with how often each of its five answer options was
 * chosen; dbRetrieve sums the counts into a total that getNAnswersPercentage divides by. Storing
 * is refused.
 */
package com.caldatro.artemislite.database.views;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Question;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public class QuestionX extends Question {
    /** Number of times the answer options are used */
    @NonNull private final int[] nAnswers = new int[5];

    /** Total number of times the question is used */
    private int total = 0;


    @Override
    public void dbRetrieve(@NonNull Cursor c) {
        super.dbRetrieve(c);
        int c_nanswer1 = c.getColumnIndex("nanswer1");
        int c_nanswer2 = c.getColumnIndex("nanswer2");
        int c_nanswer3 = c.getColumnIndex("nanswer3");
        int c_nanswer4 = c.getColumnIndex("nanswer4");
        int c_nanswer5 = c.getColumnIndex("nanswer5");

        nAnswers[0] = c.getInt(c_nanswer1);
        nAnswers[1] = c.getInt(c_nanswer2);
        nAnswers[2] = c.getInt(c_nanswer3);
        nAnswers[3] = c.getInt(c_nanswer4);
        nAnswers[4] = c.getInt(c_nanswer5);

        // The total is reset before summing so that a second retrieve into the same object does
        // not add to the old sum.
        total = 0;
        for (int a : nAnswers) {
            total += a;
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
        return "questionview";
    }


    /**
     * i is zero-based, 0 to 4. With no answers the result is 0 rather than a division by zero;
     * otherwise, e.g. counts 1, 3, 0, 0, 0 give 75.0 for i = 1.
     */
    public double getNAnswersPercentage(int i) {
        if (total == 0) {
            return 0;
        } else {
            return 100.0*nAnswers[i]/total;
        }
    }
}
