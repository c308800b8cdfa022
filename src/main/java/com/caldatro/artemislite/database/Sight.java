/*
 * Holds a sight's name, elevation and windage rates and click counts, notes and archive flag. It
 * maps them to the "sight" table and to an Android Parcel. dbRetrieve and dbValues turn zero
 * clicks and empty notes into NULL and back, and delegate each rate to its Value object. The
 * Parcel constructor reads fields in the exact order writeToParcel writes them, after the base
 * class's part. The setters clamp negative numbers to 0, and setName replaces a null or empty name
 * with "?".
 */
package com.caldatro.artemislite.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldatro.artemislite.database.metrics.Value;

import java.util.Objects;

/**
 * A sight, stored in the 'sight' table.
 */
public class Sight extends DbObject {

    /**
     * Stored as integer 1 or 0 in both the database and the Parcel.
     */
    private boolean isArchived = false;
    private String name;                      // name of the sight
    private Value elevationRate;              // rate of elevation change
    private int elevationClicks;              // amount of clicks on elevation
    private Value windageRate;                // rate of windage change
    private int windageClicks;                // amount of clicks on windage
    private String notes;                     // notes on the sight

    //
    // CONSTRUCTORS
    //

    public Sight() {
        // The placeholder "?" is the same one setName uses for a null or empty name.
        name = "?";
        elevationRate = new Value();
        elevationClicks = 0;
        windageRate = new Value();
        windageClicks = 0;
        notes = "";
    }

    //
    // OVERRIDES
    //

    @Override
    public void dbRetrieve(Cursor cursor) {
        super.dbRetrieve(cursor);

        int colName = cursor.getColumnIndex("name");
        int colElevationRate = cursor.getColumnIndex("elevation_rate");
        int colElevationClicks = cursor.getColumnIndex("elevation_clicks");
        int colWindageRate = cursor.getColumnIndex("windage_rate");
        int colWindageClicks = cursor.getColumnIndex("windage_clicks");
        int colNotes = cursor.getColumnIndex("notes");
        int colArchived = cursor.getColumnIndex("archived");

        name = cursor.getString(colName);

        // The Value object reads its own column and fills itself in place.
        elevationRate.getFromCursor(cursor, colElevationRate);

        // NULL clicks become 0, matching dbValues, which writes 0 as NULL.
        if (cursor.isNull(colElevationClicks)) {
            elevationClicks = 0;
        } else {
            elevationClicks = cursor.getInt(colElevationClicks);
        }

        windageRate.getFromCursor(cursor, colWindageRate);

        if (cursor.isNull(colWindageClicks)) {
            windageClicks = 0;
        } else {
            windageClicks = cursor.getInt(colWindageClicks);
        }

        // NULL notes become "" so notes stays non-null for dbValues and writeToParcel.
        if (cursor.isNull(colNotes)) {
            notes = "";
        } else {
            notes = cursor.getString(colNotes);
        }

        // Only exactly 1 counts as archived; any other integer reads as false.
        isArchived = cursor.getInt(colArchived) == 1;
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues values = new ContentValues();

        values.put("name", name);
        elevationRate.putContentValues(values, "elevation_rate");
        if (elevationClicks == 0) {
            values.putNull("elevation_clicks");
        } else {
            values.put("elevation_clicks", elevationClicks);
        }
        windageRate.putContentValues(values, "windage_rate");
        if (windageClicks == 0) {
            values.putNull("windage_clicks");
        } else {
            values.put("windage_clicks", windageClicks);
        }
        if (notes.isEmpty()) {
            values.putNull("notes");
        } else {
            values.put("notes", notes);
        }
        values.put("archived", isArchived ? 1 : 0);

        return values;
    }

    @Override
    protected String dbTable() {
        return "sight";
    }

    //
    // PUBLIC METHODS
    //

    public void setName(String newName) {
        // A null or empty name becomes "?", so this setter never leaves the name empty.
        name = (newName == null || newName.isEmpty()) ? "?" : newName;
    }

