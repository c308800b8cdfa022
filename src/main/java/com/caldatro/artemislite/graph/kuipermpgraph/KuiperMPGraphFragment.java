/*
 * Draws scores as bars over time, one bar data set per filter, with the sets' bars placed side by
 * side within each day. createDataSet stores one container per filter holding its date-ordered
 * SQL, and the index-based methods find it by list position. loadDataSet uses each row's seconds
 * value as x, shifts it by the set's slot within the day, and widens the shared x axis to cover
 * every set loaded so far. initChart must run first, since it creates mBarData, which loading and
 * visibility changes use.
 */
package com.caldatro.artemislite.graph.kuipermpgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class KuiperMPGraphFragment extends MPBarGraphFragment<KuiperMPGraph> {

    private static final String TAG = "KuiperMPGraphFragment";
    /**
     * One day in seconds (86400) as a float; x values are raw seconds, so this is one day's width
     * on the x axis.
     */
    private static final float DAYF = 60f * 60f * 24f;
    private static final boolean LOCAL_LOGV = false;
    private final List<MyDataSetContainer> mDataSetContainers = new ArrayList<>();
    private BarData mBarData;
    /**
     * Smallest and largest raw x value seen over all loads; nothing resets them, so the axis range
     * only grows.
     */
    private float mStartDay;
    private float mEndDay;

    public KuiperMPGraphFragment() {
        this.mStartDay = Float.MAX_VALUE;
        this.mEndDay = Float.MIN_VALUE;
    }

    @Override
    protected void configureXAxis(XAxis xAxis) {
        super.configureXAxis(xAxis);
        // Keeps labels at least one day apart, since a day is DAYF units on this axis.
        xAxis.setGranularity(DAYF);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelRotationAngle(-60f);
    }

    @Override
    protected void configureYAxis(YAxis yAxis) {
        super.configureYAxis(yAxis);
        // The y axis is fixed to 0 through 13 in whole steps, whatever scores are loaded.
        yAxis.setAxisMaximum(13f);
        yAxis.setAxisMinimum(0f);
        yAxis.setGranularityEnabled(true);
        yAxis.setGranularity(1.0f);
    }

    @Override
    protected void createDataSet(SQLQuery filter, String title, int color) {
        // Rows come back oldest first, with the date as column 0 and the score as column 1, read
        // by position in loadDataSet.
        filter.addOrderBy("date ASC");
        String sql = filter.getQuery("date AS day, score");
        MyDataSetContainer container = new MyDataSetContainer(sql, title, color);
        mDataSetContainers.add(container);
    }

    @Override
    protected String getDataSetQuery(int index) {
        // Uses the appropriate query for the entry
        return mDataSetContainers.get(index).getSQL();
    }

    @Override
    protected void loadDataSet(int index, Cursor cursor) {
        // Use query to generate entry and add to dataset
        int size = mDataSetContainers.size();
        MyDataSetContainer container = mDataSetContainers.get(index);
        List<BarEntry> entries = new ArrayList<>();
        if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                final float x = (float) cursor.getLong(0);
                // Track the start and end date of the shown data to set the axis range
                if (x < mStartDay) {
                    mStartDay = x;
                }
                if (x > mEndDay) {
                    mEndDay = x;
                }
                final int y = cursor.getInt(1);
                // Each set moves right by its share of a day: with 3 sets, set 1 shifts 86400 / 3
                // = 28800 seconds and set 2 shifts 57600.
                entries.add(new BarEntry(x + (float)index*DAYF/size, y));
            } while (cursor.moveToNext());
            TypedValue typedValue = new TypedValue();
            container.dataset = new BarDataSet(entries, container.getTitle());
            container.dataset.setColor(container.getColor());
            // Values are not drawn, so the text size, colour and formatter set below only matter
            // if value drawing is turned on.
            container.dataset.setDrawValues(false);
            getResources().getValue(R.dimen.mpgraph_bar_value_textsize, typedValue, true);
            container.dataset.setValueTextSize(typedValue.getFloat());
            container.dataset.setValueTextColor(container.getColorDarker());
            container.dataset.setValueFormatter(new ValueFormatter() {
                                                    @Override
                                                    public String getFormattedValue(final float value) {
                                                        return String.valueOf((int)value);
                                                    }
                                                });
            mBarData.addDataSet(container.dataset);
            // Each bar gets 90% of its slot: with 3 sets, 86400 * 0.9 / 3 = 25920 seconds, which
            // leaves a gap between neighbouring bars. The width applies to every set in the
            // chart's bar data.
            getChart().getBarData().setBarWidth(DAYF*0.9f/size);
            // The axis spans the first and last day, including the bar offsets and widths.
            getChart().getXAxis().setAxisMinimum(mStartDay - getChart().getBarData().getBarWidth() / 2f);
            // With 3 sets the range runs from mStartDay minus 12960 to mEndDay plus 57600 plus
            // 12960, so the first and last bars fit fully.
            getChart().getXAxis().setAxisMaximum(mEndDay + DAYF * (size - 1) / size
                    + getChart().getBarData().getBarWidth() / 2f);
        } else {
            //failed to find any data for this entry...
            entries.add(new BarEntry(0f, 0f));
            // A single bar at 0, 0 still gives this index a data set; the bar width and axis range
            // are left as they were.
            container.dataset = new BarDataSet(entries, container.getTitle());
            mBarData.addDataSet(container.dataset);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setGraph(new KuiperMPGraph(getResources()));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void resetDataSet(int index) {
        // Only the entries are cleared; the set stays in mBarData and in the container.
        DataSet dataset = mDataSetContainers.get(index).dataset;
        if (dataset != null) {
            dataset.clear();
        }
    }

    @Override
    protected void showDataSet(int index, boolean visible) {
        MyDataSetContainer container = mDataSetContainers.get(index);
        BarDataSet dataset = container.dataset;
        if (visible) {
            container.setVisibility(true);
            // The contains checks stop a set from being added twice or removed when absent, so
            // repeating the same flag changes nothing.
            if (!mBarData.contains(dataset)) {
                mBarData.addDataSet(dataset);
            }
        } else {
            container.setVisibility(false);
            if (mBarData.contains(dataset)) {
                mBarData.removeDataSet(dataset);
            }
        }
    }

    @Override
    protected void initChart(BarChart chart) {
        super.initChart(chart);
        // Create bar data chart
        mBarData = new BarData();
        chart.setData(mBarData);
        // Zooming works on x only, and only the left y axis is shown.
        chart.setScaleYEnabled(false);
        chart.getAxisRight().setEnabled(false);
    }

    @Override
    protected int getDataSetSize() {
        return mDataSetContainers.size();
    }

    @Override
    protected String getDataSetTitle(int index) {
        return mDataSetContainers.get(index).getTitle();
    }

    @Override
    protected boolean getDataSetVisibility(int index) {
        return mDataSetContainers.get(index).isVisible();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    protected ValueFormatter getXAxisValueFormatter() {
        return (new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // x values are seconds, so the value is cut to whole seconds and multiplied by
                // 1000 to give milliseconds for a UTC date.
                final LocalDate localDate = new LocalDate(((long) value * 1000L), DateTimeZone.UTC);
                return localDate.toString(DateTimeFormat.mediumDate());
            }
        });
    }

    @Override
    protected ValueFormatter getYAxisValueFormatter() {
        return (new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
    }

    @Override
    protected View inflateChartView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.graphanalyzer_mpbarplot_fragment, container, false);
    }

    /**
     * Keeps the bar set that loadDataSet builds for one filter.
     */
    public static class MyDataSetContainer extends DataSetContainer {
        public BarDataSet dataset;

        public MyDataSetContainer(String sql, String title, int color) {
            super(sql, title, color);
        }
    }

}
