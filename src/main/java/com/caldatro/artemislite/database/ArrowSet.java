/*
 * Arrow set description: name, maker, type, spine, shaft length, point weight, diameter, notes and
 * an archived flag, kept in the arrowset table. Optional text is written as NULL when empty and
 * read back as "". Each metric object writes and reads its own value and units columns. Static
 * helpers keep the id of a default set in SharedPreferences under one key, with -1 when none is
 * stored. shallowCopy makes a non-archived copy with a "-copy" name that leaves notes out.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.database.metrics.Value;
import com.caldatro.artemislite.database.metrics.WeightMetric;

/**
 * Silences Android lint's ParcelCreator check for this class.
 */
@SuppressLint("ParcelCreator")
public class ArrowSet extends DbObject {

    /**
     * SharedPreferences key shared by the three default-id helpers below.
     */
    static public final String PREFKEY_DEFAULT_ARROWSET_ID = "default_arrowset_id";

    private String name = ""; // e.g. APEX 1813
    private String manufacturer = ""; // e.g. BEITER
    private String type = ""; // e.g. AR (arrow), Shaft, fibreglass AI9,..
    /**
     * Value wrapper that can also be in a no-value state (hasValue / setNoValue), which
     * shallowCopy carries over.
     */
    private final Value spine = new Value(); // e.g. 2300
    private final LengthMetric shaftLength = new LengthMetric();
    private final WeightMetric pointWeight = new WeightMetric();
    private final LengthMetric diameter = new LengthMetric();
    private String notes = ""; // freetext
    private boolean isArchived = false;

    public ArrowSet() {
    }

    /**
     * Returns -1 when no default has been stored.
     */
    public static long getDefaultId(SharedPreferences sharedPreferences) {
        return sharedPreferences.getLong(PREFKEY_DEFAULT_ARROWSET_ID, -1);
    }

    public static void removeDefaultId(SharedPreferences sharedPreferences) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().remove(PREFKEY_DEFAULT_ARROWSET_ID).apply();
    }

    public static void setDefaultId(SharedPreferences sharedPreferences, long id) {
        sharedPreferences.edit().putLong(PREFKEY_DEFAULT_ARROWSET_ID, id).apply();
    }

    /**
     * Sets only the diameter; every other field keeps its default.
     */
    public ArrowSet(double diameter, int units) {
        this.diameter.set(diameter, units);
    }

    @Override
    protected String dbTable() {
        return "arrowset";
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues values = new ContentValues();

        // Name is always written as given, even when empty, unlike the optional text columns that
        // become NULL.
        values.put("name", name);

        if (manufacturer.isEmpty()) {
            values.putNull("manufacturer");
        } else {
            values.put("manufacturer", manufacturer);
        }

        if (type.isEmpty()) {
            values.putNull("type");
        } else {
            values.put("type", type);
        }

        spine.putContentValues(values, "spine");
        shaftLength.putContentValues(values, "shaftlength", "shaftlength_units");
        pointWeight.putContentValues(values, "pointweight", "pointweight_units");
        diameter.putContentValues(values, "diameter", "diameter_units");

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
        int colManufacturer = cursor.getColumnIndex("manufacturer");
        int colType = cursor.getColumnIndex("type");
        int colSpine = cursor.getColumnIndex("spine");
        int colShaftLength = cursor.getColumnIndex("shaftlength");
        int colShaftLengthUnits = cursor.getColumnIndex("shaftlength_units");
        int colPointWeight = cursor.getColumnIndex("pointweight");
        int colPointWeightUnits = cursor.getColumnIndex("pointweight_units");
        int colDiameter = cursor.getColumnIndex("diameter");
        int colDiameterUnits = cursor.getColumnIndex("diameter_units");
        int colNotes = cursor.getColumnIndex("notes");
        int colArchived = cursor.getColumnIndex("archived");

        // Assigned directly rather than through setName, so an empty stored name stays empty
        // instead of becoming "?".
        name = cursor.getString(colName);

        if (cursor.isNull(colManufacturer)) {
            manufacturer = "";
        } else {
            manufacturer = cursor.getString(colManufacturer);
        }

        if (cursor.isNull(colType)) {
            type = "";
        } else {
            type = cursor.getString(colType);
        }

        spine.getFromCursor(cursor, colSpine);
        shaftLength.getFromCursor(cursor, colShaftLength, colShaftLengthUnits, 4);
        pointWeight.getFromCursor(cursor, colPointWeight, colPointWeightUnits, 0);
        diameter.getFromCursor(cursor, colDiameter, colDiameterUnits, 3);

        if (cursor.isNull(colNotes)) {
            notes = "";
        } else {
            notes = cursor.getString(colNotes);
        }

        // Only exactly 1 counts as archived.
        isArchived = cursor.getInt(colArchived) == 1;
    }

    public LengthMetric getDiameter() {
        return diameter;
    }

    public String getManufacturer() { return manufacturer; }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public WeightMetric getPointWeight() {
        return pointWeight;
    }

    public LengthMetric getShaftlength() {
        return shaftLength;
    }

    public Value getSpine() {
        return spine;
    }

    public String getType() { return type; }

    public boolean isArchived() {
        return isArchived;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = (manufacturer == null) ? "" : manufacturer;
    }

    public void setName(String name) {
        // A null or empty name becomes "?", so setName("") stores "?".
        this.name = (name == null || name.isEmpty()) ? "?" : name;
    }

    public void setNotes(String notes) {
        this.notes = (notes == null) ? "" : notes;
    }

    public void setPointWeight(double weight, int units) {
        pointWeight.set(weight, units);
    }

    public void setShaftlength(double length, int units) {
        shaftLength.set(length, units);
    }

    public void setSpine(double value) {
        spine.setValue(value);
    }

    public void setType(String type) {
        this.type = (type == null) ? "" : type;
    }

    // Create a copy with mandatory data only
    public ArrowSet shallowCopy() {
        // Diameter goes in through the constructor using get() and getUnits(), with no hasValue
        // check, unlike the other metrics below.
        ArrowSet set = new ArrowSet(getDiameter().get(), getDiameter().getUnits());
        // For example, a set named "X10" is copied as "X10-copy".
        set.setName(getName() + "-copy");

        if (getSpine().hasValue()) {
            set.setSpine(getSpine().getValue());
        } else {
            set.getSpine().setNoValue();
        }
        if (getShaftlength().hasValue()) {
            set.setShaftlength(getShaftlength().get(), getShaftlength().getUnits());
        } else {
            set.getShaftlength().setNoValue();
        }
        if (getPointWeight().hasValue()) {
            set.setPointWeight(getPointWeight().get(), getPointWeight().getUnits());
        } else {
            set.getPointWeight().setNoValue();
        }
        // Empty manufacturer and type are skipped because the new set already holds "". Notes are
        // not copied at all.
        if (!getManufacturer().isEmpty())
            set.setManufacturer(getManufacturer());
        if (!getType().isEmpty())
            set.setType(getType());
        // Set through the field directly, so a copy of an archived set starts out active.
        set.isArchived = false;
        return set;
    }
}