    /**
     * null becomes "", which keeps notes.isEmpty() in dbValues from failing on null.
     */
    public void setNotes(String newNotes) {
        notes = (newNotes == null) ? "" : newNotes;
    }

    //
    // GETTERS
    //

    public boolean isArchived() {
        return isArchived;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the internal Value, so changes made through it alter this sight.
     */
    public Value getElevationRate() {
        return elevationRate;
    }

    public int getElevationClicks() {
        return elevationClicks;
    }

    public Value getWindageRate() {
        return windageRate;
    }

    public int getWindageClicks() {
        return windageClicks;
    }

    public String getNotes() {
        return notes;
    }

    //
    // COPY
    //
    public Sight shallowCopy() {
        // Builds a new sight named with a "-copy" suffix, so "Field" becomes "Field-copy". The
        // rates are copied as numbers into the new sight's own Value objects and are not shared.
        // Notes are not copied and stay "". The copy is unarchived, and its base state comes from
        // the no-argument constructor.
        Sight sight = new Sight();

        sight.setName(getName() + "-copy");
        // These setters clamp, so a copied negative value would be stored as 0.
        sight.setElevationRate(getElevationRate().getValue());
        sight.setElevationClicks(getElevationClicks());
        sight.setWindageRate(getWindageRate().getValue());
        sight.setWindageClicks(getWindageClicks());

        sight.isArchived = false;

        return sight;
    }

    //
    // SETTERS
    //
    public void setElevationClicks(int clicks) {
        // Negative counts are clamped, so -3 is stored as 0.
        this.elevationClicks = (clicks < 0) ? 0 : clicks;
    }

    public void setElevationRate(double value) {
        // A negative rate is stored as 0.
        elevationRate.setValue((value < 0) ? 0 : value);
    }

    public void setWindageClicks(int clicks) {
        this.windageClicks = (clicks < 0) ? 0 : clicks;
    }

    public void setWindageRate(double value) {
        windageRate.setValue((value < 0) ? 0 : value);
    }

    //
    // PARCELABLE
    //
    protected Sight(Parcel in) {
        // The read order must match writeToParcel: base part, name, elevation rate, elevation
        // clicks, windage rate, windage clicks, notes, archived flag.
        super(in);
        Objects.requireNonNull(in);
        name = in.readString();
        Objects.requireNonNull(name);
        // The typed readParcelable is used only when SDK_INT is strictly above TIRAMISU; TIRAMISU
        // itself takes the deprecated untyped call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            elevationRate = in.readParcelable(Value.class.getClassLoader(), Value.class);
            // A null entry in the parcel throws NullPointerException here instead of leaving a
            // null rate.
            Objects.requireNonNull(elevationRate);
        } else {
            // noinspection deprecation
            elevationRate = in.readParcelable(Value.class.getClassLoader());
            Objects.requireNonNull(elevationRate);
        }
        elevationClicks = in.readInt();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            windageRate = in.readParcelable(Value.class.getClassLoader(), Value.class);
            Objects.requireNonNull(windageRate);
        } else {
            // noinspection deprecation
            windageRate = in.readParcelable(Value.class.getClassLoader());
            Objects.requireNonNull(windageRate);
        }
        windageClicks = in.readInt();
        notes = in.readString();
        Objects.requireNonNull(notes);
        isArchived = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeParcelable(elevationRate, flags);
        dest.writeInt(elevationClicks);
        dest.writeParcelable(windageRate, flags);
        dest.writeInt(windageClicks);
        dest.writeString(notes);
        dest.writeInt(isArchived ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild a Sight from a Parcel through the protected constructor and to
     * size arrays of sights.
     */
    public static final Parcelable.Creator<Sight> CREATOR = new Parcelable.Creator<Sight>() {
        @Override
        public Sight createFromParcel(Parcel in) {
            return new Sight(in);
        }

        @Override
        public Sight[] newArray(int size) {
            return new Sight[size];
        }
    };


}
