/*
 * Read-only answer row from "answerview", extending Answer with the question text, optional help,
 * up to five option labels and the answer date. dbRetrieve fills these after the base class reads
 * its own columns, and getAnswerOption then maps the stored answer number to its label. Storing
 * through this view is refused, so rows only come out of the database.
 */
package com.caldatro.artemislite.database.views;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.database.Answer;
import com.caldatro.artemislite.database.DbHelper;

import java.util.Objects;

import util.Preconditions;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

@SuppressLint("ParcelCreator")
public class AnswerX extends Answer {
    /**
     * Question of the answer.
     */
    @NonNull private String question = "";

    /** Help for the question. Can be null. */
    private String help;

    /** Optional answer options. Individual fields can be null. Use getAnswerOption() for
     * the option of the given answer.
     */
    @NonNull private final String[] options = new String[5];

    /** Date of the answer (UTC) */
    private LocalDate localDate = new LocalDate();


    /**
     * Each nullable column is tested with isNull, so a NULL sets the field to null explicitly
     * instead of leaving a value from an earlier row in place.
     */
    @Override
    public void dbRetrieve(@NonNull Cursor c) {
        super.dbRetrieve(c);
        int c_question = c.getColumnIndex("question");
        int c_help = c.getColumnIndex("help");
        int c_options0 = c.getColumnIndex("option1");
        int c_options1 = c.getColumnIndex("option2");
        int c_options2 = c.getColumnIndex("option3");
        int c_options3 = c.getColumnIndex("option4");
        int c_options4 = c.getColumnIndex("option5");
        int c_date = c.getColumnIndex("date");

        question = c.getString(c_question);

        if (c.isNull(c_help)) {
            help = null;
        } else {
            help = c.getString(c_help);
        }

        if (c.isNull(c_options0)) {
            options[0] = null;
        } else {
            options[0] = c.getString(c_options0);
        }

        if (c.isNull(c_options1)) {
            options[1] = null;
        } else {
            options[1] = c.getString(c_options1);
        }

        if (c.isNull(c_options2)) {
            options[2] = null;
        } else {
            options[2] = c.getString(c_options2);
        }

        if (c.isNull(c_options3)) {
            options[3] = null;
        } else {
            options[3] = c.getString(c_options3);
        }

        if (c.isNull(c_options4)) {
            options[4] = null;
        } else {
            options[4] = c.getString(c_options4);
        }

        // The column holds seconds since the epoch; multiplying by 1000 gives milliseconds, which
        // are read as a UTC day, e.g. 86400 becomes 1970-01-02.
        long utcDate = c.getLong(c_date);
        localDate = new LocalDate(utcDate * 1000, DateTimeZone.UTC);
    }


    @Override
    public long dbStore(DbHelper dbHelper) {
        Preconditions.unsupported();
        return -1;
    }


    @Override
    @NonNull
    protected String dbTable() {
        return "answerview";
    }


    /**
     * Answer 0 means no choice and gives null; answers 1 to 5 map to options[0] to options[4],
     * e.g. answer 3 returns options[2], which may itself be null.
     */
    public String getAnswerOption() {
        int a = getAnswer();
        if (a == 0){
            return null;
        }
        return options[a-1];
    }


    /**
     * The index is zero-based, 0 to 4, and is checked before the array access.
     */
    public String getOption(int i) {
        Preconditions.check(i >= 0 && i < 5);
        return options[i];
    }


    public String getHelp() {
        return help;
    }

    public LocalDate getLocalDate(){
        return localDate;
    }


    /**
     * Throws NullPointerException if the cursor held NULL for the question.
     */
    public String getQuestion() {
        return Objects.requireNonNull(question);
    }
}
