/*
 * Maps one questionnaire question to and from a row of the "question" table. It holds the question
 * text, optional help, up to five answer options, each with a colour, an active flag, a frequency
 * and an optional date range. The arrays use indexes 0 to 4, and these map to the columns option1
 * to option5 and color1 to color5. dbRetrieve goes through the setters, so their checks also apply
 * to values read from the database. Dates are stored as epoch seconds of midnight UTC.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;

import java.util.Objects;

import util.Preconditions;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * DbObject to store a question of a questionaire.
 */
@SuppressLint("ParcelCreator")
public class Question extends DbObject {

    /** Question as posed to the user */
    private String question  = "?";
    /** Optional help text for the question */
    private       String  help;
    /** Add option to a question, for example a range of values, or yes/no/'somethings wrong' */
    private final String[] options = new String[5];
    /**
     * ARGB colour for each option; each starts at 0 until it is set.
     */
    private final int[]    colors  = new int[5];
    /**
     * Must not be negative; setFrequency checks this, and dbRetrieve goes through that setter.
     */
    private int frequency = 0;
    private boolean active = true;
    private LocalDate fromDate;
    private LocalDate toDate;

    @Override
    @SuppressLint("DefaultLocale")
    protected ContentValues dbValues() {
        ContentValues cv = new ContentValues();

        // Stored as 1 or 0; on read only 1 counts as active, so any other value reads as inactive.
        cv.put("active", active ? 1 : 0);
        cv.put("question", question);

        if (help == null) {
            cv.putNull("help");
        } else {
            cv.put("help", help);
        }

        // Index i goes to columns numbered i + 1. An empty option is written as NULL, so an empty
        // string comes back as null after a round trip.
        for (int i=0; i<5; ++i) {
            if (null == options[i]  ||
                options[i].isEmpty()) {
                cv.putNull(String.format("option%d", i + 1));
            } else {
                cv.put(String.format("option%d", i + 1), options[i]);
            }
            // Each colour is always written as eight hex digits with alpha, for example 0xFF4EB7D9
            // becomes "#ff4eb7d9", which is a form setColor(int, String) can parse back.
            cv.put(String.format("color%d", i + 1),
                    String.format("#%08x", colors[i]));
        }
        if (fromDate == null) {
            cv.putNull("fromdate");
        } else {
            // Converts the date to seconds since the epoch at midnight UTC; dbRetrieve multiplies
            // by 1000 and rebuilds the date in UTC, so the same date comes back.
            cv.put("fromdate", fromDate.toDateTimeAtStartOfDay( DateTimeZone.UTC).getMillis() / 1000);
        }
        if (toDate == null) {
            cv.putNull("todate");
        } else {
            cv.put("todate", toDate.toDateTimeAtStartOfDay( DateTimeZone.UTC).getMillis() / 1000);
        }
        cv.put("frequency", getFrequency());

        return cv;
    }

