/*
 * Plots one scatter series per data set container, each point being a day number against the
 * square of r. createDataSet appends a container holding SQL for date and r ordered by date, and
 * getDataSetQuery returns that SQL by index. loadDataSet turns the cursor into a ScatterDataSet
 * and adds it to the shared ScatterData that initChart created and attached, so initChart must run
 * before any load. showDataSet adds or removes a loaded set without querying again, and the x-axis
 * formatter turns day numbers back into dates.
 */
package com.caldatro.artemislite.graph.accuracympgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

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

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class AccuracyMPGraphFragment extends MPScatterGraphFragment<AccuracyMPGraph> {

    private static final String TAG = "AccuracyMPGraphFragment";
    @SuppressWarnings("ConstantConditions")
    private static final boolean LOCAL_LOGV = false;

    /**
     * Converts stored seconds to day numbers for x values and back to milliseconds for axis
     * labels.
     */
    private static final long SECONDS_IN_DAY = 86400;

    /*
     * Inner class to hold all data related to a dataset
     */
    public static class MyDataSetContainer extends DataSetContainer {
        /**
         * Stays null until loadDataSet first runs for this container's index.
         */
        public ScatterDataSet dataset;

        public MyDataSetContainer(String af, String t, int c) {
            super(af, t, c);
        }
    }

    /**
     * A container's position in this list is the index every indexed method receives, so
     * containers keep the order in which createDataSet appended them.
     */
    private final List<MyDataSetContainer> mDataSetContainers;
    /**
     * Created in initChart; loadDataSet and showDataSet both need it to be non-null.
     */
    private ScatterData mScatterData;

    /*
     * Constructor
     */

    public AccuracyMPGraphFragment() {
        super();

        mDataSetContainers = new ArrayList<>();
    }

    /*
     * Methods to override in subclasses
     */

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @Override
    protected boolean getDataSetVisibility(int index) {
        return mDataSetContainers.get(index).isVisible();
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
    protected void createDataSet(SQLQuery s, String t, int c) {
        // Ascending date order means points reach the data set in time order.
        s.addOrderBy("date ASC");
        String af = s.getQuery("date, r");
        MyDataSetContainer d = new MyDataSetContainer(af, t, c);
        mDataSetContainers.add(d);
    }

    @Override
    protected String getDataSetQuery(int index)  {
        return mDataSetContainers.get(index).getSQL();
    }

    @Override
    protected void resetDataSet(int index)  {
        // Before the first load the dataset is null, and there is nothing to clear.
        DataSet ds = mDataSetContainers.get(index).dataset;
        if (ds != null) {
            ds.clear();
        }
    }

    @Override
    protected void loadDataSet(int index, Cursor cursor) {
        MyDataSetContainer dc = mDataSetContainers.get(index);

        List<Entry> entries = new ArrayList<>();
        // x: day number since epoch, y: squared r
        if ( (cursor != null) && (cursor.moveToFirst()) ) {
            do {
                // Float division keeps part-days: 172800 seconds gives 2.0 and 43200 gives 0.5.
                float d = cursor.getLong(0)/((float) SECONDS_IN_DAY);
                float r = cursor.getFloat(1);
                // y is r squared; for example r = 0.3 gives roughly 0.09, and negative r gives the
                // same y as its positive value.
                entries.add(new Entry(d, r * r));
            } while (cursor.moveToNext());
        }
        dc.dataset = new ScatterDataSet(entries, dc.getTitle());
        // An alpha of 60 out of 255 lets overlapping points show through each other.
        dc.dataset.setColor(dc.getColor(), 60);

        ScatterChart.ScatterShape[] shapes = {
                ScatterChart.ScatterShape.CIRCLE,
                ScatterChart.ScatterShape.TRIANGLE,
                ScatterChart.ScatterShape.CROSS,
                ScatterChart.ScatterShape.SQUARE,
                ScatterChart.ScatterShape.X,
                ScatterChart.ScatterShape.CHEVRON_UP,
        };
        // The index picks one of six shapes, so only indices 0 to 5 have a shape.
        dc.dataset.setScatterShape(shapes[index]);
        final TypedValue tv = new TypedValue();
        getResources().getValue(R.dimen.mpgraph_scatter_shapesize, tv, true);
        // Points are drawn at three quarters of the float dimension's size.
        dc.dataset.setScatterShapeSize(tv.getFloat() * 0.75f);

        dc.dataset.setDrawValues(false);

        // Finally add the data set to our chart data
        mScatterData.addDataSet(dc.dataset);
    }

    @Override
    protected void showDataSet(int index, boolean isShow) {
        MyDataSetContainer dc = mDataSetContainers.get(index);
        ScatterDataSet ds = dc.dataset;
        if (isShow) {
            dc.setVisibility(true);
            // The contains checks make repeated show or hide calls do nothing, so a set is never
            // added twice or removed when absent.
            if (!mScatterData.contains(ds))
                mScatterData.addDataSet(ds);
        } else {
            dc.setVisibility(false);
            if (mScatterData.contains(ds))
                mScatterData.removeDataSet(ds);
        }

    }

    /*
     * Lifecycle methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The graph is set before the superclass's onCreate runs.
        setGraph(new AccuracyMPGraph(getResources()));

        super.onCreate(savedInstanceState);
    }

    /*
     * Chart initialization methods
     */

    @Override
    protected void initChart(ScatterChart chart) {
        mScatterData = new ScatterData();
        chart.setData(mScatterData);
    }

    /*
     * Methods for setting up axis labeling and formatting
     */

    @Override
    protected ValueFormatter getXAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast applies before multiplying, so the fractional day is dropped: 19000.7
                // becomes 19000, then 19000 × 86400 × 1000 = 1,641,600,000,000 ms, formatted as a
                // UTC medium date.
                long ms = (long) value * SECONDS_IN_DAY * 1000;
                return new LocalDate(ms, DateTimeZone.UTC).toString(DateTimeFormat.mediumDate());
            }
        };
    }

    @Override
    protected ValueFormatter getYAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Every y value formats to an empty string, which hides the y-axis labels.
                return "";      // No y-axis labels.
            }
        };
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    protected View inflateChartView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters, and the caller
        // adds the returned view.
        return inflater.inflate(R.layout.graphanalyzer_mpscatterplot_fragment, container, false);
    }
}
