package com.caldatro.artemislite.database.metrics;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A Value with a unit. The unit is an index into the unit table of the subclass, which gives each
 * unit's name and its size in the base unit of that kind. The unit is stored in its own database
 * column next to the value. Listeners hear of unit changes through the property "units".
 */
public abstract class Metric extends Value {

    private int units;

    protected Metric() {
        super();
    }

    protected Metric(double value, int units) {
        super(value);
        this.units = units;
    }

    protected Metric(@NonNull Parcel in) {
        super(in);
        units = in.readInt();
    }

    /** Unit names, one per unit index. */
    protected abstract String[] unitNames();

    /** Size of each unit in the base unit of this kind, one per unit index. */
    protected abstract double[] unitFactors();

    public int getUnits() {
        return units;
    }

    /**
     * Changes the unit the number is read in; the number itself stays as it is.
     */
    public void setUnits(int units) {
        final int old = this.units;
        this.units = units;
        firePropertyChange("units", old, units);
    }

    /** The number in this metric's own unit. */
    public double get() {
        return getValue();
    }

    /** The number converted to the given unit, e.g. get(0) of 20 yd as a LengthMetric gives 18.288 m. */
    public double get(int units) {
        return getValue() * unitFactors()[this.units] / unitFactors()[units];
    }

    public void set(double value, int units) {
        setUnits(units);
        setValue(value);
    }

    /** Copies value, no-value state and unit of the other metric. */
    public void set(@NonNull Metric other) {
        setUnits(other.getUnits());
        if (other.hasValue()) {
            setValue(other.get());
        } else {
            setNoValue();
        }
    }

    public ArrayList<String> getUnitsArrayList() {
        return new ArrayList<>(Arrays.asList(unitNames()));
    }

    /**
     * Reads value and unit from the current row. A NULL unit column gives defaultUnits.
     */
    public void getFromCursor(@NonNull Cursor cursor, int column, int unitsColumn, int defaultUnits) {
        setUnits(cursor.isNull(unitsColumn) ? defaultUnits : cursor.getInt(unitsColumn));
        getFromCursor(cursor, column);
    }

    /**
     * Puts the value (NULL when there is none) and the unit.
     */
    public void putContentValues(@NonNull ContentValues values, @NonNull String column, @NonNull String unitsColumn) {
        putContentValues(values, column);
        values.put(unitsColumn, units);
    }

    /** The formatted number with its unit name, e.g. "18 m", or "?" when there is no value. */
    @Override
    public String toString(@NonNull NumberFormat numberFormat) {
        return hasValue() ? numberFormat.format(get()) + " " + unitNames()[units] : "?";
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(units);
    }
}
