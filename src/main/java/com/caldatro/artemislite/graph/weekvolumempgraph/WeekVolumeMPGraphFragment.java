/*
 * Draws a bar chart of the weekly sum of progress and unrecorded volume, with one data set per
 * filter. createDataSet adds week grouping to each filter query and keeps the SQL in a container
 * list whose position is the index used by the other data-set methods. loadDataSet turns each row
 * into a bar shifted sideways within its week, widens the shared week range, and sizes the bars
 * and x axis so that every set fits. initChart creates the BarData that loading and toggling add
 * to, so it must run first. The x axis formatter turns the running week index back into a week
 * number within the year.
 */
package com.caldatro.artemislite.graph.weekvolumempgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.graph.DataSetContainer;
import com.caldatro.artemislite.graph.MPBarGraphFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeekVolumeMPGraphFragment extends MPBarGraphFragment<WeekVolumeMPGraph> {
    private static final String TAG = "WeekVolumeMPGraphFragment";

    /**
     * Compile-time switch for verbose logging; while it is false the Log.v calls never run.
     */
    private static final boolean LOCAL_LOGV = false;

    private final List<MyDataSetContainer> mDataSetContainers = new ArrayList<>();

    /**
     * Lowest and highest week index seen in any loaded row of any set. They start at the int
     * extremes so the first row sets both, and after that they only widen, so the axis covers all
     * sets together.
     */
    private int             mStartWeek = Integer.MAX_VALUE;
    private int             mEndWeek = Integer.MIN_VALUE;

    public WeekVolumeMPGraphFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The graph is set before super.onCreate so it is already in place while the superclass's
        // onCreate runs.
        setGraph(new WeekVolumeMPGraph(getResources()));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createDataSet(SQLQuery query, String title, int color) {

        query.addOrderBy("date ASC");
        // Grouping by the week alias defined below gives one summed row per week.
        query.addGroupBy("week");

        // Date on Match database is seconds since epoch.
        // Week index counts 53 week slots per year since 1970, weeks starting on Monday.
        String c0 = "( (CAST(strftime('%Y',date,'unixepoch','weekday 1') AS INTEGER)-1970)*53 +   CAST(strftime('%W',date,'unixepoch','weekday 1') AS INTEGER) - 1          )" +
                    " AS week";
        // NULL progress or unrecorded_volume counts as 0 in the weekly sum. Week index example: a
        // 1971 date whose Monday-shifted %W is 3 gives (1971-1970)*53+3-1 = 55.
        String c1 = "sum(coalesce(" + "progress" + ",0) + coalesce(" + "unrecorded_volume" + ",0))";

        // The week index is column 0 and the sum is column 1, which is the order loadDataSet reads
        // them in.
        String sql = query.getQuery(c0 + ", " + c1);
        mDataSetContainers.add(new MyDataSetContainer(sql, title, color));
    }

    @Override
    protected void configureXAxis(XAxis axis) {
        super.configureXAxis(axis);
        // A granularity of 1 keeps axis labels on whole week indexes even when the visible range
        // is small.
        axis.setGranularity(1f);
        axis.setGranularityEnabled(true);
        axis.setLabelRotationAngle(0f);
        axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        axis.setAvoidFirstLastClipping(true);
        axis.setLabelCount(4);      // hint only
    }

    @Override
    protected String getDataSetQuery(int index) {
        return mDataSetContainers.get(index).getSQL();
    }

    /**
     * Builds the bars for set index from its cursor. Each row becomes a bar at week plus
     * index/totalSets, so with three sets, week 55 gets bars at 55, 55.33 and 55.67. A null or
     * empty cursor yields a single unstyled bar at (0, 0) and leaves the axis range unchanged.
     */
    @Override
    protected void loadDataSet(int index, Cursor c) {

        // totalSets counts the sets that were created, not the visible ones, so offsets and widths
        // stay fixed when sets are hidden.
        int totalSets = mDataSetContainers.size();
        MyDataSetContainer ds = mDataSetContainers.get(index);

        if (LOCAL_LOGV) Log.v(TAG, "Cursor count:" + ((c != null) ? c.getCount() : ""));
        List<BarEntry> barEntries = new ArrayList<>();

        if ((c != null) && (c.getCount() != 0) && (c.moveToFirst())) {

            long szFill;
            int  xTick;
            do {
                xTick  = c.getInt(0); // week
                if (xTick<mStartWeek) mStartWeek = xTick;
                if (xTick>mEndWeek)   mEndWeek   = xTick;

                // The sum is read as an int and then stored as the float bar height.
                szFill = c.getInt(1); // data
                // offset each data set within the week slot so bars sit side by side
                barEntries.add(new BarEntry(xTick+index/(float)totalSets, (float)szFill));

            } while (c.moveToNext());

            TypedValue val = new TypedValue();

            ds.dataset = new BarDataSet(barEntries, ds.getTitle());
            ds.dataset.setColor(ds.getColor());

            // Bar values are drawn in the darker variant of the set color and printed as whole
            // numbers, so 12.0 shows as 12.
            ds.dataset.setDrawValues(true);
            getResources().getValue(R.dimen.mpgraph_bar_value_textsize, val, true);
            ds.dataset.setValueTextSize(val.getFloat());
            ds.dataset.setValueTextColor(ds.getColorDarker());
            ds.dataset.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int)value);
                }
            });
            mBarData.addDataSet(ds.dataset);

            BarChart barChart = getChart();
            // Together the bars fill 0.9 of each week slot, so with three sets each bar is 0.3
            // wide and the remaining 0.1 is split into small gaps between bars.
            barChart.getBarData().setBarWidth(0.9f/(float)totalSets);
            // The range starts half a week before the first week and ends 1.5 weeks after the
            // last, leaving room for the offset bars; for weeks 55 to 60 it runs from 54.5 to
            // 61.5.
            barChart.getXAxis().setAxisMinimum(mStartWeek-0.5f);
            barChart.getXAxis().setAxisMaximum(mEndWeek+1.5f);
            // The value axis starts at zero so all bar heights rise from a common base.
            barChart.getAxisLeft().setAxisMinimum(0f);
        }
        else  {
            barEntries.add(new BarEntry((float) 0.0, (float) 0.0));
            ds.dataset = new BarDataSet(barEntries, ds.getTitle());
            mBarData.addDataSet(ds.dataset);
        }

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
     * Shows or hides a set by adding it to or removing it from mBarData. The contains checks keep
     * a set from being added twice or removed when absent, and the container flag feeds
     * getDataSetVisibility.
     */
    @Override
    protected void showDataSet(int index, boolean checked) {

        MyDataSetContainer dsc   = mDataSetContainers.get(index);
        BarDataSet         ds    = dsc.dataset;

        if (checked)
        {
            dsc.setVisibility(true);

            if (!mBarData.contains(ds))
            {
                mBarData.addDataSet(ds);
            }
        } else
        {
            dsc.setVisibility(false);
            if (mBarData.contains(ds))
            {
                mBarData.removeDataSet(ds);
            }
        }
    }

    /**
     * Pairs the SQL, title and color held by DataSetContainer with the bar set built for them;
     * dataset stays null until loadDataSet runs for that index.
     */
    public static class MyDataSetContainer extends DataSetContainer {
        public BarDataSet dataset;

        public MyDataSetContainer(String sql, String title, int color)
        {
            super(sql, title, color);
        }
    }

    private BarData mBarData;

    /**
     * Creates the shared BarData and hands it to the chart; loadDataSet and showDataSet add to
     * mBarData, so this must run before them.
     */
    @Override
    protected void initChart(BarChart barChart)
    {
        super.initChart(barChart);

        mBarData = new BarData();
        barChart.setData(mBarData);

    }

    @Override
    protected View inflateChartView(LayoutInflater inflater, ViewGroup container)
    {
        return  inflater.inflate(R.layout.graphanalyzer_mpbarplot_fragment, container, false);
    }

    /**
     * Maps a week index back to a week number within its year, using the 53 slots per year that
     * createDataSet builds the index from.
     */
    private class WeekVolumeMPAxisValueFormatter extends ValueFormatter
    {
        @Override
        public String getFormattedValue(float value)
        {
            // The cast drops the bar offset before the modulo, so 55.33 becomes 55 and shows 55 %
            // 53 + 1 = 3.
            int  xTick  =  (int)value % 53 + 1;
            Locale locale = Locale.getDefault();
            return String.format(locale, "%d", xTick);
        }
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

    @Override
    protected ValueFormatter getXAxisValueFormatter()
    {
        return new WeekVolumeMPAxisValueFormatter();
    }

    /**
     * Y labels drop the fraction by truncation, so 2.9 shows as 2.
     */
    @Override
    protected ValueFormatter getYAxisValueFormatter()
    {

        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int)value);
            }
        };
    }

}
