package com.caldatro.artemislite.graph.dayvolumempgraph;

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

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DayVolumeMPGraphFragment extends MPBarGraphFragment<DayVolumeMPGraph> {
    private static final String TAG = "DayVolumeMPGraphFragment";
    private static final boolean LOCAL_LOGV = false;
    /**
     * Divides date values in seconds into whole day numbers, for example 172800 seconds gives day
     * 2.
     */
    private static final long SECONDS_IN_DAY = 86400;

    /**
     *  A class to store the details of the dataset.
     */
    public static class MyDataSetContainer extends DataSetContainer {
        public BarDataSet dataset;

        public MyDataSetContainer(String sql, String title, int color) {
            super(sql, title, color);
        }
    }

    private final List<MyDataSetContainer> mDataSetContainers =
            new ArrayList<>();

    private BarData mBarData;
    /**
     * Start and end begin at opposite extremes so the first row replaces them. They are only
     * widened, never reset, so the range grows across all data sets and reloads.
     */
    private float mStartDay = Float.MAX_VALUE;
    private float mEndDay = Float.MIN_VALUE;

    @Override
    protected void configureXAxis(XAxis xa) {
        super.configureXAxis(xa);

        xa.setGranularity(1f);
        xa.setGranularityEnabled(true);
        xa.setLabelRotationAngle(-90f);
        xa.setAvoidFirstLastClipping(true);
    }

    @Override
    protected void createDataSet(SQLQuery sqlQuery, String processColumnName, int color) {
        // Grouping by day gives one summed row per day, and the rows arrive in ascending day
        // order.
        sqlQuery.addOrderBy("day ASC");
        sqlQuery.addGroupBy("day");

        // Each day's volume is progress plus unrecorded volume, with NULL counted as 0. Without
        // this, a NULL in one column would drop the other column's value from the sum.
        String mySQLQuery = sqlQuery.getQuery(
                "date AS day," +
                    " sum(" +
                    "coalesce(progress,0)" +
                    " + " +
                    "coalesce(unrecorded_volume,0)" +
                    ")");

        MyDataSetContainer result =
                new MyDataSetContainer(
                        mySQLQuery,
                        processColumnName,
                        color);

        // The position in this list is the i_dataSet index used by every other method, so the
        // order of createDataSet calls fixes the indexes.
        mDataSetContainers.add(result);
    }

    @Override
    protected String getDataSetQuery(int i_dataSet) {
        return mDataSetContainers.get(i_dataSet).getSQL();
    }

    @Override
    protected void loadDataSet(int i_dataSet, Cursor c) {
        int dataSetCount = mDataSetContainers.size();

        MyDataSetContainer dataCont = mDataSetContainers.get(i_dataSet);

        // The dataset and labels
        List<BarEntry> valuesList = new ArrayList<>();

        // With no rows, a single zero bar at x=0 is added. Color, width and axis range are left
        // untouched.
        if (c == null || c.getCount() == 0 || !c.moveToFirst()) {
            // No data: add a single 0 value
            valuesList.add(new BarEntry(0f, 0f));

            dataCont.dataset = new BarDataSet(valuesList, dataCont.getTitle());
            mBarData.addDataSet(dataCont.dataset);

            return;
        }

        do {
            // Column 0 is the grouped day in seconds and column 1 is the summed volume.
            long dateInSecs = c.getLong(0);
            float xValue = dateInSecs / SECONDS_IN_DAY;
            if (xValue < mStartDay) {
                mStartDay = xValue;
            }
            if (xValue > mEndDay) {
                mEndDay = xValue;
            }
            long volume = c.getInt(1);

            // Each data set is shifted by i/n of a day so bars sit side by side. With 3 sets the
            // offsets are 0, 0.33 and 0.67.
            valuesList.add(
                    new BarEntry(xValue + (float )i_dataSet/dataSetCount,
                                 volume)
            );

        } while (c.moveToNext());

        // create a bar-data-set
        dataCont.dataset = new BarDataSet(valuesList, dataCont.getTitle());
        dataCont.dataset.setColor(dataCont.getColor());

        // Tell the bardataset that it should display values once the bar has
        // been rendered
        dataCont.dataset.setDrawValues(true);

        // Set value text size from the dimension resource
        TypedValue outValue = new TypedValue();
        getResources().getValue(
                R.dimen.mpgraph_bar_value_textsize,
                outValue,
                true);
        dataCont.dataset.setValueTextSize(outValue.getFloat());

        // Display the value texts in a darker shade of the dataset color
        dataCont.dataset.setValueTextColor(dataCont.getColorDarker());

        /* Display the values in the plot as integers */
        dataCont.dataset.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Values are truncated toward zero, so 2.9 shows as 2.
                return String.valueOf((int )value);
            }
        });

        // Finally add it to the bar data set
        mBarData.addDataSet(dataCont.dataset);

        /* Now we take care of the bar plot. We need them more narrow so that
           we see the separate data per day. We assumed that the width will be
           1. We defined that as the rage between the days. So by dividing this
           number by the number of data sets we get a nicer picture
         */
        getChart().getBarData().setBarWidth(0.9f / dataSetCount);

        // The axis spans the accumulated first and last day of all loaded data sets, including
        // the bar offsets and widths.
        getChart().getXAxis().setAxisMinimum(mStartDay - getChart().getBarData().getBarWidth() / 2f);
        getChart().getXAxis().setAxisMaximum(mEndDay + (float)(dataSetCount - 1) / dataSetCount
                + getChart().getBarData().getBarWidth() / 2f);

        // Volumes are counts, so the y axis starts at zero.
        getChart().getAxisLeft().setAxisMinimum(0f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate. Keep this order so the graph is in place before the base
        // class's creation steps run.
        setGraph(new DayVolumeMPGraph(getResources()));

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void resetDataSet(int i_dataSet) {
        // Make sure that we clear the data points to not duplicate them
        BarDataSet dataset = mDataSetContainers.get(i_dataSet).dataset;

        // The dataset stays null until loadDataSet has run for this index.
        if (dataset != null) {
            // Make sure old data points are cleared
            dataset.clear();
        }
    }

    @Override
    protected void showDataSet(int i_dataSet, boolean showDataSet) {
        MyDataSetContainer myDataSetContainer = mDataSetContainers.get(i_dataSet);
        BarDataSet dataSet = myDataSetContainer.dataset;

        if (showDataSet) {
            myDataSetContainer.setVisibility(true);
            // The contains checks stop the same dataset being added twice, or an absent one being
            // removed.
            if (!mBarData.contains(dataSet)) {
                mBarData.addDataSet(dataSet);
            }
        } else {
            myDataSetContainer.setVisibility(false);
            if (mBarData.contains(dataSet)) {
                mBarData.removeDataSet(dataSet);
            }
        }
    }

    @Override
    protected void initChart(BarChart chart) {
        // A fresh BarData is created here. loadDataSet and showDataSet use mBarData, so this must
        // run before them.
        super.initChart(chart);

        // Now set the data on the chart
        chart.setData(mBarData = new BarData());
    }

    @Override
    protected int getDataSetSize() {
        return mDataSetContainers.size();
    }

    @Override
    protected String getDataSetTitle(int i_dataSet) {
        return mDataSetContainers.get(i_dataSet).getTitle();
    }

    @Override
    protected boolean getDataSetVisibility(int i_dataSet) {
        return mDataSetContainers.get(i_dataSet).isVisible();
    }

    @Override
    protected ValueFormatter getXAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Turns a day number back into UTC midnight, for example day 19000 becomes
                // 19000*86400*1000 ms. The long cast drops the per-data-set offset, so shifted
                // bars are labelled with their own day.
                LocalDate localDate = new LocalDate((long)value * SECONDS_IN_DAY * 1000, DateTimeZone.UTC);
                return localDate.toString(DateTimeFormat.mediumDate());
            }
        };
    }

    @Override
    protected ValueFormatter getYAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Axis labels are truncated to integers.
                return String.valueOf((int )value);
            }
        };
    }

    @Override
    protected View inflateChartView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.graphanalyzer_mpbarplot_fragment, container, false);
    }
}
