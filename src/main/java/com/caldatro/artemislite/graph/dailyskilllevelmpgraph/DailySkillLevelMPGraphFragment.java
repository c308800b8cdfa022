/*
 * Draws a chart that combines scatter points with straight trend lines. initChart creates one
 * CombinedData holding an empty scatter layer and an empty line layer, and createDataSet stores a
 * date-ordered query for each data set. loadDataSet turns each cursor into a scatter set, plus a
 * fitted line set when there are enough points, and adds them to the shared data. showDataSet adds
 * or removes a set's points and line when it is toggled. The x axis holds whole days since the
 * epoch in UTC, and the y range spans every value loaded so far across all sets.
 */
package com.caldatro.artemislite.graph.dailyskilllevelmpgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.helper.LeastSquareFit;
import com.caldatro.artemislite.database.views.MatchX;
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

/**
 * Plots each data set's skill values as scatter points against the day. When more than three rows
 * have a non-negative skill value, a least-squares trend line is added.
 */
public class DailySkillLevelMPGraphFragment extends
    MPScatterLineGraphFragment<DailySkillLevelMPGraph>
{
    private static final String TAG =
        DailySkillLevelMPGraphFragment.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;
    /**
     * Converts epoch seconds to a day count and back; the x-axis formatter uses the same factor.
     */
    private static final long SECONDS_IN_DAY = 86400;
    /**
     * Holds one container per createDataSet call, indexed by the data-set index the base class
     * passes in.
     */
    private final List<MyDataSetContainer> mDataSetContainers = new ArrayList<>();
    private CombinedData mCombinedData;
    /**
     * Running max and min of the non-negative skill values over all loaded data sets; they are
     * never reset between sets, so the y axis covers every set.
     */
    private float mMaxASL = Float.MIN_VALUE;
    private float mMinASL = Float.MAX_VALUE;

    @Override
    protected void createDataSet(SQLQuery selectionQuery, String title,
        int color)
    {
        // Rows are read oldest first.
        selectionQuery.addOrderBy("date ASC");
        // All columns are selected so the whole row is available to MatchX.dbRetrieve.
        final String sql = selectionQuery.getQuery("*");
        mDataSetContainers.add(new MyDataSetContainer(sql, title, color));
    }

    @Override
    protected String getDataSetQuery(int index)
    {
        return mDataSetContainers.get(index).getSQL();
    }

    @Override
    protected void loadDataSet(int index, Cursor cursor)
    {
        final MyDataSetContainer dsc = mDataSetContainers.get(index);
        final List<Entry> entries = new ArrayList<>();
        // With no rows, an empty data set is still made, so dsc.dataset is set for later show,
        // hide and reset calls.
        if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst())
        {
            dsc.dataset = new ScatterDataSet(entries, dsc.getTitle());
            mCombinedData.getScatterData().addDataSet(dsc.dataset);
        }
        else
        {
            MatchX match = new MatchX();
            // The arrays are sized for every row, but only rows with a non-negative skill value
            // fill a slot; i counts the filled slots, and Arrays.copyOf later trims each array to
            // that count.
            double[] x = new double[cursor.getCount()];
            double[] y = new double[cursor.getCount()];
            double maxx = Double.MIN_VALUE;
            double minx = Double.MAX_VALUE;
            int i = 0;
            do
            {
                match.dbRetrieve(cursor);
                // Example: a match on the third day of 1970 starts at 172,800,000 ms UTC, which is
                // 172,800 s and so day 2.
                long static_x = (match.getLocalDate()
                    .toDateTimeAtStartOfDay(DateTimeZone.UTC)
                    .getMillis()) / 1000 / SECONDS_IN_DAY; // days since epoch
                float static_y = (float) match.getISV();
                // Negative skill values are left out of the points, the axis range and the fit.
                if (static_y >= 0)
                {
                    if (static_y > mMaxASL)
                        mMaxASL = static_y;
                    if (static_y < mMinASL)
                        mMinASL = static_y;
                    entries.add(new Entry(static_x, static_y, null));
                    x[i] = static_x;
                    if (x[i] > maxx)
                        maxx = x[i];
                    if (x[i] < minx)
                        minx = x[i];
                    y[i] = static_y;
                    i++;
                }
            } while (cursor.moveToNext());

            dsc.dataset = new ScatterDataSet(entries, dsc.getTitle());
            dsc.dataset.setColor(dsc.getColor());
            // The shape is picked by data-set index, so the first set uses circles, the second
            // triangles, and so on through six shapes.
            ScatterChart.ScatterShape[] shapeBased =
                {ScatterChart.ScatterShape.CIRCLE,
                    ScatterChart.ScatterShape.TRIANGLE,
                    ScatterChart.ScatterShape.CROSS,
                    ScatterChart.ScatterShape.SQUARE,
                    ScatterChart.ScatterShape.X,
                    ScatterChart.ScatterShape.CHEVRON_UP};
            ScatterChart.ScatterShape shape = shapeBased[index];
            dsc.dataset.setScatterShape(shape);
            TypedValue val = new TypedValue();
            // The shape size is read as a float from a dimension resource; passing true resolves
            // any reference it points to.
            getResources().getValue(R.dimen.mpgraph_scatter_shapesize, val,
                true);
            dsc.dataset.setScatterShapeSize(val.getFloat());
            dsc.dataset.setDrawValues(false);

            final YAxis axisLeft = chart.getAxisLeft();
            // This holds once any data set has given a non-negative value. The range is padded by
            // 5% on each side, so values from 2.0 to 4.0 give an axis from 1.9 to 4.2.
            if (mMinASL <= mMaxASL) {
                axisLeft.setAxisMinimum(mMinASL * 0.95f);
                axisLeft.setAxisMaximum(mMaxASL * 1.05f);
            }

            mCombinedData.getScatterData().addDataSet(dsc.dataset);
            if (i > 3)  // enough points for a trend line
            {
                LeastSquareFit lsf = new LeastSquareFit(Arrays.copyOf(x, i),
                    Arrays.copyOf(y, i));
                final int points = 30; // split the date range in equal steps
                List<Entry> avgval = new ArrayList<>();
                for (int number = 0; number < points; number++)
                {
                    // Samples the fit at 30 even steps starting at minx, with the last sample one
                    // step short of maxx. Example: minx 100 and maxx 130 give x = 100, 101, …,
                    // 129.
                    float dayx =
                        (float) (minx + (maxx - minx) * 1.0 * number / points);
                    float evalY = (float) lsf.evaluate(dayx);
                    avgval.add(new Entry(dayx, evalY, null));
                }
                // The trend label is the set title followed by the localized word for trend in
                // parentheses.
                dsc.lsfset = new LineDataSet(avgval, dsc.getTitle() + "(" +
                    getResources().getString(R.string.trend) + ")");
                dsc.lsfset.setMode(LineDataSet.Mode.LINEAR);
                // A darker shade of the set's color tells the trend line apart from its points.
                dsc.lsfset.setColor(ColorUtils.darken(dsc.getColor()));
                dsc.lsfset.setDrawValues(false);
                getResources().getValue(R.dimen.mpgraph_line_linewidth, val,
                    true);
                // The trend line is drawn at three times the standard line width, with no point
                // markers.
                dsc.lsfset.setLineWidth(val.getFloat() * 3f);
                dsc.lsfset.setDrawCircles(false);
                dsc.lsfset.setDrawCircleHole(false);
                dsc.lsfset.setDrawIcons(false);
                mCombinedData.getLineData().addDataSet(dsc.lsfset);

            }
            // Makes the combined data recompute its bounds so they include the sets just added.
            mCombinedData.notifyDataChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        setGraph(new DailySkillLevelMPGraph(getResources()));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void resetDataSet(int index)
    {
        // Both sets are emptied in place but stay in the combined data; the null checks cover sets
        // that were never loaded or never got a trend.
        MyDataSetContainer dc = mDataSetContainers.get(index);
        if (dc.dataset != null)
            dc.dataset.clear();
        if (dc.lsfset != null)
            dc.lsfset.clear();
    }

    @Override
    protected void showDataSet(int index, boolean show)
    {
        final MyDataSetContainer dsc = mDataSetContainers.get(index);
        final ScatterDataSet dataset = dsc.dataset;
        final LineDataSet lsfset = dsc.lsfset;
        // The contains checks stop a set being added twice or removed when it is absent; lsfset is
        // null when loadDataSet fitted no trend.
        if (show)
        {
            dsc.setVisibility(true);
            if (!mCombinedData.getScatterData().contains(dataset))
                mCombinedData.getScatterData().addDataSet(dataset);
            if (lsfset != null)
                if (!mCombinedData.getLineData().contains(lsfset))
                    mCombinedData.getLineData().addDataSet(lsfset);
        }
        else
        {
            dsc.setVisibility(false);
            if (mCombinedData.getScatterData().contains(dataset))
                mCombinedData.getScatterData().removeDataSet(dataset);
            if (lsfset != null)
                if (mCombinedData.getLineData().contains(lsfset))
                    mCombinedData.getLineData().removeDataSet(lsfset);
        }

    }

    @Override
    protected void initChart(@NonNull CombinedChart chart)
    {
        super.initChart(chart);
        // Both layers exist from the start, so loadDataSet can add to getScatterData and
        // getLineData without null checks.
        mCombinedData = new CombinedData();
        mCombinedData.setData(new ScatterData());
        mCombinedData.setData(new LineData());
        chart.setDrawOrder(new CombinedChart.DrawOrder[] {				// controls the order of plotting scatter and line data
            CombinedChart.DrawOrder.SCATTER, CombinedChart.DrawOrder.LINE
        } );
        chart.setData(mCombinedData);
    }

    @Override
    protected int getDataSetSize()
    {
        return mDataSetContainers.size();
    }

    @Override
    protected String getDataSetTitle(int index)
    {
        return mDataSetContainers.get(index).getTitle();
    }

    @Override
    protected boolean getDataSetVisibility(int index)
    {
        return mDataSetContainers.get(index).isVisible();
    }

    @Override
    protected ValueFormatter getXAxisValueFormatter()
    {
        return new ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {

                // Reverses the day conversion: a value of 2 gives 2 × 86,400 × 1,000 ms, the third
                // day of 1970, printed as a medium-length date.
                return new LocalDate((long) value * SECONDS_IN_DAY * 1000,
                    DateTimeZone.UTC).toString(DateTimeFormat.mediumDate());
            }
        };
    }

    @Override
    protected ValueFormatter getYAxisValueFormatter()
    {
        return new ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                // Skill values are shown with one decimal place in the user's locale.
                return String
                    .format(Locale.getDefault(), "%3.1f", value);
            }
        };
    }

    @NonNull
    @Override
    @SuppressWarnings("SpellCheckingInspection")
    protected View inflateChartView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container)
    {
        return inflater.inflate(R.layout.graphanalyzer_mpcombinedplot_fragment,
            container, false);
    }

    public static class MyDataSetContainer extends DataSetContainer
    {
        /**
         * Trend line for this set; it stays null until loadDataSet fits one.
         */
        public LineDataSet lsfset;
        /**
         * Scatter points for this set, assigned on every loadDataSet call and left empty when the
         * cursor had no rows.
         */
        public ScatterDataSet dataset;

        public MyDataSetContainer(String sql, String title, int color)
        {
            super(sql, title, color);
        }
    }
}
