package com.caldatro.artemislite.graph;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MediaHelper;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import util.Preconditions;

/**
 * Base fragment for all charts. Subclasses must call setGraph before onCreate runs and supply the
 * data sets. The series index is used both as the loader id and as the data set id throughout.
 */
public abstract class MPGraphFragment<T extends Graph, C extends Chart> extends Fragment implements LoaderManager.LoaderCallbacks {

	private static final String TAG = "MPGraphFragment";
	private static final boolean LOCAL_LOGV = false;

	protected T graph = null;

	protected C chart;

    // Since N Loaders, wait for all loaders to complete
    private int loadCnt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// graph is not set here, so setGraph must already have been called, or this check fails.
		Preconditions.checkNotNull(graph);

		setHasOptionsMenu(true);

		// Get the arguments
		final Bundle arguments = getArguments();
		Preconditions.checkNotNull(arguments);

		// Number of data sets, each with a matching SQLQuery in the arguments
		Preconditions.checkArgument(arguments.containsKey("nsets"));
		// The arguments hold "nsets" plus, for each index i, "title" + i, "color" + i and the
		// fields SQLQuery.createFrom reads for that i. For example, nsets=2 needs title0, color0,
		// title1 and color1.
		final int nSeries = arguments.getInt("nsets");
		Preconditions.checkArgument(nSeries > 0);

		final AppCompatActivity activity = (AppCompatActivity) requireActivity();
		ActionBar ab = activity.getSupportActionBar();
		if (ab != null)
			ab.setTitle(graph.getTitle());

