package com.caldatro.artemislite.database.metrics;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.NumberFormat;

/**
 * A number that may be absent ("no value"), stored in one database column where NULL means no
 * value. Listeners hear of every change through the property "value".
 */
public class Value implements Parcelable {

    private double value = 0;
    private boolean hasValue = false;
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public Value() {
    }

    public Value(double value) {
        this.value = value;
        this.hasValue = true;
    }

    protected Value(@NonNull Parcel in) {
        value = in.readDouble();
        hasValue = in.readInt() == 1;
    }

    public boolean hasValue() {
        return hasValue;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        final Double old = hasValue ? this.value : null;
        this.value = value;
        this.hasValue = true;
        changeSupport.firePropertyChange("value", old, Double.valueOf(value));
    }

    public void setNoValue() {
        final Double old = hasValue ? this.value : null;
        this.hasValue = false;
        changeSupport.firePropertyChange("value", old, null);
    }

    /**
     * Reads the value from the given column of the current row; NULL gives no value.
     */
    public void getFromCursor(@NonNull Cursor cursor, int column) {
        if (cursor.isNull(column)) {
            setNoValue();
        } else {
            setValue(cursor.getDouble(column));
        }
    }

    /**
     * Puts the value under the given column name, or NULL when there is no value.
     */
    public void putContentValues(@NonNull ContentValues values, @NonNull String column) {
        if (hasValue) {
            values.put(column, value);
        } else {
            values.putNull(column);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(name, oldValue, newValue);
    }

    /**
     * The formatted number, or "?" when there is no value.
     */
    public String toString(@NonNull NumberFormat numberFormat) {
        return hasValue ? numberFormat.format(value) : "?";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeDouble(value);
        dest.writeInt(hasValue ? 1 : 0);
    }

    public static final Creator<Value> CREATOR = new Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel in) {
            return new Value(in);
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };
}
