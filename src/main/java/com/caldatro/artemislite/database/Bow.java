/*
 * Bow record: type, name, handle, limbs, cams, notes and an archived flag, stored in the bow
 * table. The type is saved as its BowType index and read back through BowType.fromIndex. Optional
 * text columns turn empty strings into NULL and NULL back into "". shallowCopy keeps the type and
 * hardware but not the notes, and resets the archived flag.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

/**
 * Silences Android lint's ParcelCreator check for this class.
 */
@SuppressLint("ParcelCreator")
public class Bow extends DbObject {

    /**
     * Never null: both the constructor and setBowType reject null with NullPointerException.
     */
    private BowType bowType = BowType.RECURVE;
    private String name = "";
    private String handle = ""; // e.g. SKYLON GREES
    private String limbs = ""; // e.g. HOYT ULTRA
    private String cams = ""; // e.g. MATHEWS LFS
    private String notes = ""; // freetext
    private boolean isArchived = false;

    public Bow() {
    }

    public Bow(BowType bowType) {
        this.bowType = Objects.requireNonNull(bowType);
    }

    @Override
    protected String dbTable() {
        return "bow";
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues values = new ContentValues();

        // Name is always written as given, even when empty; only the optional text columns become
        // NULL.
        values.put("name", name);
        // The enum's index is stored rather than its name or ordinal, so the enum's declaration
        // order can change without breaking saved rows.
        values.put("type", bowType.index());

        if (handle.isEmpty()) {
            values.putNull("handle");
        } else {
            values.put("handle", handle);
        }

        if (limbs.isEmpty()) {
            values.putNull("limbs");
        } else {
            values.put("limbs", limbs);
        }

        if (cams.isEmpty()) {
            values.putNull("cams");
        } else {
            values.put("cams", cams);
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
    public void dbRetrieve(Cursor cursor) {
        // Runs the parent's retrieval before the columns declared here are read.
        super.dbRetrieve(cursor);

        int colName = cursor.getColumnIndex("name");
        int colHandle = cursor.getColumnIndex("handle");
        int colLimbs = cursor.getColumnIndex("limbs");
        int colType = cursor.getColumnIndex("type");
        int colCams = cursor.getColumnIndex("cams");
        int colNotes = cursor.getColumnIndex("notes");
        int colArchived = cursor.getColumnIndex("archived");

        // Assigned directly, bypassing setName, so an empty stored name is not replaced by "?".
        name = cursor.getString(colName);

        if (cursor.isNull(colHandle)) {
            handle = "";
        } else {
            handle = cursor.getString(colHandle);
        }

        if (cursor.isNull(colLimbs)) {
            limbs = "";
        } else {
            limbs = cursor.getString(colLimbs);
        }

        // An unknown stored index, for example 9, loads as RECURVE.
        bowType = BowType.fromIndex(cursor.getInt(colType));

        if (cursor.isNull(colCams)) {
            cams = "";
        } else {
            cams = cursor.getString(colCams);
        }

        if (cursor.isNull(colNotes)) {
            notes = "";
        } else {
            notes = cursor.getString(colNotes);
        }

        // Only exactly 1 counts as archived.
        isArchived = cursor.getInt(colArchived) == 1;
    }

    public BowType getBowType() {
        return bowType;
    }

    public String getCams() {
        return cams;
    }

    public String getHandle() {
        return handle;
    }

    public String getLimbs() {
        return limbs;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setBowType(BowType bowType) {
        this.bowType = Objects.requireNonNull(bowType);
    }

    public void setCams(String cams) {
        this.cams = (cams == null) ? "" : cams;
    }

    public void setHandle(String handle) {
        this.handle = (handle == null) ? "" : handle;
    }

    public void setLimbs(String limbs) {
        this.limbs = (limbs == null) ? "" : limbs;
    }

    public void setName(String name) {
        // A null or empty name becomes "?".
        this.name = (name == null || name.isEmpty()) ? "?" : name;
    }

    public void setNotes(String notes) {
        this.notes = (notes == null) ? "" : notes;
    }

    // Create a copy with mandatory data only
    public Bow shallowCopy() {
        // The copy keeps the bow type. Its name gets a "-copy" suffix, so "Club" becomes
        // "Club-copy". Notes are not copied, and archived is reset to false.
        Bow bow = new Bow(getBowType());
        bow.setName(getName() + "-copy");
        if (!getHandle().isEmpty())
            bow.setHandle(getHandle());
        if (!getLimbs().isEmpty())
            bow.setLimbs(getLimbs());
        if (!getCams().isEmpty())
            bow.setCams(getCams());
        bow.isArchived = false;
        return bow;
    }
}
