/*
 * Maps one round to and from a row of the "round" table. It holds the name, location, notes, date,
 * round type, competition type and archived flag. The text fields are trimmed both when set and
 * when read. An empty text field is written as NULL and read back as "", so the text fields are
 * never null. Round type and competition are stored as int indexes and restored through fromIndex.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

@SuppressLint("ParcelCreator")
public class Round extends DbObject {
    private RoundType roundType = RoundType.CUSTOM;
    private CompetitionType competition = CompetitionType.TRAINING;
    private String name     = "";
    private String location = "";
    private String notes    = "";
    private boolean isArchived = false;
    private LocalDate localDate;

    public Round () {
    }

    /**
     * Sets only the round type; the other fields keep their defaults.
     */
    public Round (RoundType t) {
        roundType = t;
    }

    @Override
    protected String dbTable() {
        return "round";
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        super.dbRetrieve(cursor);

        int i_name         = cursor.getColumnIndex("name");
        int i_location     = cursor.getColumnIndex("location");
        int i_date         = cursor.getColumnIndex("date");
        int i_type         = cursor.getColumnIndex("type");
        int i_competition  = cursor.getColumnIndex("competition");
        int i_notes        = cursor.getColumnIndex("notes");
        int i_isArchived   = cursor.getColumnIndex("archived");

        // A NULL column becomes "" rather than null, so callers can use isEmpty without a null
        // check.
        if (cursor.isNull(i_location))
            location = "";
        else
            location       = cursor.getString( i_location).trim();
        if (cursor.isNull(i_name))
            name = "";
        else
            name           = cursor.getString( i_name).trim();

        // The date is optional; a NULL column leaves localDate null, which dbValues writes back as
        // NULL.
        if (cursor.isNull(i_date))
            localDate   = null;
        else {
            long ms = cursor.getLong(i_date) * 1000;
            localDate  = new LocalDate(ms, DateTimeZone.UTC);
        }

        // The enums are rebuilt from their stored index() values.
        roundType = RoundType.fromIndex( cursor.getInt( i_type));
        competition = CompetitionType.fromIndex( cursor.getInt( i_competition));
        if (cursor.isNull(i_notes))
            notes = "";
        else
            notes = cursor.getString(i_notes).trim();

        // Only 1 counts as archived.
        isArchived  = cursor.getInt(i_isArchived) == 1;
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues cv = new ContentValues();

        // An empty name is written as NULL; the "?" that setName puts in place of an empty name is
        // not empty, so it is written as text.
        if (name.isEmpty())
            cv.putNull( "name");
        else
            cv.put("name", name);

        if (location.isEmpty())
            cv.putNull( "location");
        else
            cv.put("location", location);

        if (localDate == null)
            cv.putNull("date");
        else
            cv.put("date", localDate.toDateTimeAtStartOfDay( DateTimeZone.UTC).getMillis() / 1000);
        cv.put( "type", roundType.index());
        cv.put( "competition", competition.index());
        if (notes.isEmpty() )
            cv.putNull("notes");
        else
            cv.put( "notes", notes);
        cv.put( "archived", isArchived ? 1:0);
        return cv;
    }

    public CompetitionType getCompetition() {
        return competition;
    }

    public LocalDate getLocalDate() {
        return localDate;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public RoundType getRoundType() {
        return roundType;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setCompetition(CompetitionType c) {
        competition = c;
    }

    public void setLocalDate(LocalDate l) {
        localDate = l;
    }

    public void setLocation(String _location) {
        // null becomes "" and other values are trimmed.
        if (null == _location)
            location = "";
        else
            location = _location.trim();
    }

    public void setName(String _name) {
        // null or "" becomes "?". A name made only of spaces passes this test and is trimmed to
        // "".
        if (null == _name ||
            _name.isEmpty())
            name = "?";
        else
            name = _name.trim();
    }

    public void setNotes(String _notes) {
        if (null == _notes)
            notes = "";
        else
            notes = _notes.trim();
    }

    public void setRoundType(RoundType r) {
        // Rejects null. setCompetition has no such check.
        Objects.requireNonNull(r);
        roundType = r;
    }
}
