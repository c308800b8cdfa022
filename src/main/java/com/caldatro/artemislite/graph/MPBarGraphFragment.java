/*
 * Specializes the generic chart fragment for bar charts. The base class inflates the layout, binds
 * the chart and starts the loaders. This class then adds bar styling, centers the X-axis labels
 * and adds a menu action that flips value labels on every bar data set.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.caldatro.artemislite.R;

import java.util.List;

public abstract class MPBarGraphFragment<T extends Graph> extends MPGraphFragment<T, BarChart> {

	private static final String TAG = "MPBarGraphFragment";
	private static final boolean LOCAL_LOGV = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call must run first because it assigns the chart field that every following
        // line uses.
        View chartView = super.onCreateView(inflater, container, savedInstanceState);

        chart.setGridBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mpgraph_gridbackground));
        chart.setDrawGridBackground(true);
		chart.setHighlightPerDragEnabled(false);

		chart.setKeepPositionOnRotation(true);

		configureXAxis(chart.getXAxis());
		configureYAxis(chart.getAxisLeft());

		// Only show left side
		chart.getAxisRight().setEnabled(false);

        return chartView;
    }

	@Override
	protected void configureXAxis(XAxis xAxis) {
		super.configureXAxis(xAxis);
		if (xAxis == null)
			return;
		// Runs after the base styling, which turns centering off, so the value set here is the one
		// that takes effect.
		xAxis.setCenterAxisLabels(true);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// The base class handles help, save, share and data set selection, so only items it does
		// not claim reach the value toggle.
		if (super.onOptionsItemSelected(item))
			return true;
		final int itemId = item.getItemId();
		if (itemId == R.id.menu_actionToggleValues) {
			List<IBarDataSet> sets = chart.getData()
				.getDataSets();
			for (IBarDataSet set : sets) {
				// Each set is flipped on its own, so sets that started in different states stay
				// out of step after a toggle.
				set.setDrawValues(!set.isDrawValuesEnabled());
			}
			chart.invalidate();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// No branch in this class handles the X-value toggle from the shared menu, so it is
		// hidden.
		menu.findItem(R.id.menu_actionToggleXVals)
			.setVisible(false);
	}
}
