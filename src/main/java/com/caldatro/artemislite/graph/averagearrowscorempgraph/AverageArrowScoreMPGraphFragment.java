/*
 * Plots each filter's average score per arrow against the day it was recorded, as one line per
 * filter with an optional least-squares trend line. createDataSet stores one query per filter,
 * getDataSetQuery returns it by index, and loadDataSet turns that query's rows of (date, average)
 * into chart entries. All series share the one LineData that initChart creates and attaches to the
 * chart, so initChart must run before any load, show or hide. The score minimum and maximum are
 * kept across every loaded series, so the left axis spans all of them.
 */
package com.caldatro.artemislite.graph.averagearrowscorempgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;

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
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Average Arrow Score - MPAndroidChart based display fragment.
 */
public class AverageArrowScoreMPGraphFragment extends MPLineGraphFragment<AverageArrowScoreMPGraph>
{
	private static final String TAG = "AverageArrowScoreMPGraphFragment";
	private static final boolean LOCAL_LOGV = false;

	/**
	 * Seconds in a day.
	 */
	private static final long SECONDS_IN_DAY = 86400;

	/**
	 * Holds one container per createDataSet call; the index that the other methods receive is a
	 * position in this list.
	 */
	private final List<MyDataSetContainer> mDataSetContainers = new ArrayList<>();

	/**
	 * Chart data.
	 */
	private LineData mLineData;

	/**
	 * Maximum average score.
	 */
	private float mMaxAvgScore = Float.MIN_VALUE;

	/**
	 * Minimum average score.
	 */
	private float mMinAvgScore = Float.MAX_VALUE;

	@Override
	protected void configureXAxis(final XAxis xAxis)
	{
		super.configureXAxis(xAxis);

		// X values are whole day numbers plus small same-day offsets, so a granularity of 1 keeps
		// axis steps at least one day apart.
		xAxis.setGranularity(1.0f);
		xAxis.setGranularityEnabled(true);
		xAxis.setLabelRotationAngle(-45);
	}

	protected void createDataSet(SQLQuery sqlQuery, String dataSetTitle, @ColorInt int dataSetColor)
	{
		// Rows must arrive in ascending date order, because the same-day offset in loadDataSet
		// only compares each row with the one before it.
		sqlQuery.addOrderBy("date ASC");
		// The 1.0 factor makes the division floating point, so a score of 45 over 6 arrows gives
		// 7.5 rather than 7. Rows with no arrows, which would divide by zero, and averages of 0.01
		// or below are excluded.
		final String sql = sqlQuery.getQuery("date, 1.0*score/progress AS avg", "progress>0 AND avg>0.01");

		mDataSetContainers.add(new MyDataSetContainer(sql, dataSetTitle, dataSetColor));
	}

	@Override
	protected String getDataSetQuery(final int index)
	{
		return mDataSetContainers.get(index).getSQL();
	}

