// Stand-in for the unserved MPAndroidChart library: the scatter data sets of a chart.
package com.github.mikephil.charting.data;

public class ScatterData extends ChartData<ScatterDataSet> {

    public ScatterData() {
        super();
    }
}
