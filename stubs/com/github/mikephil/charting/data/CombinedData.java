// Stand-in for the unserved MPAndroidChart library: line, bar and scatter data shown in one chart.
// Its data sets are those of the parts, read afresh each time.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private ScatterData mScatterData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
    }

    public void setData(BarData data) {
        mBarData = data;
    }

    public void setData(ScatterData data) {
        mScatterData = data;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (mBarData != null)
            sets.addAll(mBarData.getDataSets());
        if (mLineData != null)
            sets.addAll(mLineData.getDataSets());
        if (mScatterData != null)
            sets.addAll(mScatterData.getDataSets());
        return sets;
    }
}
