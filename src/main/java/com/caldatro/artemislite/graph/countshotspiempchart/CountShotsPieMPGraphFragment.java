/*
 * Shows the number of shots in each data set as one slice of a single pie chart. Each
 * createDataSet call stores a counting query in a container. The base class then fetches each
 * query by index and hands its cursor to loadDataSet. loadDataSet adds a slice with that count and
 * the set's color to lists used by the one pie data set, which initChart builds and attaches to
 * the chart.
 */
package com.caldatro.artemislite.graph.countshotspiempchart;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.graph.DataSetContainer;
import com.caldatro.artemislite.graph.MPPieGraphFragment;

import java.util.ArrayList;
import java.util.List;

public class CountShotsPieMPGraphFragment extends
    MPPieGraphFragment<CountShotsPieMPGraph>
{
    private static final String TAG = CountShotsPieMPGraphFragment.class
        .getSimpleName();
    private static final boolean LOCAL_LOGV = false;
    /**
     * Holds one container per createDataSet call, in call order; the index the base class passes
     * to the other overrides picks from this list.
     */
    private final List<MyDataSetContainer> mDataSetContainers = new ArrayList<>();
    /**
     * Slices of the pie, with one added for each loadDataSet call whose cursor has a row; the list
     * is given to mPieDataSet in initChart.
     */
    final ArrayList<PieEntry> mEntries = new ArrayList<>();
    /**
     * Slice colors, with one appended on each loadDataSet call; the whole list is set on the pie
     * data set every time.
     */
    final ArrayList<Integer> mColors = new ArrayList<>();
    private PieData mPieData;
    private PieDataSet mPieDataSet;

    @Override
    protected void createDataSet(SQLQuery selectionQuery, String title,
        int color)
    {
        // count(1) makes the query return a single row whose first column is the number of
        // matching shots.
        final String sql = selectionQuery.getQuery("count(1)");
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
        final DataSetContainer dsc = mDataSetContainers.get(index);
        // A null or empty cursor adds no slice, so that data set gets no share of the pie.
        if (cursor != null && cursor.moveToFirst())
        {
            int nshots = cursor.getInt(0);
            PieEntry e = new PieEntry(nshots, dsc.getTitle());
            mEntries.add(e);

        }
        mColors.add(dsc.getColor());
        mPieDataSet.setColors(mColors);

        // Value lines and labels are placed outside the slices; the same settings are applied
        // again on every load.
        mPieDataSet.setValueLinePart1OffsetPercentage(80.f);
        mPieDataSet.setValueLinePart1Length(0.4f);
        mPieDataSet.setValueLinePart2Length(0.4f);
         mPieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        mPieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // The chart is told its data changed and is redrawn after each data set, so slices appear
        // as each cursor is loaded.
        getChart().notifyDataSetChanged();
        getChart().invalidate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        setGraph(new CountShotsPieMPGraph(getResources()));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void resetDataSet(int index)
    {
        // The index is ignored because every slice lives in the one pie data set, so the whole set
        // is cleared; the null check covers a reset before initChart has run.
        if (mPieDataSet != null)
            mPieDataSet.clear();
    }


    @Override
    protected void initChart(@NonNull PieChart chart)
    {
        super.initChart(chart);
        // The subtitle becomes the label of the single data set; loadDataSet adds to mEntries
        // after this point and then refreshes the chart.
        mPieDataSet = new PieDataSet(mEntries, getGraph().getSubTitle());
        mPieData = new PieData(mPieDataSet);

        chart.setData(mPieData);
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

    @NonNull
    @Override
    protected View inflateChartView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container)
    {
        return inflater.inflate(R.layout.graphanalyzer_mppieplot_fragment,
            container, false);
    }

    @Override
    protected void showDataSet(int index, boolean show)
    {
        // all data sets share a single pie, so there is nothing to toggle
    }

    public static class MyDataSetContainer extends DataSetContainer
    {

        public MyDataSetContainer(String sql, String title, int color)
        {
            super(sql, title, color);
        }
    }
}
