/*
 * Plots, for each filtered set of matches, a bar per month of summed volume, with the sets drawn
 * side by side in each month. createDataSet builds SQL that groups rows by a month index counted
 * from January 1970 and stores it in a container appended to mDataSetContainers. loadDataSet reads
 * the (month, sum) rows, shifts each set's bars within the month by the set's index, and adds them
 * to the shared mBarData, which initChart must create first. The X range follows the earliest and
 * latest month seen across all loads, and showDataSet adds or removes a set by index.
 */
package com.caldatro.artemislite.graph.monthvolumempgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.graph.DataSetContainer;
import com.caldatro.artemislite.graph.MPBarGraphFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MonthVolumeMPGraphFragment extends MPBarGraphFragment<MonthVolumeMPGraph>
{
    private static final String TAG                = MonthVolumeMPGraphFragment.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private BarData     mBarData;
    /**
     * mStartMonth and mEndMonth hold the earliest and latest month index over every load. They
     * start at opposite limits so the first row sets both, and nothing resets them.
     */
    private int         mStartMonth           = Integer.MAX_VALUE;
    private int         mEndMonth             = Integer.MIN_VALUE;

    // Internal Subclass for building a list of datasets
    public static class MyDataSetContainer extends DataSetContainer
    {
        /**
         * Stays null until loadDataSet runs for this container.
         */
        public BarDataSet dataset;

        public MyDataSetContainer (String query, String title, int visibleindex)
        {
            super(query, title, visibleindex);
        }
    }

    // =============================================================================================
    // == Fragment Attributes
    // =============================================================================================

    private final List<MyDataSetContainer> mDataSetContainers = new ArrayList<>();


    // =============================================================================================
    // == Fragment Creation
    // =============================================================================================

    @Override
    public void onCreate (final Bundle savedInstanceState)
    {
        setGraph(new MonthVolumeMPGraph(getResources()));
        super.onCreate(savedInstanceState);
    }

    // =============================================================================================
    // == Methods for the DataSet
    // =============================================================================================

    protected void resetDataSet (int index)
    {
        // Only the entries are emptied here; the set itself stays in mBarData.
        BarDataSet dataset = mDataSetContainers.get(index).dataset;
        if (dataset != null) { dataset.clear(); }
    }

    protected void createDataSet (final SQLQuery query, final String title, final int visibleIndex)
    {
        // Sort the data according to the Grouping of the month
        query.addOrderBy("month ASC");

        // Project the data and return them nicely grouped on month
        query.addGroupBy("month");

        // Months since January 1970, counting from 0
        final String startdate = "( (CAST(strftime('%Y',date,'unixepoch','start of month') as INTEGER)-1970)*12 + " +
                                 "  CAST(strftime('%m',date,'unixepoch','start of month') as INTEGER) - 1       " +
                                 ") AS month";
        // coalesce counts a null in either column as 0 instead of making the whole row's term
        // null.
        final String results = "sum(coalesce(progress,0) + coalesce(unrecorded_volume,0))";
        // Column 0 is the month index and column 1 is the summed volume; loadDataSet reads them in
        // that order.
        final String sqlquery = query.getQuery(startdate + " , " + results);

        MyDataSetContainer container = new MyDataSetContainer(sqlquery,title,visibleIndex);
        mDataSetContainers.add(container);
    }

    protected String getDataSetQuery (int index)
    {
        return mDataSetContainers.get(index).getSQL();
    }

    protected void loadDataSet (int index, Cursor cursor)
    {
        final int groupSize = mDataSetContainers.size();
        MyDataSetContainer container = mDataSetContainers.get(index);

        List<BarEntry> group = new ArrayList<>();

        // With no rows, a single bar at (0, 0) is still added, so container.dataset is set; the
        // axis ranges are left untouched.
        if ((cursor==null) || (cursor.getCount() == 0) || (!cursor.moveToFirst()))
        {
            // No Result
            group.add(new BarEntry(0, 0));
            container.dataset = new BarDataSet(group,container.getTitle());
            mBarData.addDataSet(container.dataset);
            return ;
        }

        // loop over the cursor (month - volume):
        // - find the first and last month with data. This info is used with the X-axis to display
        // - collect bar info in an array
        int month;
        int volume;

        do
        {
            month = cursor.getInt(0);
            if (month<mStartMonth) mStartMonth = month;
            if (month>mEndMonth) mEndMonth = month;

            volume = cursor.getInt(1);

            // The X-coordinate for every bar is adjusted in order to group them into a part of the bar chart
            float x = (float) month + (float)index / (float)groupSize;
            float y = (float) volume;

            group.add(new BarEntry(x, y));
        }
        while (cursor.moveToNext());

        TypedValue value = new TypedValue();

        container.dataset = new BarDataSet(group, container.getTitle());
        container.dataset.setColor(container.getColor());
        container.dataset.setDrawValues(true);
        getResources().getValue(R.dimen.mpgraph_bar_value_textsize, value, true);
        container.dataset.setValueTextSize(value.getFloat());
        container.dataset.setValueTextColor(container.getColorDarker());
        container.dataset.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue (float value)
            {
                return String.valueOf((int)value);
            }
        });

        mBarData.addDataSet(container.dataset);

        // Adjust per-dataset specifics...
        BarChart chart = getChart();

        // ... separate groups
        float barWidth = 0.90f / groupSize;
        chart.getBarData().setBarWidth(barWidth);

        // ... Corrects the X axis range according to the range of data
        chart.getXAxis().setAxisMinimum(mStartMonth - 0.5f);
        chart.getXAxis().setAxisMaximum(mEndMonth + 1.5f);  // +0.5 because we want the group to be centered, +1 because we need to clear the group size

        // ... show zeroline at bottom of Y axis
        chart.getAxisLeft().setAxisMinimum(0);
    }

    protected void showDataSet (int index, boolean isVisible)
    {
        MyDataSetContainer container = mDataSetContainers.get(index);
        final BarDataSet dataset = container.dataset;

        if (isVisible)
        {
            container.setVisibility(true);
            // The contains checks prevent adding a set twice or removing one that is absent.
            if (!mBarData.contains(dataset)) mBarData.addDataSet(dataset);
        }
        else
        {
            container.setVisibility(false);
            if (mBarData.contains(dataset)) mBarData.removeDataSet(dataset);
        }
    }


    // =============================================================================================
    // == Methods Creating the Chart Instance
    // =============================================================================================

    protected void initChart (BarChart chart)
    {
        super.initChart(chart);

        // Creating the BarData object holding all the data.
        mBarData = new BarData();
        // All loads and visibility changes work on this single BarData object in place.
        chart.setData(mBarData);
    }

    @Override
    protected int getDataSetSize ()
    {
        return mDataSetContainers.size();
    }

    @Override
    protected String getDataSetTitle (int datasetindex)
    {
        return mDataSetContainers.get(datasetindex).getTitle();
    }

    @Override
    protected boolean getDataSetVisibility (int i) { return mDataSetContainers.get(i).isVisible(); }

    @Override
    protected ValueFormatter getXAxisValueFormatter ()
    {
        return new ValueFormatter()
        {
            @Override
            public String getFormattedValue (float value)
            {
                // Label on the X-Axis.
                int timeValue = (int)value;
                int year  = timeValue / 12 + 1970;
                int month = timeValue % 12 + 1;
                return String.format(Locale.getDefault(),"%d/%02d",month,year % 100);
            }
        };
    }

    @Override
    protected ValueFormatter getYAxisValueFormatter ()
    {
        return new ValueFormatter()
        {
            @Override
            public String getFormattedValue (float value)
            {
                return String.valueOf((int)value);
            }
        };
    }

    @Override
    protected void configureXAxis (XAxis xAxis)
    {
        super.configureXAxis(xAxis);

        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelRotationAngle(0f);
        // Labels sit under the chart, the first and last are kept from being clipped at the edges,
        // and about four labels are shown.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelCount(4);
    }

    @Override
    protected View inflateChartView (LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.graphanalyzer_mpbarplot_fragment, container, false);
    }

}
