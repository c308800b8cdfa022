/*
 * Holds thirteen yes/no answers and a calendar date, and maps them to a "kuiperslist" row. The
 * date is stored as epoch seconds at UTC midnight, each answer is stored as 1 or 0 in columns q1
 * to q13, and a derived score column counts the yes answers. Questions are numbered from 1 in
 * every public method but are kept 0-based in the array.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

import util.Preconditions;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * DbObject representing Kuipers checklist
 */
@SuppressLint("ParcelCreator")
public class KuipersList extends DbObject {

    public static final int MAX_QUESTIONS = 13;
    /**
     * Question q lives at index q - 1.
     */
    private final boolean[] answers = new boolean[MAX_QUESTIONS];
    /**
     * Defaults to the current date in the default time zone.
     */
    private LocalDate localDate = new LocalDate();

    @Override
    protected String dbTable() {
        return "kuiperslist";
    }

    @Override
    public void dbRetrieve(final Cursor cur) {
        super.dbRetrieve(cur);
        // Seconds are scaled to milliseconds and read as a UTC date, which matches the
        // UTC-midnight value dbValues writes, so a stored date reads back unchanged.
        localDate = new LocalDate(
                1000L * cur.getLong(cur.getColumnIndexOrThrow("date")), DateTimeZone.UTC);
        for (int q = 1; q <= MAX_QUESTIONS; q++) {
            // Any stored value other than 1 reads as false.
            setQuestion(q, cur.getInt(cur.getColumnIndexOrThrow("q" + q)) == 1);
        }
    }

    @Override
    protected ContentValues dbValues() {
        final ContentValues values = new ContentValues();

        values.put("date",
                localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000L);
        for (int q = 1; q <= MAX_QUESTIONS; q++) {
            values.put("q" + q, answers[q - 1] ? 1 : 0);
        }
        // Score is written for the table's use only; dbRetrieve does not read it back, because it
        // can be recomputed from the answers.
        values.put("score", getScore());
        return values;
    }

    public boolean getQuestion(int q) {
        // q must be between 1 and MAX_QUESTIONS.
        Preconditions.checkArgument(q >= 1 && q <= MAX_QUESTIONS);
        return answers[q - 1];
    }

    public void setQuestion(int q, boolean value) {
        Preconditions.checkArgument(q >= 1 && q <= MAX_QUESTIONS);
        answers[q - 1] = value;
    }

    public void toggleQuestion(int q) {
        Preconditions.checkArgument(q >= 1 && q <= MAX_QUESTIONS);
        answers[q - 1] = !answers[q - 1];
    }

    public void clear() {
        for (int q = 1; q <= MAX_QUESTIONS; q++) {
            setQuestion(q, false);
        }
    }

    public LocalDate getLocalDate() {
        return localDate;
    }

    public void setLocalDate(LocalDate date) {
        this.localDate = Objects.requireNonNull(date);
    }

    /**
     * Counts true answers; for example, yes to questions 1, 5 and 13 gives 3.
     */
    public int getScore() {
        int nbrOfYes = 0;
        for (int i = 1; i <= MAX_QUESTIONS; i++) {
            if (answers[i - 1]) {
                nbrOfYes++;
            }
        }
        return nbrOfYes;
    }
}
