/*
 * Supplies Metric with a length unit table (metre, yard, foot, millimetre, inch), which Metric
 * uses to convert, label and format values. The constructors and CREATOR only pass on to Metric,
 * so a Parcel is read back in the order Metric writes it.
 */
package com.caldatro.artemislite.database.metrics;

import android.os.Parcel;

import androidx.annotation.NonNull;

/**
 * A length. Units: 0 m, 1 yd, 2 ft, 3 mm, 4 inch.
 */
public class LengthMetric extends Metric {

    /**
     * Entries at the same index in NAMES and FACTORS describe one unit, and the index is what the
     * database stores. For example, get(4) of 6 ft gives 6 * 0.3048 / 0.0254 = 72 inch.
     */
    private static final String[] NAMES = {"m", "yd", "ft", "mm", "inch"};
    // size of each unit in metres
    private static final double[] FACTORS = {1.0, 0.9144, 0.3048, 0.001, 0.0254};

    public LengthMetric() {
        super();
    }

    public LengthMetric(double value, int units) {
        super(value, units);
    }

    protected LengthMetric(@NonNull Parcel in) {
        super(in);
    }

    @Override
    protected String[] unitNames() {
        return NAMES;
    }

    @Override
    protected double[] unitFactors() {
        return FACTORS;
    }

    public static final Creator<LengthMetric> CREATOR = new Creator<LengthMetric>() {
        @Override
        public LengthMetric createFromParcel(Parcel in) {
            return new LengthMetric(in);
        }

        @Override
        public LengthMetric[] newArray(int size) {
            return new LengthMetric[size];
        }
    };
}
