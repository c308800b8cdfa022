/*
 * Holds one answer to a question in a questionaire: both ids, a rating and an optional numeric
 * free value, and maps these to and from the answer table. dbValues stores a rating of 0 and a
 * null free value as SQL NULL. dbRetrieve turns those NULLs back into 0 and null, so a saved row
 * reloads to the same state.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

/**
 * Silences Android lint's ParcelCreator check for this class.
 */
@SuppressLint("ParcelCreator")
public class Answer extends DbObject {

    private long questionaireId;
    private long questionId;
    /**
     * Kept within 0..5 by setAnswer, where 0 stands for no answer and is saved as NULL.
     */
    private int answer;
    /**
     * A null value means absent. It is saved as a double, so an Integer set here comes back as a
     * Double after a reload.
     */
    private Number freevalue;

    @Override
    protected String dbTable() {
        return "answer";
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues values = new ContentValues();

        values.put("questionaire_id", getQuestionaireId());
        values.put("question_id", getQuestionId());

        if (answer == 0) {
            values.putNull("answer");
        } else {
            values.put("answer", answer);
        }

        if (freevalue != null) {
            values.put("freevalue", freevalue.doubleValue());
        } else {
            values.putNull("freevalue");
        }

        return values;
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        // Runs the parent's retrieval before the columns declared here are read.
        super.dbRetrieve(cursor);

        int colQuestionaireId = cursor.getColumnIndex("questionaire_id");
        int colQuestionId = cursor.getColumnIndex("question_id");
        int colAnswer = cursor.getColumnIndex("answer");
        int colFreeValue = cursor.getColumnIndex("freevalue");

        questionaireId = cursor.getLong(colQuestionaireId);
        questionId = cursor.getLong(colQuestionId);

        if (cursor.isNull(colAnswer)) {
            setAnswer(0);
        } else {
            setAnswer(cursor.getInt(colAnswer));
        }

        if (cursor.isNull(colFreeValue)) {
            setFreeValue(null);
        } else {
            setFreeValue(cursor.getDouble(colFreeValue));
        }
    }

    public int getAnswer() {
        return answer;
    }

    public Number getFreeValue() {
        return freevalue;
    }

    public long getQuestionId() {
        return questionId;
    }

    public long getQuestionaireId() {
        return questionaireId;
    }

    public void setAnswer(int a) {
        // Any value outside 0..5 becomes 0: setAnswer(7) and setAnswer(-1) both store 0, while
        // setAnswer(3) stores 3.
        answer = (a < 0 || a > 5) ? 0 : a;
    }

    public void setFreeValue(Number n) {
        freevalue = n;
    }

    public void setQuestionId(long q) {
        questionId = q;
    }

    public void setQuestionaireId(long qni) {
        questionaireId = qni;
    }
}