    @Override
    protected String dbTable() {
        return "question";
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        super.dbRetrieve(cursor);

        int i_active    = cursor.getColumnIndex("active");
        int i_question  = cursor.getColumnIndex("question");
        int i_help      = cursor.getColumnIndex("help");
        int i_option1   = cursor.getColumnIndex("option1");
        int i_option2   = cursor.getColumnIndex("option2");
        int i_option3   = cursor.getColumnIndex("option3");
        int i_option4   = cursor.getColumnIndex("option4");
        int i_option5   = cursor.getColumnIndex("option5");
        int i_color1    = cursor.getColumnIndex("color1");
        int i_color2    = cursor.getColumnIndex("color2");
        int i_color3    = cursor.getColumnIndex("color3");
        int i_color4    = cursor.getColumnIndex("color4");
        int i_color5    = cursor.getColumnIndex("color5");
        int i_fromDate  = cursor.getColumnIndex("fromdate");
        int i_toDate    = cursor.getColumnIndex("todate");
        int i_frequency = cursor.getColumnIndex("frequency");

        // setQuestion rejects null, so a NULL question column makes this method throw.
        setActive(cursor.getInt(i_active) == 1);
        setQuestion(cursor.getString(i_question));
        if (cursor.isNull(i_help))
            setHelp( null);
        else
            setHelp( cursor.getString( i_help));
        if (cursor.isNull(i_option1))
            setOption( 0, null);
        else
            setOption( 0, cursor.getString( i_option1));
        if (cursor.isNull(i_option2))
            setOption( 1, null);
        else
            setOption( 1, cursor.getString( i_option2));
        if (cursor.isNull(i_option3))
            setOption( 2, null);
        else
            setOption( 2, cursor.getString( i_option3));
        if (cursor.isNull(i_option4))
            setOption( 3, null);
        else
            setOption( 3, cursor.getString( i_option4));
        if (cursor.isNull(i_option5))
            setOption( 4, null);
        else
            setOption( 4, cursor.getString( i_option5));
        // Colours are parsed from their stored strings through Color.parseColor by way of
        // setColor.
        setColor(0, cursor.getString(i_color1));
        setColor(1, cursor.getString(i_color2));
        setColor(2, cursor.getString(i_color3));
        setColor(3, cursor.getString(i_color4));
        setColor(4, cursor.getString(i_color5));
        if (cursor.isNull(i_fromDate))
            fromDate = null;
        else
            fromDate  = new LocalDate( cursor.getLong( i_fromDate) * 1000, DateTimeZone.UTC);
        if (cursor.isNull(i_toDate))
            toDate  = null;
        else
            toDate    = new LocalDate( cursor.getLong( i_toDate) * 1000, DateTimeZone.UTC);
        setFrequency(cursor.getInt(i_frequency));
    }

    /**
     * @param i 0-4 for color
     * @return color as ARGB int
     */
    public int getColor(int i) {
        // Every indexed accessor checks that the index is in 0 to 4 before using the array.
        Preconditions.checkArgument( i >= 0 &&
                                     i < 5);
        return colors[i];
    }

    public int getFrequency() {
        return frequency;
    }

    public boolean isActive() {
        return active;
    }

    public LocalDate getFromDate() {
        return fromDate;
    }

    public String getHelp() {
        return help;
    }

    /**
     * @param i 0-4 for option
     * @return Description of the option/answer
     */
    public String getOption(int i) {
        Preconditions.checkArgument( i >= 0 &&
                                     i < 5);
        return options[i];
    }

    public String getQuestion() {
        return question;
    }

    public LocalDate getToDate() {
        return toDate;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @param i     0-4 for color
     * @param color hexadecimal aka html color, eg: "#4eb7d9"
     */
    public void setColor(int i, String color) {
        // Parses a string such as "#4eb7d9" to an ARGB int, then goes through the index check of
        // the int overload.
        setColor(i, Color.parseColor(color));
    }

    /**
     * @param i     0-4 for color
     * @param color as ARGB int
     */
    public void setColor(int i, int color) {
        Preconditions.checkArgument(i >= 0 &&
                                    i < 5);
        colors[i] = color;
    }

    /**
     * @param frequency must not be negative
     */
    public void setFrequency(int frequency) {
        Preconditions.checkArgument(frequency >= 0);
        this.frequency = frequency;
    }

    public void setFromDate(LocalDate fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * @param help         String or null
     */
    public void setHelp(String help) {
        this.help = help;
    }

    /**
     * @param i        0-4 for option
     * @param option   String or null
     */
    public void setOption(int i, String option) {
        Preconditions.checkArgument(i >= 0 &&
                                    i < 5);
        options[i] = option;
    }

    /**
     * Question as posed to the user
     * @param question String
     */
    public void setQuestion(String question) {
        // Rejects null, so question is never null; it starts as "?".
        Objects.requireNonNull(question);
        this.question = question;
    }

    public void setToDate(LocalDate toDate) {
        this.toDate = toDate;
    }

}
