/*
 * Plots, for each filtered set of matches, a line of scores over time together with a
 * least-squares trend line. createDataSet turns each SQLQuery into SQL and stores it in a
 * container appended to mDataSetContainers, so a container's list index is the index every other
 * method takes. getDataSetQuery hands that SQL back, and loadDataSet turns a cursor of (date,
 * score) rows into a LineDataSet, plus a trend set when there are enough rows, added to the shared
 * mLineData. initChart must create that LineData before any load, show or reset, because all of
 * them change it. The Y-axis bounds come from the score extremes kept in fields across every load.
 */
package com.caldatro.artemislite.graph.matchscorempgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.helper.LeastSquareFit;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.graph.DataSetContainer;
import com.caldatro.artemislite.graph.MPLineGraphFragment;
import com.caldatro.artemislite.helper.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MatchScoreMPGraphFragment extends MPLineGraphFragment<MatchScoreMPGraph>
{
    private static final String TAG                = MatchScoreMPGraphFragment.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * 86400; it turns the epoch-second date column into a whole day number for the X axis, and the
     * X formatter uses it to turn day numbers back into time.
     */
    private final static long SECONDS_IN_DAY = 60L * 60L * 24L;
    private LineData                  mLineData;
    /**
     * mMinScore and mMaxScore hold the extremes over every dataset loaded by this fragment.
     * Because they start at opposite limits, the first accepted score sets both. resetDataSet does
     * not touch them, so the Y range can only widen.
     */
    private long                      mMinScore = Long.MAX_VALUE;
    private long                      mMaxScore = Long.MIN_VALUE;

    // Internal Subclass for building a list of datasets
    private static class MyDataSetContainer extends DataSetContainer
    {
        /**
         * Stays null until loadDataSet builds it from a cursor.
         */
        public LineDataSet dataset;
        /**
         * Stays null when a load had three rows or fewer, and resetDataSet sets it back to null.
         */
        public LineDataSet lsfset; // Least Square Fit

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
        // The graph is set before super.onCreate so it is already in place when the base class's
        // creation code runs.
        setGraph(new MatchScoreMPGraph(getResources()));
        super.onCreate(savedInstanceState);
    }

    // =============================================================================================
    // == Methods for the DataSet
    // =============================================================================================

    protected void resetDataSet (int index)
    {
        // Either set may still be null before its first load. Clearing empties the entries and
        // the set is also taken out of the chart data.
        LineDataSet dataset = mDataSetContainers.get(index).dataset;
        if (dataset != null) { dataset.clear(); mLineData.removeDataSet(dataset); }
        LineDataSet lsfset = mDataSetContainers.get(index).lsfset;
        // Nulling lsfset keeps showDataSet from adding an emptied trend set back if the next load
        // has too few rows to build a new one.
        if (lsfset != null) { lsfset.clear(); mLineData.removeDataSet(lsfset); mDataSetContainers.get(index).lsfset = null; }
    }

    @Override
    protected void createDataSet (final SQLQuery query, final String title, final int visibleIndex)
    {
        // Sort the data according to the date
        query.addOrderBy("date ASC");

        // Project the data and return them nicely grouped on day
        final String startdate = "date AS day";
        final String results = "score";
        // Only consider valid scores
        final String sqlwhere = "score>0" + " AND " + "progress=maxshotsinserie*maxseries";
        // The projection puts the date in column 0 and the score in column 1, which is the order
        // loadDataSet reads them by index. The where clause keeps only rows with a positive score
        // whose progress equals maxshotsinserie times maxseries.
        final String sqlquery = query.getQuery(startdate + " , " + results, sqlwhere);

        // Only the SQL, title and visible index are stored here; the chart sets are built later by
        // loadDataSet.
        MyDataSetContainer container = new MyDataSetContainer(sqlquery, title, visibleIndex);
        mDataSetContainers.add(container);
    }

    protected String getDataSetQuery (int index)
    {
        return mDataSetContainers.get(index).getSQL();
    }

    /**
     * A null, empty or unpositionable cursor returns before anything is built, leaving the
     * container's sets as they were.
     */
    protected void loadDataSet (int index, Cursor cursor)
    {
        if (cursor == null) return;
        if (cursor.getCount() == 0) return;
        if (!cursor.moveToFirst()) return;

        MyDataSetContainer container = mDataSetContainers.get(index);
        List<Entry> entries = new ArrayList<>();

        long score;
        long day;
        int counter = 0;
        // Holds the day number of the previous row; when the day changes, the same-day offset goes
        // back to 0.
        long lastExposedSeconds = 0;

        double minX = Double.MAX_VALUE;
        // minX and maxX track the X range of accepted points; the trend line is sampled over this
        // range.
        double maxX = Double.MIN_VALUE;

        // When multiple exposures occur on the same day, each next exposure is shifted by
        // 0.01 days (about 15 minutes).

        final float granularity = 0.01f;
        float exposureCounter = 0.0f;

        // One slot per cursor row. A point is written at index counter only when its score is
        // positive.
        final double[] yvals = new double[cursor.getCount()];
        final double[] xvals = new double[cursor.getCount()];

        do
        {
            // Integer division drops the time of day, so a date of 19000*86400 + 3600 seconds
            // gives day 19000.
            day = cursor.getLong(0) / SECONDS_IN_DAY;
            if (day!=lastExposedSeconds) { lastExposedSeconds = day; exposureCounter=0.0f; }
            else                           exposureCounter+=granularity;
            score = cursor.getInt(1);
            if (score > 0)
            {
                if (score > mMaxScore) mMaxScore = score;
                if (score < mMinScore) mMinScore = score;
                // Three rows on day 19000 give x = 19000.00, 19000.01 and 19000.02, so their
                // points stay separate.
                float x = (float) day + exposureCounter;
                float y = (float) score;
                entries.add(new Entry(x, y));

                xvals[counter] = x;
                yvals[counter] = y;

                if (xvals[counter] > maxX) maxX = xvals[counter];
                if (xvals[counter] < minX) minX = xvals[counter];

                counter++;
            }
        } while (cursor.moveToNext());

        TypedValue value = new TypedValue();

        container.dataset = new LineDataSet(entries, container.getTitle());

        // Format the dataset itself
        container.dataset.setMode(LineDataSet.Mode.LINEAR);
        // The line is drawn at alpha 192 out of 255, and the filled area under it at alpha 32.
        container.dataset.setColor(container.getColor(), 192);
        container.dataset.setFillColor(container.getColor());
        container.dataset.setFillAlpha(32);
        container.dataset.setDrawFilled(true);
        container.dataset.setDrawValues(true);
        // The TypedValue is reused for every dimension lookup, and getFloat reads the resolved
        // float resource.
        getResources().getValue(R.dimen.mpgraph_line_value_textsize, value, true);
        container.dataset.setValueTextSize(value.getFloat());
        container.dataset.setValueTextColor(container.getColorDarker());

        // Point labels drop the fraction, so 287.0 shows as "287".
        container.dataset.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue (float value)
            {
                return String.valueOf((int)value);
            }
        });


        // Format the drawings drawn in the graph
        getResources().getValue(R.dimen.mpgraph_line_linewidth, value, true);
        container.dataset.setLineWidth(value.getFloat());
        container.dataset.setCircleColor(container.getColor());
        getResources().getValue(R.dimen.mpgraph_line_circleradius, value, true);
        container.dataset.setCircleRadius(value.getFloat());
        getResources().getValue(R.dimen.mpgraph_line_circleholeradius, value, true);
        container.dataset.setCircleHoleRadius(value.getFloat());

        // Set axis range between given min and max score
        // Include some white space for Least square
        getChart().getAxisLeft().setAxisMinimum((float)mMinScore * 0.95f);
        getChart().getAxisLeft().setAxisMaximum((float)mMaxScore * 1.05f);

        mLineData.addDataSet(container.dataset);

        // Add more dataset for Least Square Fit
        // - Compute the least square fit
        // - send the dataset to the chart for display
        if (cursor.getCount() > 3)
        {
            LeastSquareFit lsf = new LeastSquareFit(xvals, yvals);

            List<Entry> lsf_entries = new ArrayList<>();

            // The 30 samples run from minX up to, but not including, maxX. With minX 19000 and
            // maxX 19030, x is 19000, 19001, …, 19029.
            int datapoints = 30;
            for (int i = 0; i < datapoints; ++i)
            {
                float x = (float) (minX + 1.0 * (maxX - minX) * i / datapoints);
                float y = (float)lsf.evaluate(x);
                lsf_entries.add(new Entry(x,y));
            }

            // Create dataset for least square fit
            container.lsfset = new LineDataSet(lsf_entries, container.getTitle() + "(" + getResources().getString(R.string.trend) + ")");
            container.lsfset.setMode(LineDataSet.Mode.LINEAR);
            container.lsfset.setColor(ColorUtils.darken(container.getColor()));
            container.lsfset.setDrawValues(false);
            getResources().getValue(R.dimen.mpgraph_line_linewidth, value, true);
            // The trend line is drawn three times as wide as the score line, with no circles or
            // values, so it reads as a plain line.
            container.lsfset.setLineWidth(value.getFloat()*3.0f);
            container.lsfset.setDrawCircles(false);
            container.lsfset.setDrawCircleHole(false);
            container.lsfset.setDrawIcons(false);
            mLineData.addDataSet(container.lsfset);
        }
    }

    /**
     * Sets the container's visibility flag and adds or removes its sets from mLineData. The
     * contains checks prevent adding a set twice, and the trend set is handled only when one
     * exists.
     */
    protected void showDataSet (int index, boolean isVisible)
    {
        MyDataSetContainer container = mDataSetContainers.get(index);

        LineDataSet dataset = container.dataset;
        LineDataSet lsfset = container.lsfset;

        if (isVisible)
        {
            container.setVisibility(true);
            if (!mLineData.contains(dataset)) mLineData.addDataSet(dataset);
            if (lsfset!=null) if (!mLineData.contains(lsfset)) mLineData.addDataSet(lsfset);
        }
        else
        {
            container.setVisibility(false);
            if (mLineData.contains(dataset)) mLineData.removeDataSet(dataset);
            if (lsfset!=null) if (mLineData.contains(lsfset)) mLineData.removeDataSet(lsfset);
        }
    }

    // =============================================================================================
    // == Methods Creating the Chart Instance
    // =============================================================================================

    @Override
    protected int getDataSetSize ()
    {
        return mDataSetContainers.size();
    }

    @Override
    protected void initChart (LineChart chart)
    {
        super.initChart(chart);

        // Creating the Linedata object holding all the data.
        mLineData = new LineData();
        // Every load, show and reset changes this single LineData in place rather than replacing
        // the chart data.
        chart.setData(mLineData);
    }

    @Override
    protected String getDataSetTitle (int datasetindex)
    {
        return mDataSetContainers.get(datasetindex).getTitle();
    }

    @Override
    protected boolean getDataSetVisibility (int i) { return mDataSetContainers.get(i).isVisible(); }

    @Override
    protected ValueFormatter getXAxisValueFormatter()
    {
        return new ValueFormatter()
        {
            @Override
            public String getFormattedValue (float value)
            {
                // The float is truncated to a whole day, so same-day offsets share one label. That
                // day times 86400 times 1000 gives milliseconds, which are read as a UTC LocalDate
                // and printed in the medium date style.
                return new LocalDate(
                            (long)value * SECONDS_IN_DAY * 1000L,
                                    DateTimeZone.UTC
                                    )
                                    .toString(DateTimeFormat.mediumDate());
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

        // The settings below make sure that the labels work with the Day-axis (minimum granularity is
        // Days, so we don't care about partial days)
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelRotationAngle(-45f);
    }

    @Override
    protected View inflateChartView (LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.graphanalyzer_mplineplot_fragment, container, false);
    }

}