		// Data sets are created in index order, so set i later matches loader id i in
		// onCreateLoader and loadDataSet.
		for (int i = 0; i < nSeries; i++)
			createDataSet(SQLQuery.createFrom(arguments, i), arguments.getString("title" + i), arguments.getInt("color" + i));
	}

	/**
	 * Implementor must create the DataSet object and add the series to the internal data model
	 * @param query SQLQuery containing the query parameters
	 * @param title Title of the data set to use
	 * @param color Defined color identifier to be used for the data set
	 */
	protected abstract void createDataSet(SQLQuery query, String title, int color);

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View chartView = inflateChartView(inflater, container);

		// Get the chart widget
		chart = (C) chartView.findViewById(R.id.chart);
		// chart must be assigned before initChart and the configuration below, which all
		// dereference it.
		initChart(chart);

		// Set explicit footer and header
 		((TextView) chartView.findViewById(R.id.header)).setText(graph.getTitle());
		((TextView) chartView.findViewById(R.id.footer)).setText(graph.getSubTitle());

		Resources resources = getResources();
		TypedValue value = new TypedValue();

		// getFloat assumes mpgraph_title_size is stored as a plain float value, not a dimension
		// with units.
		resources.getValue(R.dimen.mpgraph_title_size, value, true);
		Description description = new Description();
		description.setText(graph.getSubTitle());
		description.setTypeface(Typeface.DEFAULT_BOLD);
		description.setTextColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_title));
		description.setTextSize(value.getFloat());
		chart.setDescription(description);

		// Some more common defaults
		chart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_background));
		chart.setHighlightPerTapEnabled(false);

		// Legend attributes
		configureLegend(chart.getLegend());

      	// Start a loader for each data set
        loadCnt = 0;
        // Loader ids run from 0 to getDataSetSize()-1. loadCnt is reset first so onLoadFinished
        // can tell when every series has reported once.
        for (int i = 0; i < getDataSetSize(); i++)
            LoaderManager.getInstance(this).initLoader(i, null, this);

        return chartView;
	}

	protected abstract View inflateChartView(@NonNull LayoutInflater inflater, ViewGroup container);

	/**
	 * After creating the basic chart, the implementor might perform additional chart specific settings
	 * @param chart The constructed Chart object
	 */
	protected void initChart(C chart) {
		// Starts from an empty chart so nothing from an earlier view remains.
		chart.clear();
	}

	/**
	 * Configure the graph Legend object
	 * @param legend The legend object to configure
	 */
	protected void configureLegend(Legend legend) {
		if (legend == null)
			return;
		Resources resources = getResources();
		TypedValue typedValue = new TypedValue();
		resources.getValue(R.dimen.mpgraph_legend_formsize, typedValue, true);
		// The same TypedValue is reused for each lookup, so each float must be read before the
		// next getValue overwrites it.
		final float formSize = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_legend_textsize, typedValue, true);
		final float textSize = typedValue.getFloat();
		legend.setEnabled(true);
		legend.setForm(Legend.LegendForm.CIRCLE);
		legend.setFormSize(formSize);
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		legend.setDrawInside(false);
		legend.setTextSize(textSize);
		legend.setTextColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_legend_textcolor));
		legend.setYOffset(10F);
		legend.setWordWrapEnabled(true);
	}

	/**
	 * Configure the graph X-axis
	 * @param xAxis The X-axis to configure
	 */
	protected void configureXAxis(XAxis xAxis) {
        if (xAxis == null)
            return;
		Resources resources = getResources();
		TypedValue typedValue = new TypedValue();
		resources.getValue(R.dimen.mpgraph_gridline_stippleline, typedValue, true);
		final float stippleLine = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_gridline_stipplehole, typedValue, true);
		final float stippleGap = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_axis_linewidth, typedValue, true);
		final float axisLineWidth = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_xaxis_textsize, typedValue, true);
		final float textSize = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_grid_linewidth, typedValue, true);
		final float axisGridLineWidth = typedValue.getFloat();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextSize(textSize);
		xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_xaxis_text));
		// Labels are not centred here. The bar subclass turns centring back on after calling this.
		xAxis.setCenterAxisLabels(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setAxisLineWidth(axisLineWidth);
		xAxis.setDrawGridLines(true);
		xAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_axis));
		xAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_gridline));
		xAxis.setGridLineWidth(axisGridLineWidth);
		xAxis.enableGridDashedLine(stippleLine, stippleGap, 0f);

		// The base getters return null. Subclasses override them to supply their own formatter.
		xAxis.setValueFormatter(getXAxisValueFormatter());
	}

	/**
	 * Configure the graph Y-axis
	 * @param yAxis The Y-axis to configure
	 */
	protected void configureYAxis(YAxis yAxis) {
        if (yAxis == null)
            return;
		Resources resources = getResources();
		TypedValue typedValue = new TypedValue();
		resources.getValue(R.dimen.mpgraph_gridline_stippleline, typedValue, true);
		final float stippleLine = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_gridline_stipplehole, typedValue, true);
		final float stippleGap = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_yaxis_bottomspace, typedValue, true);
		final float spaceBottom = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_yaxis_topspace, typedValue, true);
		final float spaceTop = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_yaxis_textsize, typedValue, true);
		final float textSize = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_grid_linewidth, typedValue, true);
		final float axisGridLineWidth = typedValue.getFloat();
		resources.getValue(R.dimen.mpgraph_axis_linewidth, typedValue, true);
		final float axisLineWidth = typedValue.getFloat();
		yAxis.setSpaceBottom(spaceBottom);
		yAxis.setSpaceTop(spaceTop);
		// The Y axis floor is fixed at zero, so negative values fall outside the visible range.
		yAxis.setAxisMinimum(0f); // Always start at zero
		yAxis.setTextSize(textSize);
		yAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_yaxis_text));
		yAxis.setCenterAxisLabels(true);
		yAxis.setDrawAxisLine(true);
		yAxis.setAxisLineWidth(axisLineWidth);
		yAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_axis));
		yAxis.setDrawZeroLine(true);
		yAxis.setZeroLineWidth(2F);
		yAxis.setDrawGridLines(true);
		yAxis.setGridLineWidth(axisGridLineWidth);
		yAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_gridline));
		yAxis.enableGridDashedLine(stippleLine, stippleGap, 0f);

		yAxis.setValueFormatter(getYAxisValueFormatter());
	}

	/**
	 * Get the X-Axis Value formatter
	 * @return A Value formatter object to edit the X-axis values
	 */
	@SuppressWarnings("SameReturnValue")
	protected ValueFormatter getXAxisValueFormatter() { return null; }

	/**
	 * Get the Y-Axis Value formatter
	 * @return A Value formatter object to edit the Y-axis values
	 */
	@SuppressWarnings("SameReturnValue")
	protected ValueFormatter getYAxisValueFormatter() { return null; }

	/**
	 * Get the DataSet SQL Query to be executed
	 * @param serie The index of the series to get the query from
	 * @return The SQL query definition
	 */
	protected abstract String getDataSetQuery(int serie);

	@NonNull
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// The id is the series index, so each loader runs the query for its own data set.
		return new SQLiteCursorLoader(requireContext(), getDataSetQuery(id), null);
	}

    @Override
	@SuppressWarnings({"rawtypes", "unchecked"})
    public void onLoadFinished(@NonNull Loader loader, Object d) {
		// With the raw LoaderCallbacks type the result arrives as Object. It is cast to Cursor
		// because every loader here is an SQLiteCursorLoader.
		onLoadFinished(loader, (Cursor) d);
	}

	@Override
    public void onLoaderReset(Loader loader) {
		// Remove all entries from the graph related to this data set
        resetDataSet(loader.getId());
        // notifyDataSetChanged comes before invalidate so the chart recalculates its ranges before
        // it redraws.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

	/**
	 * Called when a previously created loader has finished its load. The data set
	 * is loaded and, once all loaders have finished, the chart is refreshed and animated.
	 *
	 * @param loader The Loader that has finished.
	 * @param data   The data generated by the Loader.
	 */
	public void onLoadFinished(Loader loader, Cursor data) {
		final int id = loader.getId();

		// Some preparations
		chart.getLegend()
			.setEnabled(true);

		// This runs once per finished loader, so N data sets show N toasts.
		Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_LONG)
			.show();
		loadDataSet(id, data);

        // The chart refreshes and animates only when the count equals the number of sets exactly.
        // A later redelivery pushes the count past that value, so it loads the data but does not
        // refresh the chart again. Timing: 500 ms on X, 1000 ms on Y.
        if (++loadCnt == getDataSetSize()) {
            chart.notifyDataSetChanged();
            chart.animateXY(500, 1000);
        }
	}

	/**
	 * Loads the data referenced by the specific dataset index
	 * @param id The id of the DataSet
	 * @param cursor The database cursor to fetch the data from
	 */
	protected abstract void loadDataSet(int id, Cursor cursor);

	/**
	 * Resets a specific DataSet from the current graph
	 * @param id The id of the DataSet
	 */
	protected abstract void resetDataSet(int id);

	/**
	 * Suppress or show a specific DataSet
	 * @param id The id of the DataSet
	 * @param isVisible True when data set shall be visible
	 */
	protected abstract void showDataSet(int id, boolean isVisible);

	/**
	 * Get the number of data sets available
	 * @return The number of data sets
	 */
	protected abstract int getDataSetSize();

	/**
	 * Get the name of the dataset
	 * @param serie The index of the series
	 * @return The title of the specific serie
	 */
	protected abstract String getDataSetTitle(int serie);

	/**
	 * Get the visibility of a dataset
	 * @param serie The index of the series
	 * @return Visibility (true = visible)
	 */
	protected abstract boolean getDataSetVisibility(int serie);

	/**
	 * Return the graph object
	 * @return The graph
	 */
	protected T getGraph() {
		return graph;
	}

	/**
	 * Set the graph object
	 * @param graph The graph
	 */
	protected void setGraph(T graph) {
		this.graph = graph;
	}

	/**
	 * Return the created chart
	 * @return The chart
	 */
	protected C getChart() {
		return chart;
	}

	/**
	 * The checkbox states start from the current visibility of each set. Each tap is applied at
	 * once, and cancelling does not undo earlier taps.
	 */
	private void issueSerieSelectionDialog() {
		int size = getDataSetSize();
		CharSequence[] seriesTitle = new CharSequence[size];
		boolean[] seriesVisible = new boolean[size];
		for (int i = 0; i < size; i++) {
			seriesTitle[i] = getDataSetTitle(i);
			seriesVisible[i] = getDataSetVisibility(i);
		}
		new MyAlertDialogBuilder(requireContext()).isAnalysis().setCancelable(true)
			.setTitle(getResources().getString(R.string.show_dataset))
			.setNeutralButton(android.R.string.ok, null)
			.setMultiChoiceItems(seriesTitle, seriesVisible, (dialog, which, isChecked) -> {
				// which is the position in seriesTitle, which equals the data set id.
				showDataSet(which, isChecked);
				chart.notifyDataSetChanged();
				chart.invalidate();
			}).show();
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.graph_optionsmenu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {

		switch (item.getItemId()) {
			case R.id.menu_help: {
				String file = getGraph().getWebHelpFile();
				String anchor = getGraph().getWebHelpTitle();
				// Falls back to the "graph" help file when the graph defines none.
				HelpDialog.showWebHelp(requireContext(), R.style.WebHelp, file == null ? "graph" : file, anchor);
				return true;
			}
			case R.id.menu_saveimage: {
				// The name has one-second resolution, so two saves within the same second get the
				// same name.
				final String fileName = "Artemis-" + LocalDateTime.now()
					.format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss"));
					Uri uri = MediaHelper.saveBitmapToMediaStore(requireContext(), chart.getChartBitmap(), Bitmap.CompressFormat.JPEG, 90,
						"image/jpeg", fileName);
					// A null Uri means the bitmap was not stored.
					if (uri == null)
						Toast.makeText(requireContext(), "Failed to saved to gallery", Toast.LENGTH_SHORT)
							.show();
					else
						Toast.makeText(requireContext(), "Saved to gallery", Toast.LENGTH_SHORT)
							.show();
				return true;
			}
			case R.id.menu_share:
				doShare();
				return true;
			case R.id.menu_view:
				issueSerieSelectionDialog();
				return true;
		}
		// Items not handled here go to Fragment's default handling. Subclasses call this method
		// first and only handle items it does not consume.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Invoked right before the options menu is presented on the user interface.
	 *
	 * @param menu The menu which will be shown to the user
	 */
	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem item = menu.findItem(R.id.menu_view);
		// The series selection is offered only when there is more than one data set to choose
		// from.
		item.setVisible(getDataSetSize() > 1);
	}

	/**
	 * Launches a Chooser activity for sharing
	 */
	private void doShare() {
		// Shares a screenshot of the whole window root view, not only the chart bitmap.
		MediaHelper.doShareScreenshot(requireContext(), requireActivity().getWindow().getDecorView().getRootView());
	}
}
