/*
 * Specializes the generic chart fragment for line charts. After the base class inflates the
 * layout, binds the chart and starts the loaders, this class styles the grid, configures both axes
 * and hides the right axis. Its menu handler adds toggles for value labels, line mode, circles and
 * fill. Each toggle applies to every data set except those whose label ends in "(LSF)", which keep
 * their look. onPrepareOptionsMenu makes the matching menu entries visible.
 */
package com.caldatro.artemislite.graph;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.caldatro.artemislite.R;

import java.util.List;

public abstract class MPLineGraphFragment<T extends Graph> extends MPGraphFragment<T, LineChart> {

	private static final String TAG = "MPLineGraphFragment";
	private static final boolean LOCAL_LOGV = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call must come first because it assigns the chart field used below and starts
        // the data loaders.
        View chartView = super.onCreateView(inflater, container, savedInstanceState);

        chart.setGridBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_gridbackground));
        chart.setDrawGridBackground(true);
        chart.setHighlightPerDragEnabled(false);

        chart.setKeepPositionOnRotation(true);

		// Both calls use the shared axis styling from the base class unchanged, since this class
		// does not override either one.
		configureXAxis(chart.getXAxis());
		configureYAxis(chart.getAxisLeft());

		// Only show left side
		chart.getAxisRight().setEnabled(false);

        return chartView;
    }

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// The base class handles help, save, share and data set selection, so only items it does
		// not claim reach the toggles below.
		if (super.onOptionsItemSelected(item))
			return true;
		final int itemId = item.getItemId();
		if (itemId == R.id.menu_actionToggleValues) {
			List<ILineDataSet> sets = chart.getData()
				.getDataSets();
			for (ILineDataSet iSet : sets) {
				// Do not toggle 'LineDataSet Fit'
				if (isLSF(iSet))
					continue;
				iSet.setDrawValues(!iSet.isDrawValuesEnabled());
			}
			chart.invalidate();
			return true;
		}
		if (itemId == R.id.menu_actionToggleCubic) {
			List<ILineDataSet> sets = chart.getData()
				.getDataSets();
			for (ILineDataSet iSet : sets) {
				// Do not toggle 'LineDataSet Fit'
				if (isLSF(iSet))
					continue;
				// The mode, circle and fill setters used here are called on LineDataSet, so each
				// data set on the chart must be that class for the cast to succeed.
				LineDataSet set = (LineDataSet) iSet;
				LineDataSet.Mode currentMode = set.getMode();
				// Switches between cubic and linear. A cubic set returns to linear, and any other
				// mode becomes cubic, e.g. a STEPPED set turns into CUBIC_BEZIER. Picking a second
				// style therefore replaces the first rather than combining with it.
				set.setMode(currentMode == LineDataSet.Mode.CUBIC_BEZIER ?
					LineDataSet.Mode.LINEAR :
					LineDataSet.Mode.CUBIC_BEZIER);
			}
			chart.invalidate();
			return true;
		}
		if (itemId == R.id.menu_actionToggleStepped) {
			List<ILineDataSet> sets = chart.getData()
				.getDataSets();
			for (ILineDataSet iSet : sets) {
				// Do not toggle 'LineDataSet Fit'
				if (isLSF(iSet))
					continue;
				LineDataSet set = (LineDataSet) iSet;
				LineDataSet.Mode currentMode = set.getMode();
				// Same two-way switch as the cubic toggle, here between stepped and linear.
				set.setMode(currentMode == LineDataSet.Mode.STEPPED ?
					LineDataSet.Mode.LINEAR :
					LineDataSet.Mode.STEPPED);
			}
			chart.invalidate();
			return true;
		}
		if (itemId == R.id.menu_actionToggleHorizontalCubic) {
			List<ILineDataSet> sets = chart.getData()
				.getDataSets();
			for (ILineDataSet iSet : sets) {
				// Do not toggle 'LineDataSet Fit'
				if (isLSF(iSet))
					continue;
				LineDataSet set = (LineDataSet) iSet;
				LineDataSet.Mode currentMode = set.getMode();
				// Same two-way switch, between horizontal bezier and linear, so it also replaces
				// any cubic or stepped mode.
				set.setMode(currentMode == LineDataSet.Mode.HORIZONTAL_BEZIER ?
					LineDataSet.Mode.LINEAR :
					LineDataSet.Mode.HORIZONTAL_BEZIER);
			}
			chart.invalidate();
			return true;
		}
		if (itemId == R.id.menu_actionToggleCircles) {
			List<ILineDataSet> sets = chart.getData()
				.getDataSets();
			for (ILineDataSet iSet : sets) {
				// Do not toggle 'LineDataSet Fit'
				if (isLSF(iSet))
					continue;
				LineDataSet set = (LineDataSet) iSet;
				// Circles and fill are separate flags from the line mode, so they combine with
				// whichever mode is currently set.
				set.setDrawCircles(!set.isDrawCirclesEnabled());
			}
			chart.invalidate();
			return true;
		}
		if (itemId == R.id.menu_actionToggleFilled) {
			List<ILineDataSet> sets = chart.getData()
				.getDataSets();
			for (ILineDataSet iSet : sets) {
				// Do not toggle 'LineDataSet Fit'
				if (isLSF(iSet))
					continue;
				LineDataSet set = (LineDataSet) iSet;
				set.setDrawFilled(!set.isDrawFilledEnabled());
			}
			chart.invalidate();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {

		super.onPrepareOptionsMenu(menu);

		// No branch above handles the X-value toggle, so it stays hidden, while every toggle this
		// class does handle is shown.
		menu.findItem(R.id.menu_actionToggleXVals).setVisible(false);
		menu.findItem(R.id.menu_actionToggleCircles).setVisible(true);
		menu.findItem(R.id.menu_actionToggleCubic).setVisible(true);
		menu.findItem(R.id.menu_actionToggleFilled).setVisible(true);
		menu.findItem(R.id.menu_actionToggleHorizontalCubic).setVisible(true);
		menu.findItem(R.id.menu_actionToggleStepped).setVisible(true);
	}

	/*
	 * Helper function to test if a data set is marked as 'LineDataSet Fit'
	 */
	private boolean isLSF(IDataSet<?> dataSet) {
		// A label ending in "(LSF)" marks a set that every toggle skips. For example, "Weight
		// (LSF)" keeps its look, while "Weight" is toggled.
		return dataSet.getLabel().endsWith("(LSF)");
	}
}
