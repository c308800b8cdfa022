/*
 * Shows how many rows each filter matches, as slices of a single pie. Each createDataSet call
 * stores a count query. loadDataSet reads the count from that query's cursor and appends it, with
 * the container's title and color, to the shared entry and color lists. initChart builds the one
 * PieDataSet over mEntries and attaches it to the chart, so it must run before any load or reset.
 */
package com.caldatro.artemislite.graph.countmatchpiempgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;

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

/**
 * Count entries - PieChart display fragment.
 */
public class CountMatchPieMPGraphFragment extends MPPieGraphFragment<CountMatchPieMPGraph>
{
	private static final String TAG = "CountMatchPieMPGraphFragment";
	private static final boolean LOCAL_LOGV = false;

	private final List<MyDataSetContainer> mDataSetContainers = new ArrayList<>();
	/**
	 * Slices and colors are shared by all containers. The pie data set is built over mEntries, so
	 * slices added later become part of it.
	 */
	final ArrayList<PieEntry> mEntries = new ArrayList<>();
	final ArrayList<Integer> mColors = new ArrayList<>();

	/**
	 * Chart data.
	 */
	private PieData mPieData;

	/**
	 * Data set.
	 */
	private PieDataSet mPieDataSet;

	protected void createDataSet(SQLQuery sqlQuery, String dataSetTitle, @ColorInt int dataSetColor)
	{
		// Only a row count is selected. loadDataSet reads the first column of the first row as the
		// slice value.
		final String sql = sqlQuery.getQuery("count(1)");
		mDataSetContainers.add(new MyDataSetContainer(sql, dataSetTitle, dataSetColor));
	}

	@Override
	protected String getDataSetQuery(final int index)
	{
		return mDataSetContainers.get(index).getSQL();
	}

	/**
	 * Load dataset. Each container adds its count as a slice to the single pie data set.
	 *
	 * @param index  dataset index (active dataset)
	 * @param cursor data cursor
	 */
	protected void loadDataSet(final int index, final Cursor cursor)
	{
		final MyDataSetContainer dataSetContainer = mDataSetContainers.get(index);

		// No slice is added when the cursor is null or empty.
		if ((cursor != null) && (cursor.moveToFirst()))
		{
			mEntries.add(new PieEntry(cursor.getInt(0), dataSetContainer.getTitle()));
		}

		mColors.add(dataSetContainer.getColor());
		// The whole color list is passed each time, and colors are matched to slices in order.
		mPieDataSet.setColors(mColors);

		// Places labels outside the slices, joined to them by two-part lines.
		mPieDataSet.setValueLinePart1OffsetPercentage(80.f);
		mPieDataSet.setValueLinePart1Length(0.4f);
		mPieDataSet.setValueLinePart2Length(0.4f);
		mPieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
		mPieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

		// Slices are added to the list directly rather than through the data set, so the chart is
		// told its data changed and is redrawn after each load.
		getChart().notifyDataSetChanged();
		getChart().invalidate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Important: set an appropriate parent graph type
		setGraph(new CountMatchPieMPGraph(getResources()));

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void resetDataSet(final int index)
	{
		// The index is ignored: clearing the single shared set removes every slice. mPieDataSet is
		// null until initChart runs.
		if (mPieDataSet != null)
			mPieDataSet.clear();
	}

	protected void showDataSet(final int index, final boolean show)
	{
	}

	@Override
	protected void initChart(final PieChart chart)
	{
		super.initChart(chart);

		// The subtitle becomes the data set's label, and mEntries is handed over as its entry
		// list.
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
	protected String getDataSetTitle(final int index)
	{
		return mDataSetContainers.get(index).getTitle();
	}

	@Override
	protected boolean getDataSetVisibility(final int index)
	{
		return mDataSetContainers.get(index).isVisible();
	}

	@NonNull
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	protected View inflateChartView(final LayoutInflater inflater, final ViewGroup container)
	{
		return inflater.inflate(R.layout.graphanalyzer_mppieplot_fragment, container, false);
	}

	/**
	 * Adds nothing to the base container, which stores the query, title and color.
	 */
	public static class MyDataSetContainer extends DataSetContainer
	{
		public MyDataSetContainer(final String sql, final String title, @ColorInt final int color)
		{
			super(sql, title, color);
		}
	}
}
