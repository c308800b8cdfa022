/*
 * Plots answer values over time as one scatter set per filter inside one combined chart, adding a
 * dashed least-squares trend line to each set that has enough points. createDataSet stores one
 * container per filter with its SQL, and every index-based method finds its container at that list
 * position. initChart has to run before loading, showing or resetting, because it creates
 * mCombinedData with the scatter and line parts those methods change. Dates go on the x axis as
 * whole UTC day numbers and the x formatter turns them back into dates, while mMaxISA carries the
 * largest answer across sets to size the y axis.
 */
package com.caldatro.artemislite.graph.isampgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.helper.LeastSquareFit;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.graph.DataSetContainer;
import com.caldatro.artemislite.graph.MPScatterLineGraphFragment;
import com.caldatro.artemislite.helper.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ISAMPGraphFragment extends MPScatterLineGraphFragment<ISAMPGraph> {

    private static final String TAG = "ISAMPGraphFragment";
    private static final boolean LOCAL_LOGV = false;
    /**
     * Seconds per day (86400); used to turn stored second values into day numbers and, in the x
     * formatter, back again.
     */
    private static final long SECONDS_IN_DAY = 24*60*60;
    /**
     * Holds one container per createDataSet call, in call order; the list position is the index
     * the other data set methods receive.
     */
    private final List<MyDataSetContainer> mDataSetContainers = new ArrayList<>();
    /**
     * Created in initChart with empty scatter and line parts; the load, show and reset methods add
     * sets to and remove them from those parts.
     */
    private CombinedData mCombinedData;
    /**
     * Largest answer read from any set. Nothing ever lowers it, so the y axis top fits every set
     * loaded so far.
     */
    private int mMaxISA;

    public ISAMPGraphFragment() {
        // Starts below any int, so the first answer read always replaces it.
        mMaxISA = Integer.MIN_VALUE;
    }

    @Override
    protected void configureXAxis(XAxis xAxis) {
        super.configureXAxis(xAxis);
        // x values are day numbers, so a granularity of 1 keeps labels at least one day apart.
        xAxis.setGranularity(1.0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelRotationAngle(-90f);
        xAxis.setAvoidFirstLastClipping(true);
    }

    @Override
    protected void configureYAxis(YAxis yAxis) {
        super.configureYAxis(yAxis);
        // Answers are whole numbers, so y labels step by at least 1.
        yAxis.setGranularityEnabled(true);
        yAxis.setGranularity(1.0f);
    }

    @Override
    protected void createDataSet(SQLQuery filter, String title, int color) {
        // Rows come back oldest first, with the date as column 0 and the answer as column 1;
        // loadDataSet reads them by those positions.
        filter.addOrderBy("date ASC");
        String sql = filter.getQuery("date AS day, answer");
        MyDataSetContainer container = new MyDataSetContainer(sql, title, color);
        mDataSetContainers.add(container);
    }

    @Override
    protected String getDataSetQuery(int index) {
        // Uses the appropriate query for the entry
        return mDataSetContainers.get(index).getSQL();
    }

    @Override
    protected void loadDataSet(final int index, Cursor cursor) {
        // Use query to generate entry and add to dataset
        MyDataSetContainer container = mDataSetContainers.get(index);
        List<Entry> entries = new ArrayList<>();
        // A null or empty cursor takes the else branch; otherwise the arrays below are sized to
        // the row count.
        if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
            double[] xvals = new double[cursor.getCount()];
            double[] yvals = new double[cursor.getCount()];
            // minval and maxval track the first and last day number and later bound the x range of
            // the trend line.
            double minval = Double.MAX_VALUE, maxval = Double.MIN_VALUE;
            int i = 0;
            do {
                // Integer division drops the time of day: 1700000000 seconds gives 1700000000 /
                // 86400 = day 19675.
                long time = cursor.getLong(0)/SECONDS_IN_DAY;
                final int isa = cursor.getInt(1);
                if (isa > mMaxISA) {
                    mMaxISA = isa;
                }
                entries.add(new Entry(time, isa));
                xvals[i] = (double) time;
                if ((double) time > maxval) {
                    maxval = (double) time;
                }
                if ((double) time < minval) {
                    minval = (double) time;
                }
                yvals[i] = isa;
                i++;
            } while (cursor.moveToNext());
            // One TypedValue is reused for both dimension reads below.
            TypedValue typedValue = new TypedValue();
            container.dataset = new ScatterDataSet(entries, container.getTitle());
            container.dataset.setColor(container.getColor());
            ScatterChart.ScatterShape[] shape = {
                    ScatterChart.ScatterShape.CIRCLE,
                    ScatterChart.ScatterShape.TRIANGLE,
                    ScatterChart.ScatterShape.CROSS,
                    ScatterChart.ScatterShape.SQUARE,
                    ScatterChart.ScatterShape.X,
                    ScatterChart.ScatterShape.CHEVRON_UP
            };
            // Shapes are picked by data set index. Only six exist, so they repeat from index 6.
            container.dataset.setScatterShape(shape[index % shape.length]);
            // The dimension is read with references resolved and taken with getFloat, so the
            // resource must hold a plain float value.
            getResources().getValue(R.dimen.mpgraph_scatter_shapesize, typedValue, true);
            container.dataset.setScatterShapeSize(typedValue.getFloat());
            container.dataset.setDrawValues(false);
            // Auto-set min values to start with 0
            chart.getAxisLeft().setAxisMinimum(0.0f);
            // Adds 5% headroom above the largest answer: a top answer of 20 gives an axis maximum
            // of 21.
            chart.getAxisLeft().setAxisMaximum((float) mMaxISA * 1.05f);
            mCombinedData.getScatterData().addDataSet(container.dataset);
            // i counts the rows read, so a trend line is fitted only from four points on; sets
            // with three or fewer points get the scatter only.
            if (i > 3) {
                final LeastSquareFit leastSquareFit = new LeastSquareFit(xvals, yvals);
                List<Entry> values = new ArrayList<>();
                final int steps = 30;
                for (int j = 0; j < steps; j++) {
                    // The line is sampled at 30 evenly spaced x values starting at minval; j stops
                    // at 29, so the last sample is one step short of maxval. With days 100 to 130
                    // the samples are 100, 101, up to 129.
                    final float x = (float) ((minval + (maxval - minval) * (double) j / (double) steps));
                    final float y = (float) leastSquareFit.evaluate(x);
                    values.add(new Entry(x, y));
                }
                // The legend label is the set title followed by the translated trend word in
                // brackets.
                container.lsfset = new LineDataSet(values, container.getTitle() + "(" + getResources().getString(R.string.trend) + ")");
                container.lsfset.setMode(LineDataSet.Mode.LINEAR);
                container.lsfset.setColor(ColorUtils.darken(container.getColor()));
                container.lsfset.setDrawValues(false);
                getResources().getValue(R.dimen.mpgraph_line_linewidth, typedValue, true);
                // The trend line is twice the shared line width dimension.
                container.lsfset.setLineWidth(typedValue.getFloat() * 2);
                // Dashes 3 long with gaps 1 long, starting at phase 0.
                container.lsfset.enableDashedLine(3, 1, 0);
                container.lsfset.setDrawCircles(false);
                container.lsfset.setDrawCircleHole(false);
                container.lsfset.setDrawIcons(false);
                mCombinedData.getLineData().addDataSet(container.lsfset);
            }
            // Recomputes the combined data after the new sets are added; the empty branch below
            // does not do this.
            mCombinedData.notifyDataChanged();
        } else {
            //failed to find any data for this entry...
            // The empty set means the container always holds a scatter set. No trend line is made
            // for it.
            container.dataset = new ScatterDataSet(entries, container.getTitle());
            mCombinedData.getScatterData().addDataSet(container.dataset);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setGraph(new ISAMPGraph(getResources()));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void resetDataSet(int index) {
        // The points are cleared and both the set and the trend set are removed from the chart
        // data.
        MyDataSetContainer container = mDataSetContainers.get(index);
        // The cleared scatter set stays in the container, while lsfset is set to null so
        // showDataSet cannot re-add an old trend line.
        DataSet dataset = container.dataset;
        if (dataset != null) {
            dataset.clear();
            mCombinedData.getScatterData().removeDataSet(container.dataset);
        }
        if (container.lsfset != null) {
            mCombinedData.getLineData().removeDataSet(container.lsfset);
            container.lsfset = null;
        }
    }

    @Override
    protected void showDataSet(int index, boolean visible) {
        MyDataSetContainer container = mDataSetContainers.get(index);
        ScatterDataSet dataset = container.dataset;
        LineDataSet lsfDataset = container.lsfset;
        if (visible) {
            container.setVisibility(true);
            // The contains checks keep a set from being added twice or removed when it is absent,
            // so repeated calls with the same flag change nothing.
            if (!mCombinedData.getScatterData().contains(dataset)) {
                mCombinedData.getScatterData().addDataSet(dataset);
            }
            // lsfset is null when the set had fewer than four points or after resetDataSet, so the
            // trend line is only touched when it exists.
            if (lsfDataset != null && !mCombinedData.getLineData().contains(lsfDataset)) {
                mCombinedData.getLineData().addDataSet(lsfDataset);
            }
        } else {
            container.setVisibility(false);
            if (mCombinedData.getScatterData().contains(dataset)) {
                mCombinedData.getScatterData().removeDataSet(dataset);
            }
            if (lsfDataset != null && mCombinedData.getLineData().contains(lsfDataset)) {
                mCombinedData.getLineData().removeDataSet(lsfDataset);
            }
        }
    }

    @Override
    protected void initChart(CombinedChart chart) {
        super.initChart(chart);
        // Create combined data chart
        mCombinedData = new CombinedData();
        // Both parts are set here because the load, show and reset methods call getScatterData and
        // getLineData without null checks.
        mCombinedData.setData(new ScatterData());
        mCombinedData.setData(new LineData());
        // Scatter points are drawn first and trend lines after them, so the lines lie on top of
        // the points.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.SCATTER, CombinedChart.DrawOrder.LINE});
        chart.setData(mCombinedData);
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
    protected ValueFormatter getXAxisValueFormatter() {
        return (new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Reverses loadDataSet's day number: the value is cut to a whole day, then day
                // 19675 becomes 19675 * 86400 * 1000 milliseconds and is shown as that UTC date.
                final LocalDate localDate = new LocalDate(((long) value * SECONDS_IN_DAY * 1000L), DateTimeZone.UTC);
                return localDate.toString(DateTimeFormat.mediumDate());
            }
        });
    }

    @Override
    protected ValueFormatter getYAxisValueFormatter() {
        return (new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // y labels are whole numbers; any fraction is cut off.
                return String.valueOf((int) value);
            }
        });
    }

    @Override
    protected View inflateChartView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.graphanalyzer_mpcombinedplot_fragment, container, false);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Keeps a filter's chart sets: dataset is the scatter set built on each load, and lsfset is
     * its trend line, or null when there is none.
     */
    public static class MyDataSetContainer extends DataSetContainer {
        public ScatterDataSet dataset;
        public LineDataSet lsfset;

        public MyDataSetContainer(String sql, String title, int color) {
            super(sql, title, color);
        }
    }

}
