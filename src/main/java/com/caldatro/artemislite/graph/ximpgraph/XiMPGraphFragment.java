/*
 * Plots motion_xi against date on a combined chart, one scatter series per filter, and adds a
 * LeastSquareFit trend line for any series that keeps at least four rows. createDataSet stores one
 * date-ordered query per series, and getDataSetQuery returns it by index. loadDataSet reads the
 * cursor, skips rows that are null or negative, fills the scatter and line parts of combinedData,
 * and widens the left axis. The fields minXi and maxXi are shared by every load, so the axis range
 * covers all series loaded so far. initChart has to run first because it builds combinedData, and
 * showDataSet later moves both sets of a series in or out of it.
 */
package com.caldatro.artemislite.graph.ximpgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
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
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class XiMPGraphFragment extends MPScatterLineGraphFragment<XiMPGraph> {
    private final static String TAG = "XiMPGraphFragment";
    private static final boolean LOCAL_LOGV = false;

    private CombinedData combinedData;

    /**
     * These hold the running extremes of kept xi values across all series this fragment loads;
     * loadDataSet only ever widens them.
     */
    private float maxXi = Float.MIN_VALUE;
    private float minXi = Float.MAX_VALUE;

    /**
     * 86,400 seconds, used to turn the date column (read as seconds) into fractional days for the
     * x axis, and back again in the x formatter.
     */
    private static final long SECONDS_IN_DAY = 60 * 60 * 24;

    /**
     * Holds the scatter set for a series and its trend line; lsfset stays null when a load keeps
     * fewer than four rows, and showDataSet checks for that.
     */
    public static class MyDataSetContainer extends DataSetContainer {
        public ScatterDataSet dataset;
        public LineDataSet lsfset;

        public MyDataSetContainer(String sql, String title, int color) {
            super(sql, title, color);
        }
    }

    private final List<MyDataSetContainer> dataSetContainers = new ArrayList<>();

    @Override
    protected void createDataSet(SQLQuery query, String title, int color) {
        // Sort by date ascending
        query.addOrderBy("date ASC");

        // Column order matters: loadDataSet reads the date from column 0 and the xi value from
        // column 1.
        String sql = query.getQuery("date,motion_xi");
        dataSetContainers.add(new MyDataSetContainer(sql, title, color));
    }

    @Override
    protected String getDataSetQuery(int index) {
        return dataSetContainers.get(index).getSQL();
    }

    @Override
    protected void loadDataSet(int index, Cursor query) {
        MyDataSetContainer dataSetContainer = dataSetContainers.get(index);

        List<Entry> entries = new ArrayList<>();

        // The count is checked before moveToFirst; a null or empty cursor goes to the else branch,
        // which adds an unstyled empty set.
        if (query != null && query.getCount() != 0 && query.moveToFirst()) {
            // The arrays are sized for every row, including rows that get skipped; n counts only
            // kept rows, so only the first n slots are used later.
            double[] x = new double[query.getCount()];
            double[] y = new double[query.getCount()];
            double minX = Double.MAX_VALUE;
            double maxX = Double.MIN_VALUE;
            int n = 0;
            do {
                // Inside a do-while, continue jumps to the moveToNext condition, so a skipped row
                // still moves the cursor on instead of looping forever.
                if(query.isNull(0)) continue;
                // Dividing seconds by SECONDS_IN_DAY gives days as a fraction; for example,
                // 129,600 seconds becomes 1.5.
                double xi_day = query.getLong(0) / (double) SECONDS_IN_DAY;
                if(query.isNull(1)) continue;
                double xi_value = query.getDouble(1);
                // Skip negative xi values
                if(xi_value < 0) continue;
                // These update the fields shared by the whole fragment, not values for this series
                // only.
                if(xi_value > maxXi) maxXi = (float) xi_value;
                if(xi_value < minXi) minXi = (float) xi_value;

                entries.add(new Entry((float)xi_day, (float)xi_value));

                x[n] = xi_day;
                if(xi_day > maxX) maxX = xi_day;
                if(xi_day < minX) minX = xi_day;

                y[n] = xi_value;
                n++;

            } while (query.moveToNext());

            dataSetContainer.dataset = new ScatterDataSet(entries, dataSetContainer.getTitle());
            dataSetContainer.dataset.setColor(dataSetContainer.getColor());
            final ScatterChart.ScatterShape[] scatterShapes = {
                    ScatterChart.ScatterShape.CIRCLE, ScatterChart.ScatterShape.TRIANGLE,
                    ScatterChart.ScatterShape.CROSS, ScatterChart.ScatterShape.SQUARE,
                    ScatterChart.ScatterShape.X, ScatterChart.ScatterShape.CHEVRON_UP
            };
            dataSetContainer.dataset.setScatterShape(scatterShapes[index]);
            TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.mpgraph_scatter_shapesize, outValue, true);
            dataSetContainer.dataset.setScatterShapeSize(outValue.getFloat());
            dataSetContainer.dataset.setDrawValues(false);
            // The left axis gets a 5 percent margin around the overall xi range; for example,
            // minXi 2 and maxXi 10 give an axis from 1.9 to 10.5. The check fails only while no
            // value has been kept, when minXi is still at its start value above maxXi.
            YAxis XiAxis = chart.getAxisLeft();
            if (minXi <= maxXi) {
                XiAxis.setAxisMinimum(minXi*0.95f);
                XiAxis.setAxisMaximum(maxXi*1.05f);
            }

            ScatterData scatterData = combinedData.getScatterData();
            scatterData.addDataSet(dataSetContainer.dataset);

            if (n > 3) {
                // Only add a least square fit trend line when there are more than 3 kept rows
                LeastSquareFit lsFit = new LeastSquareFit(Arrays.copyOf(x, n), Arrays.copyOf(y, n));

                List<Entry> lsfEntries = new ArrayList<>();

                // Samples the fit at 30 evenly spaced x values starting at minX; k stops at 29, so
                // the last point sits at 29/30 of the span. For example, minX 100 and maxX 130
                // give x = 100, 101, ..., 129.
                for(int k=0; k<30; k++) {
                    float xvalue = (float) ((maxX-minX)*1.0*k/30+minX);
                    // evaluate gets the float-rounded xvalue, which is the same x the entry is
                    // plotted at.
                    double yvalue = lsFit.evaluate(xvalue);
                    lsfEntries.add(new Entry(xvalue,(float) yvalue));
                }
                // The legend label is the series title followed by the localized trend word in
                // parentheses.
                dataSetContainer.lsfset = new LineDataSet(lsfEntries, dataSetContainer.getTitle() +
                        '('+getResources().getString(R.string.trend)+')');
                dataSetContainer.lsfset.setMode(LineDataSet.Mode.LINEAR);
                // A darkened copy of the series color sets the line apart from its points, and
                // with no circles, values or icons drawn, only the line segments show.
                dataSetContainer.lsfset.setColor(ColorUtils.darken(dataSetContainer.getColor()));
                dataSetContainer.lsfset.setDrawValues(false);
                getResources().getValue(R.dimen.mpgraph_line_linewidth, outValue, true);
                // The trend line is three times the width given in the line-width dimension.
                dataSetContainer.lsfset.setLineWidth(outValue.getFloat()*3);
                dataSetContainer.lsfset.setDrawCircles(false);
                dataSetContainer.lsfset.setDrawCircleHole(false);
                dataSetContainer.lsfset.setDrawIcons(false);

                LineData lineData = combinedData.getLineData();

                lineData.addDataSet(dataSetContainer.lsfset);
            }
            // Tells the combined data that its child data changed, so its cached ranges are
            // recomputed after the adds.
            combinedData.notifyDataChanged();
        } else {
            // An empty series, so one exists for showDataSet when nothing matched. It gets no
            // styling and no trend line.
            dataSetContainer.dataset = new ScatterDataSet(entries, dataSetContainer.getTitle());

            ScatterData scatterData = combinedData.getScatterData();
            scatterData.addDataSet(dataSetContainer.dataset);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The graph is set before super.onCreate, so it already exists while the superclass's
        // onCreate runs.
        setGraph(new XiMPGraph(getResources()));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void resetDataSet(int index) {
        // Clears the entries of both the scatter set and the trend set, but leaves both objects
        // and their references in place.
        MyDataSetContainer dataSetContainer = dataSetContainers.get(index);
        DataSet dataset = dataSetContainer.dataset;
        if (dataset != null) {
            dataset.clear();
        }

        DataSet lsfset = dataSetContainer.lsfset;
        if (lsfset != null) {
            lsfset.clear();
        }
    }

    @Override
    protected void showDataSet(int index, boolean sw) {
        MyDataSetContainer dataSetContainer = dataSetContainers.get(index);
        ScatterDataSet dataset = dataSetContainer.dataset;
        LineDataSet lsfset = dataSetContainer.lsfset;
        if (sw) {
            dataSetContainer.setVisibility(true);

            // The contains checks stop a set from being added twice or removed when absent, and
            // the null check on lsfset covers series that have no trend line.
            if (!combinedData.getScatterData().contains(dataset)) {
                combinedData.getScatterData().addDataSet(dataset);
            }

            if (lsfset != null && !combinedData.getLineData().contains(lsfset)) {
                combinedData.getLineData().addDataSet(lsfset);
            }
        } else {
            dataSetContainer.setVisibility(false);

            if (combinedData.getScatterData().contains(dataset)) {
                combinedData.getScatterData().removeDataSet(dataset);
            }

            if (lsfset != null && combinedData.getLineData().contains(lsfset)) {
                combinedData.getLineData().removeDataSet(lsfset);
            }
        }
    }

    @Override
    protected void initChart(CombinedChart p) {
        super.initChart(p);
        combinedData = new CombinedData();
        // Both child data objects are created up front, because loadDataSet and showDataSet call
        // getScatterData and getLineData without checking for null.
        combinedData.setData(new ScatterData());
        combinedData.setData(new LineData());
        // Scatter points are drawn first and the line after them, so the trend line sits on top of
        // the points.
        p.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.SCATTER,
                CombinedChart.DrawOrder.LINE });
        p.setData(combinedData);
    }

    @Override
    protected View inflateChartView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.graphanalyzer_mpcombinedplot_fragment, parent, false);
    }

    @Override
    protected int getDataSetSize() {
        return dataSetContainers.size();
    }

    @Override
    protected String getDataSetTitle(int index) {
        return dataSetContainers.get(index).getTitle();
    }

    @Override
    protected boolean getDataSetVisibility(int index) {
        return dataSetContainers.get(index).isVisible();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    protected ValueFormatter getXAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Reverses the day scaling: days times 86,400 times 1000 gives milliseconds since
                // the epoch, which are read as a UTC date and printed in the default short date
                // style.
                LocalDate localDate = new LocalDate((long)(value*SECONDS_IN_DAY*1000.0), DateTimeZone.UTC);
                return localDate.toString(DateTimeFormat.shortDate());
            }
        };
    }

    @Override
    protected ValueFormatter getYAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Uses a width of 4 with one decimal in the default locale, so 7.0 prints as "
                // 7.0" with a leading space.
                return String.format(Locale.getDefault(), "%4.1f", value);
            }
        };
    }
}
