/*
 * Supplies Metric with a mass unit table of grains and grams, which Metric uses to convert, label
 * and format values. The constructors and CREATOR only pass on to Metric, so a Parcel is read back
 * in the order Metric writes it.
 */
package com.caldatro.artemislite.database.metrics;

import android.os.Parcel;

import androidx.annotation.NonNull;

/**
 * A mass, such as an arrow or point weight. Units: 0 grain, 1 gram.
 */
public class WeightMetric extends Metric {

    /**
     * Unlike the other metrics, the base unit is at index 1 (gram), not index 0. For example,
     * get(1) of 300 grain gives 300 * 0.06479891 / 1.0 ≈ 19.44 gram.
     */
    private static final String[] NAMES = {"grain", "gram"};
    // size of each unit in grams
    private static final double[] FACTORS = {0.06479891, 1.0};

    public WeightMetric() {
        super();
    }

    public WeightMetric(double value, int units) {
        super(value, units);
    }

    protected WeightMetric(@NonNull Parcel in) {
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

    public static final Creator<WeightMetric> CREATOR = new Creator<WeightMetric>() {
        @Override
        public WeightMetric createFromParcel(Parcel in) {
            return new WeightMetric(in);
        }

        @Override
        public WeightMetric[] newArray(int size) {
            return new WeightMetric[size];
        }
    };
}
