// Stand-in for the unserved MPAndroidChart library: the data sets a chart shows. Ranges are computed
// from the entries each time they are asked for, so changed entries need no recalculation.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public void addDataSet(T dataSet) {
        if (dataSet != null)
            mDataSets.add(dataSet);
    }

    public boolean removeDataSet(T dataSet) {
        return mDataSets.remove(dataSet);
    }

    public boolean contains(T dataSet) {
        return mDataSets.contains(dataSet);
    }

    /** Nothing is cached: the ranges are read from the entries when drawing. */
    public void notifyDataChanged() {
    }

    public int getEntryCount() {
        int count = 0;
        for (IDataSet<? extends Entry> set : getDataSets())
            count += set.getEntryCount();
        return count;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : getDataSets())
            if (set.getEntryCount() > 0)
                min = Math.min(min, set.getXMin());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : getDataSets())
            if (set.getEntryCount() > 0)
                max = Math.max(max, set.getXMax());
        return max;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : getDataSets())
            set.setDrawValues(enabled);
    }

    /**
     * Null is passed on to every set here, and each set then drops its formatter, but the library
     * ignores a null formatter.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : getDataSets())
            set.setValueFormatter(formatter);
    }

    public void setValueTextColor(int color) {
        for (T set : getDataSets())
            set.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (T set : getDataSets())
            set.setValueTextSize(size);
    }
}
