/*
 * Supplies Metric with a force unit table of kilograms and pounds, which Metric uses to convert,
 * label and format values. The constructors and CREATOR only pass on to Metric, so a Parcel is
 * read back in the order Metric writes it.
 */
package com.caldatro.artemislite.database.metrics;

import android.os.Parcel;

import androidx.annotation.NonNull;

/**
 * A force, such as a draw weight. Units: 0 kg, 1 lbs.
 */
public class ForceMetric extends Metric {

    /**
     * Entries at the same index in NAMES and FACTORS describe one unit, and that index is stored
     * in the database. For example, get(0) of 40 lbs gives 40 * 0.45359237 / 1.0 ≈ 18.14 kg.
     */
    private static final String[] NAMES = {"kg", "lbs"};
    // size of each unit in kilograms (force)
    private static final double[] FACTORS = {1.0, 0.45359237};

    public ForceMetric() {
        super();
    }

    public ForceMetric(double value, int units) {
        super(value, units);
    }

    protected ForceMetric(@NonNull Parcel in) {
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

    public static final Creator<ForceMetric> CREATOR = new Creator<ForceMetric>() {
        @Override
        public ForceMetric createFromParcel(Parcel in) {
            return new ForceMetric(in);
        }

        @Override
        public ForceMetric[] newArray(int size) {
            return new ForceMetric[size];
        }
    };
}
