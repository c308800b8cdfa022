package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 *  Class FormChange:
 *
 *  A dated form change with a title and an optional description.
 */
@SuppressLint("ParcelCreator")
public class FormChange extends DbObject {
    // Database fields
    private LocalDate localDate         = new LocalDate();
    /**
     * dbRetrieve reads the title without a null check, unlike the description.
     */
    private String title                = "";
    private String description          = "";

    /**
     * Create a FormChange object.
     */
    public FormChange() {
    }

    // get the field values from database
    @Override
    public void dbRetrieve(final Cursor cursor) {
        super.dbRetrieve(cursor);

        final int cD        = cursor.getColumnIndex("date");
        final int cT        = cursor.getColumnIndex("title");
        final int cDe       = cursor.getColumnIndex("description");

        // date in database is stored in seconds at the start of the day (UTC)
        if (cursor.isNull(cD)) {
            // A NULL date falls back to today in the device's default time zone.
            this.localDate = new LocalDate();
        } else {
            // The column holds seconds, and LocalDate needs milliseconds. Reading in UTC keeps the
            // stored day from shifting with the device zone: 86400 reads back as the day after the
            // epoch.
            this.localDate = new LocalDate(1000L * cursor.getLong(cD),
                    DateTimeZone.UTC);
        }

        this.title = cursor.getString(cT);

        // description is optional
        if (cursor.isNull(cDe)) {
            this.description = "";
        } else {
            this.description = cursor.getString(cDe);
        }
    }

    // prepare the field values for database
    @Override
    protected ContentValues dbValues() {
        final ContentValues contentValues = new ContentValues();

        // The start of the day in UTC, so the value matches the way dbRetrieve reads it back. One
        // day after the epoch gives 86400000 ms, stored as 86400.
        final long timeMs =
                this.localDate
                        .toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
        contentValues.put("date", timeMs / 1000L);  // insert date into the database

        contentValues.put("title", this.title);

        // An empty description is stored as NULL and reads back as an empty string.
        if (this.description.isEmpty()) {
            contentValues.putNull("description");
        } else {
            contentValues.put("description", this.description);
        }

        return contentValues;
    }

    @Override
    protected String dbTable() {
        return "formchange";
    }

    /**
     * Get the form-change description.
     * @return Form-change description.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Get the form-change date.
     * @return Form-change date.
     */
    public LocalDate getLocalDate() {
        return this.localDate;
    }

    /**
     * Get the form-change title.
     * @return The form-change title
     */
    public String getTitle() {
        return this.title;
    }

    // Sets a new field value.
    public void setDescription(final String description) {
        this.description = description != null ? description : "";
    }

    public void setLocalDate(final LocalDate localDate) {
        // Unlike the text setters, a null date is rejected, not replaced with a default.
        Objects.requireNonNull(localDate);
        this.localDate = localDate;
    }

    public void setTitle(final String title) {
        this.title = title != null ? title : "";
    }
}
