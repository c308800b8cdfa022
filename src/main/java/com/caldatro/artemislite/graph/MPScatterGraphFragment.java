/*
 * Sets up a scatter chart after the superclass inflates the view. It turns on a colored grid
 * background, stops highlights from following drags, and keeps the chart position across rotation.
 * The x axis and left y axis are handed to configureXAxis and configureYAxis, and the right axis
 * is switched off. Its menu hides the value and x-value toggles; subclasses supply the data.
 */
package com.caldatro.artemislite.graph;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.YAxis;
import com.caldatro.artemislite.R;

public abstract class MPScatterGraphFragment<T extends Graph> extends MPGraphFragment<T,ScatterChart> {

    @SuppressWarnings("unused")
    private static final String TAG = "MPScatterGraphFragment";
    @SuppressWarnings("ConstantConditions")
    private static final boolean LOCAL_LOGV = false;

    /*
     * Lifecycle methods
     */

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The background color shows only because grid background drawing is enabled on the
        // following line.
        chart.setGridBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.mpgraph_gridbackground));
        chart.setDrawGridBackground(true);

        chart.setHighlightPerDragEnabled(false);

        chart.setKeepPositionOnRotation(true);

        configureXAxis(chart.getXAxis());

        YAxis y = chart.getAxisLeft();
        configureYAxis(y);

        // With the right axis disabled, the left axis is the only y scale, so configureYAxis alone
        // decides its labels.
        chart.getAxisRight().setEnabled(false);

        return v;
    }

    /*
     * Action bar menu handling
     */

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // findItem returns null for ids not in the menu, so both toggles must be present in the
        // menu prepared by the superclass.
        menu.findItem(R.id.menu_actionToggleValues).setVisible(false);
        menu.findItem(R.id.menu_actionToggleXVals).setVisible(false);
    }

    /**
     * No creation extras are passed to ViewModel factories for this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

}