	protected void loadDataSet(final int index, final Cursor data)
	{
		final MyDataSetContainer dataSetContainer = mDataSetContainers.get(index);
		final List<Entry> values = new ArrayList<>();

		// An empty result still builds an empty data set, so showDataSet and resetDataSet find a
		// non-null dataset for this index.
		if ((data == null) || (data.getCount() == 0) || (!data.moveToFirst()))
		{
			dataSetContainer.dataset = new LineDataSet(values, dataSetContainer.getTitle());
			mLineData.addDataSet(dataSetContainer.dataset);
			return;
		}

		// These arrays hold copies of the x and y values for the least-squares fit. They are sized
		// to the row count, and each row fills exactly one slot.
		final double[] x = new double[data.getCount()];
		final double[] y = new double[data.getCount()];

		long prevDate = 0;
		float increment = 0;

		float value;
		int dataIndex = 0;
		double minX = Double.MAX_VALUE;
		double maxX = Double.MIN_VALUE;

		do
		{
			// The date column is taken as seconds since the epoch, and integer division turns it
			// into a whole day number, so 172800 becomes day 2.
			final long day = data.getLong(0) / SECONDS_IN_DAY;
			// Entries on the same day are shifted slightly so they don't overlap
			if (day != prevDate)
			{
				prevDate = day;
				increment = 0;
			}
			else
			{
				// Three rows on day 19000 are placed at about 19000, 19000.01 and 19000.02.
				increment += 0.01f;
			}

			value = data.getFloat(1);

			// mMinAvgScore and mMaxAvgScore are fields and are not reset here or in resetDataSet,
			// so they keep growing to cover every series loaded so far.
			if (value > mMaxAvgScore)
				mMaxAvgScore = value;

			if (value < mMinAvgScore)
				mMinAvgScore = value;

			values.add(new Entry(day + increment, value));
			x[dataIndex] = day + increment;
			y[dataIndex] = value;

			if (x[dataIndex] > maxX)
				maxX = x[dataIndex];

			if (x[dataIndex] < minX)
				minX = x[dataIndex];

			dataIndex++;
		}
		while (data.moveToNext());

		// A single TypedValue is reused for each dimension lookup, and each lookup's value is read
		// with getFloat.
		final TypedValue typedValue = new TypedValue();

		dataSetContainer.dataset = new LineDataSet(values, dataSetContainer.getTitle());
		dataSetContainer.dataset.setMode(LineDataSet.Mode.LINEAR);
		dataSetContainer.dataset.setColor(dataSetContainer.getColor());
		dataSetContainer.dataset.setDrawValues(true);
		getResources().getValue(R.dimen.mpgraph_line_value_textsize, typedValue, true);
		dataSetContainer.dataset.setValueTextSize(typedValue.getFloat());
		dataSetContainer.dataset.setValueTextColor(dataSetContainer.getColorDarker());
		dataSetContainer.dataset.setValueFormatter(new ValueFormatter()
			{
				@Override
				public String getFormattedValue(final float value)
				{
					return String.format(Locale.getDefault(), "%.2f", value);
				}
			});
		getResources().getValue(R.dimen.mpgraph_line_linewidth, typedValue, true);
		dataSetContainer.dataset.setLineWidth(typedValue.getFloat());
		dataSetContainer.dataset.setCircleColor(dataSetContainer.getColor());
		getResources().getValue(R.dimen.mpgraph_line_circleradius, typedValue, true);
		dataSetContainer.dataset.setCircleRadius(typedValue.getFloat());
		getResources().getValue(R.dimen.mpgraph_line_circleholeradius, typedValue, true);
		dataSetContainer.dataset.setCircleHoleRadius(typedValue.getFloat());

		// Pads the axis by 5% on each side. With averages from 7.2 to 9.0, the axis runs from 6.84
		// to 9.45.
		chart.getAxisLeft().setAxisMinimum(mMinAvgScore * 0.95f);
		chart.getAxisLeft().setAxisMaximum(mMaxAvgScore * 1.05f);

		mLineData.addDataSet(dataSetContainer.dataset);

		// dataIndex now equals the number of rows read, so a trend line needs at least four
		// points.
		if (dataIndex > 3)      // trend line only for more than three points
		{
			float dX;
			final LeastSquareFit fittedData = new LeastSquareFit(x, y);

			final List<Entry> fittedValues = new ArrayList<>();
			// Samples the fitted curve at 30 evenly spaced x values, from minX up to but not
			// including maxX. For days 100 to 130 the step is 1, giving x = 100 to 129.
			for (int i = 0; i < 30; i++)
			{
				dX = (float) (i * 1.0 * (maxX - minX) / 30 + minX);
				value = (float) fittedData.evaluate(dX);
				fittedValues.add(new Entry(dX, value));
			}

			dataSetContainer.lsfset = new LineDataSet(fittedValues, dataSetContainer.getTitle() +
					"(" + getResources().getString(R.string.trend) + ")");
			dataSetContainer.lsfset.setMode(LineDataSet.Mode.LINEAR);
			// The trend line is drawn darker and three times as thick as the series line, with no
			// values or circles, so the two stay easy to tell apart.
			dataSetContainer.lsfset.setColor(ColorUtils.darken(dataSetContainer.getColor()));
			dataSetContainer.lsfset.setDrawValues(false);
			getResources().getValue(R.dimen.mpgraph_line_linewidth, typedValue, true);
			dataSetContainer.lsfset.setLineWidth(typedValue.getFloat() * 3);
			dataSetContainer.lsfset.setDrawCircles(false);
			dataSetContainer.lsfset.setDrawCircleHole(false);
			dataSetContainer.lsfset.setDrawIcons(false);

			mLineData.addDataSet(dataSetContainer.lsfset);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Important: set an appropriate parent graph type
		setGraph(new AverageArrowScoreMPGraph(getResources()));

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void resetDataSet(final int index)
	{
		final MyDataSetContainer dataSetContainer = mDataSetContainers.get(index);

		// A container has no sets until its data is loaded, and lsfset stays null for series of
		// three points or fewer. Clearing empties the sets but leaves them in mLineData.
		if (dataSetContainer.dataset != null)
			dataSetContainer.dataset.clear();
		if (dataSetContainer.lsfset != null)
			dataSetContainer.lsfset.clear();
	}

	protected void showDataSet(final int index, final boolean show)
	{
		final MyDataSetContainer dataSetContainer = mDataSetContainers.get(index);

		final LineDataSet dataset = dataSetContainer.dataset;
		final LineDataSet lsfset = dataSetContainer.lsfset;

		// The contains checks stop a set from being added twice and skip removing a set that is
		// not there. The trend set is handled only when one exists.
		if (show)
		{
			dataSetContainer.setVisibility(true);
			if (!mLineData.contains(dataset))
				mLineData.addDataSet(dataset);
			if ((lsfset != null) && (!mLineData.contains(lsfset)))
				mLineData.addDataSet(lsfset);
		}
		else
		{
			dataSetContainer.setVisibility(false);
			if (mLineData.contains(dataset))
				mLineData.removeDataSet(dataset);
			if ((lsfset != null) && (mLineData.contains(lsfset)))
				mLineData.removeDataSet(lsfset);
		}
	}

	@Override
	protected void initChart(final LineChart chart)
	{
		super.initChart(chart);

		// This LineData is the one that loadDataSet adds to and showDataSet adds to or removes
		// from.
		mLineData = new LineData();
		chart.setData(mLineData);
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
		// Gives view model factories an empty set of creation extras.
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	protected ValueFormatter getXAxisValueFormatter()
	{
		return new ValueFormatter()
			{
				@Override
				public String getFormattedValue(final float value)
				{
					// Turns a day number back into a date: day 2 becomes 2 × 86400 × 1000 ms after
					// the epoch, formatted in UTC as a medium-style date. The long cast drops any
					// same-day offset.
					return new LocalDate(((long) value) * SECONDS_IN_DAY * 1000, DateTimeZone.UTC).toString(DateTimeFormat.mediumDate());
				}
			};
	}

	@Override
	protected ValueFormatter getYAxisValueFormatter()
	{
		return new ValueFormatter()
			{
				@Override
				public String getFormattedValue(final float value)
				{
					// Axis values use two decimals in the default locale, matching the point
					// labels.
					return String.format(Locale.getDefault(), "%.2f", value);
				}
			};
	}

	@Override
	protected View inflateChartView(final LayoutInflater inflater, final ViewGroup container)
	{
		return inflater.inflate(R.layout.graphanalyzer_mplineplot_fragment, container, false);
	}

	/**
	 * Adds to the base container the plotted series and its trend line, both filled by
	 * loadDataSet. lsfset may stay null.
	 */
	public static class MyDataSetContainer extends DataSetContainer
	{
		public MyDataSetContainer(final String sql, final String title, @ColorInt final int color)
		{
			super(sql, title, color);
		}

		/**
		 * Line data set.
		 */
		public LineDataSet dataset;

		/**
		 * Least square fit data set.
		 */
		public LineDataSet lsfset;
	}
}
