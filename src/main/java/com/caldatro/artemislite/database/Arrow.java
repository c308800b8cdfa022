/*
 * One arrow of an arrow set: identifier, weight with units, bare and broken flags, the owning
 * set's id, nock colour and FOC, stored in the arrow table. A nock colour of 0 and a negative FOC
 * serve as unset markers; they are written as NULL and read back as 0 and -1. shallowCopy builds a
 * new Arrow with the same values and its own WeightMetric.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.caldatro.artemislite.database.metrics.WeightMetric;

/**
 * Silences Android lint's ParcelCreator check for this class.
 */
@SuppressLint("ParcelCreator")
public class Arrow extends DbObject {

    private int ident = 0;
    /**
     * Final, and getWeight returns this same instance, so changes made through the getter change
     * this arrow's weight.
     */
    private final WeightMetric weight = new WeightMetric();
    private boolean bare = false;
    private boolean broken = false;
    private long arrowSetId = -1;
    private int nockColor = 0;
    /**
     * Any negative value means unset and is saved as NULL.
     */
    private float foc = -1;

    @Override
    protected String dbTable() {
        return "arrow";
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues values = new ContentValues();
        values.put("ident", ident);
        weight.putContentValues(values, "weight", "weight_units");
        // Flags are stored as 1 or 0; dbRetrieve treats only exactly 1 as true.
        values.put("bare", bare ? 1 : 0);
        values.put("broken", broken ? 1 : 0);
        values.put("arrowset_id", arrowSetId);

        // A nock colour of 0 is saved as NULL, so 0 cannot be stored as a real colour.
        if (nockColor == 0) {
            values.putNull("nockcolor");
        } else {
            values.put("nockcolor", nockColor);
        }

        if (foc < 0) {
            values.putNull("foc");
        } else {
            values.put("foc", foc);
        }

        return values;
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        // Runs the parent's retrieval before the columns declared here are read.
        super.dbRetrieve(cursor);

        int colIdent = cursor.getColumnIndex("ident");
        int colWeight = cursor.getColumnIndex("weight");
        int colWeightUnits = cursor.getColumnIndex("weight_units");
        int colBare = cursor.getColumnIndex("bare");
        int colBroken = cursor.getColumnIndex("broken");
        int colArrowSetId = cursor.getColumnIndex("arrowset_id");
        int colNockColor = cursor.getColumnIndex("nockcolor");
        int colFoc = cursor.getColumnIndex("foc");

        setIdent(cursor.getInt(colIdent));
        // The weight object reads its own value and units columns.
        weight.getFromCursor(cursor, colWeight, colWeightUnits, 0);
        setBare(cursor.getInt(colBare) == 1);
        setBroken(cursor.getInt(colBroken) == 1);
        setArrowSetId(cursor.getLong(colArrowSetId));
        if (cursor.isNull(colNockColor)) {
            setNockColor(0);
        } else {
            setNockColor(cursor.getInt(colNockColor));
        }
        if (cursor.isNull(colFoc)) {
            setFOC(-1);
        } else {
            setFOC(cursor.getFloat(colFoc));
        }
    }

    /**
     * Only the fields declared in this class are copied. The weight is copied by value, or set to
     * no value, rather than shared, so later edits to the copy's weight leave this arrow
     * unchanged.
     */
    public Arrow shallowCopy() {
        Arrow arrow = new Arrow();
        arrow.setIdent(getIdent());
        if (getWeight().hasValue()) {
            arrow.setWeight(getWeight().get(), getWeight().getUnits());
        } else {
            arrow.getWeight().setNoValue();
        }
        arrow.setBare(isBare());
        arrow.setBroken(isBroken());
        arrow.setArrowSetId(getArrowSetId());
        arrow.setNockColor(getNockColor());
        arrow.setFOC(getFOC());
        return arrow;
    }

    public long getArrowSetId() {
        return arrowSetId;
    }

    public int getIdent() {
        return ident;
    }

    public WeightMetric getWeight() {
        return weight;
    }

    public boolean isBare() {
        return bare;
    }

    public boolean isBroken() {
        return broken;
    }

    public int getNockColor() {
        return nockColor;
    }

    public float getFOC() {
        return foc;
    }

    public void setArrowSetId(long arrowSetId) {
        this.arrowSetId = arrowSetId;
    }

    public void setIdent(int ident) {
        this.ident = ident;
    }

    public void setBare(boolean isWithoutVanes) {
        this.bare = isWithoutVanes;
    }

    public void setBroken(boolean isBroken) {
        this.broken = isBroken;
    }

    public void setWeight(double weight, int units) {
        this.weight.set(weight, units);
    }

    public void setNockColor(int i) {
        nockColor = i;
    }

    public void setFOC(float f) {
        foc = f;
    }
}
