// Stand-in for the unserved MPAndroidChart library: entries drawn as bars, each in getColor(index).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int mBarBorderColor = Color.BLACK;
    private float mBarBorderWidth = 0f;

    /**
     * Unlike MPAndroidChart, sets no black highlight colour and counts no stacked values.
     */
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public int getBarBorderColor() {
        return mBarBorderColor;
    }

    public void setBarBorderColor(int color) {
        mBarBorderColor = color;
    }

    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }

    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
    }
}
