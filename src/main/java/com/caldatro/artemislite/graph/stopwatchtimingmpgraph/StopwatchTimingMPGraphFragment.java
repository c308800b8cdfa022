/*
 * Draws shot timings as a scatter chart with one data set per filter. createDataSet turns each
 * filter query into SQL and keeps it in a container list. The position in that list is the index
 * used by getDataSetQuery, loadDataSet, resetDataSet and showDataSet, so sets keep the order in
 * which they were created. loadDataSet turns cursor rows into points and adds the set to
 * mScatterData, the chart's shared data object. initChart creates that object, so it must run
 * before any set is loaded or toggled.
 */
package com.caldatro.artemislite.graph.stopwatchtimingmpgraph;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.graph.DataSetContainer;
import com.caldatro.artemislite.graph.MPScatterGraphFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StopwatchTimingMPGraphFragment extends MPScatterGraphFragment<StopwatchTimingMPGraph>{
    public StopwatchTimingMPGraphFragment() {}
    private static final String TAG = "StopwatchTimingMPGraphFragment";

    /**
     * Compile-time switch for verbose logging; while it is false the Log.v calls never run.
     */
    private static final boolean LOCAL_LOGV = false;

    /**
     * One container per data set, in creation order; its position is the index passed to every
     * other data-set method.
     */
    private final List<MyDataSetContainer> mDataSetContainers = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The graph is set before super.onCreate so it is already in place while the superclass's
        // onCreate runs.
        setGraph(new StopwatchTimingMPGraph(getResources()));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createDataSet(SQLQuery query, String title, int color) {

        // Only timings strictly between 0.5 and 60.0 are plotted, so rows with a NULL, 0.3 or 75.0
        // timing are dropped.
        query.addWhere("timing IS NOT NULL AND timing>0.5 AND timing<60.0");
        // Selects timing first and r second; loadDataSet depends on this order, reading column 0
        // as x and column 1 as y.
        String sql = query.getQuery("timing, r");

        mDataSetContainers.add(new MyDataSetContainer(sql, title, color));
    }

    @Override
    protected String getDataSetQuery(int index) {
        return mDataSetContainers.get(index).getSQL();
    }

    /**
     * Turns the cursor for set index into points, styles them and appends the set to the chart
     * data. A null or empty cursor still yields one point at (0, 0), so the set always has at
     * least one entry.
     */
    @Override
    protected void loadDataSet(int index, Cursor c) {

        MyDataSetContainer ds = mDataSetContainers.get(index);

        if (LOCAL_LOGV) Log.v(TAG, "Cursor count:" + ((c != null) ? c.getCount() : ""));
        List<Entry> entries = new ArrayList<>();
        float x;
        float y;

        if ((c != null) && (c.moveToFirst())) {
            do {
                x = c.getFloat(0);
                y = c.getFloat(1);
                entries.add(new Entry(x, y));
            } while (c.moveToNext());
        }
        if (entries.size() == 0)
        {
            entries.add(new Entry((float) 0.0, (float) 0.0));
        }

        if (LOCAL_LOGV) Log.v(TAG, "DataSet.getDataSet(" + ds.getTitle() + ")");
        Resources res = getResources();

        TypedValue outValue = new TypedValue();

        ds.dataset = new ScatterDataSet(entries, ds.getTitle());
        // An alpha of 192 out of 255 keeps overlapping markers partly see-through.
        ds.dataset.setColor(ds.getColor(), 192);

        // Each data set gets its own marker shape, picked by its index
        ScatterChart.ScatterShape shape[] = {ScatterChart.ScatterShape.CIRCLE, ScatterChart.ScatterShape.TRIANGLE,
                                            ScatterChart.ScatterShape.CROSS, ScatterChart.ScatterShape.SQUARE,
                                            ScatterChart.ScatterShape.X, ScatterChart.ScatterShape.CHEVRON_UP};

        ds.dataset.setScatterShape(shape[index]);
        // The marker size comes from a dimension resource, so it can differ between device
        // configurations.
        res.getValue(R.dimen.mpgraph_scatter_shapesize,outValue,true);
        ds.dataset.setScatterShapeSize(outValue.getFloat());
        ds.dataset.setDrawValues(false);

        // Adding the set to mScatterData, the object given to the chart in initChart, is what
        // makes it appear.
        mScatterData.addDataSet(ds.dataset);

    }

    /**
     * Empties the entries of a set that has already been loaded but keeps the set object, so its
     * container and chart membership stay as they were.
     */
    @Override
    protected void resetDataSet(int index) {
        DataSet ds = mDataSetContainers.get(index).dataset;
        if (ds!=null)
        {
            ds.clear();
        }
    }

    /**
     * Shows or hides a set by adding it to or removing it from the chart data. The contains checks
     * keep a set from being added twice or removed when absent. The flag stored in the container
     * is what getDataSetVisibility reports.
     */
    @Override
    protected void showDataSet(int index, boolean checked) {

        MyDataSetContainer dsc   = mDataSetContainers.get(index);
        ScatterDataSet       ds    = dsc.dataset;

        if (checked)
        {
            dsc.setVisibility(true);

            if (!mScatterData.contains(ds))
            {
                mScatterData.addDataSet(ds);
            }
        } else
        {
            dsc.setVisibility(false);
            if (mScatterData.contains(ds))
            {
                mScatterData.removeDataSet(ds);
            }
        }

    }

    /**
     * Pairs the SQL, title and color held by DataSetContainer with the chart set built for them;
     * dataset stays null until loadDataSet runs for that index.
     */
    public static class MyDataSetContainer extends DataSetContainer {
        public ScatterDataSet dataset;

        public MyDataSetContainer(String sql, String title, int color)
        {
            super(sql, title, color);
        }
    }

    private ScatterData           mScatterData;

    /**
     * Creates the shared ScatterData and hands it to the chart; loadDataSet and showDataSet use
     * mScatterData, so this must run before them.
     */
    @Override
    protected void initChart(ScatterChart scatterChart)
    {
        super.initChart(scatterChart);

        mScatterData =  new ScatterData();
        scatterChart.setData(mScatterData);
    }

    @Override
    protected View inflateChartView(LayoutInflater inflater, ViewGroup container)
    {
        return  inflater.inflate(R.layout.graphanalyzer_mpscatterplot_fragment, container, false);
    }

    /**
     * X labels show one decimal in the default locale, so 12.34 becomes 12.3, or 12,3 where a
     * comma is the decimal separator.
     */
    @Override
    protected ValueFormatter getXAxisValueFormatter()
    {

        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                Locale locale = Locale.getDefault();
                return String.format(locale, "%.1f", value);
            }
        };
    }

    /**
     * Y labels are at least three characters wide with one decimal, so 5 shows as 5.0 and 4.56 as
     * 4.6.
     */
    @Override
    protected ValueFormatter getYAxisValueFormatter()
    {

        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                Locale locale = Locale.getDefault();
                return String.format(locale, "%3.1f", value);
            }
        };
    }

    /**
     * The size, title and visibility accessors all read mDataSetContainers, so their index matches
     * the one used when the set was created.
     */
    @Override
    protected int getDataSetSize()
    {
        return mDataSetContainers.size();
    }

    @Override
    protected String getDataSetTitle(int i)
    {
        return mDataSetContainers.get(i).getTitle();
    }

    @Override
    protected boolean getDataSetVisibility(int i)
    {
        return mDataSetContainers.get(i).isVisible();
    }
}
