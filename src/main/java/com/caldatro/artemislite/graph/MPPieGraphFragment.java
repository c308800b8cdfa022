/*
 * Styles a pie chart and handles its menu toggles. In onCreateView, the superclass inflates the
 * view first, then configurePie sets colors, the hole and circle radii from resources, percent
 * mode, and a value formatter on the chart data. The chart data must therefore already be attached
 * by that point. The menu handler flips value labels, entry labels or percent mode and then
 * redraws the chart. The menu shows the percent toggle and hides the view item, and the legend is
 * switched off.
 */
package com.caldatro.artemislite.graph;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.caldatro.artemislite.R;

import java.util.Locale;

public abstract class MPPieGraphFragment<T extends Graph> extends MPGraphFragment<T,PieChart> {

    @SuppressWarnings("unused")
    private static final String TAG = "MPPieGraphFragment";
    @SuppressWarnings("ConstantConditions")
    private static final boolean LOCAL_LOGV = false;

    /**
     * This calls getData() several times, so chart data must already be set when this runs.
     */
    private void configurePie(final PieChart chart) {
        // One TypedValue is reused for three float dimension reads below; each getValue call
        // overwrites tv before the following getFloat reads it.
        final Resources r = getResources();
        TypedValue tv = new TypedValue();

        chart.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.mpgraph_gridbackground));

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(Typeface.SANS_SERIF);
        chart.setCenterText(generateCenterSpannableText());

        chart.setDrawCenterText(true);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(ContextCompat.getColor(requireContext(),
                R.color.mpgraph_pie_holecolor));
        chart.setTransparentCircleColor(Color.WHITE);
        // An alpha of 110 out of 255 keeps the white ring around the hole partly see-through.
        chart.setTransparentCircleAlpha(110);

        // getFloat reads the raw value, so these dimension resources must be stored as float
        // values for the radii to come out as intended.
        r.getValue(R.dimen.mpgraph_pie_holeradius, tv, true);
        chart.setHoleRadius(tv.getFloat());
        r.getValue(R.dimen.mpgraph_pie_transparentcircleradius, tv, true);
        chart.setTransparentCircleRadius(tv.getFloat());

        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(false);
        chart.setUsePercentValues(true);
        chart.getData().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (chart.isUsePercentValuesEnabled())
                    return String.format(Locale.getDefault(), "%5.1f%%", value);
                else
                    return String.format(Locale.getDefault(), "%d", (int) value);
            }
        });
        chart.getData()
                .setValueTextColor(ContextCompat.getColor(requireContext(),
                        R.color.mpgraph_pie_labelcolor));
        chart.setEntryLabelColor(ContextCompat.getColor(requireContext(),
                R.color.mpgraph_pie_labelcolor));

        // tv is overwritten again, now holding the value text size.
        r.getValue(R.dimen.mpgraph_pie_value_textsize, tv, true);
        chart.getData().setValueTextSize(tv.getFloat());

        // set extra offsets for x-axis labels
        chart.setExtraOffsets(20, 0, 20, 0);

    }

    /**
     * Spans use fixed character offsets into the three-line literal. 0 to 7 is the first line,
     * black and 1.7 times larger. From 8 to the end is grey, with 8 to 20 (the second line) shrunk
     * to 0.8. From 20 on, an italic holo-blue span is added after the grey one and so overrides
     * it. Changing the text means recounting these offsets.
     */
    private SpannableString generateCenterSpannableText() {
        final SpannableString s = new SpannableString("Artemis\ndeveloped by\nPat Example");
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 7, 0);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 7, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, 7, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 8, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(.8f), 8, 20, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), 20, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 20, s.length(), 0);

        return s;
    }

    /*
     * Lifecycle methods
     */

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // configurePie runs only after super.onCreateView returns, because it reads the chart and
        // its data.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        configurePie(chart);
        return v;
    }

    /*
     * Action bar menu handling
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance at every item, and a true result from it ends
        // handling here.
        if (super.onOptionsItemSelected(item))
            return true;

        switch (item.getItemId()) {
            case R.id.menu_actionToggleValues: {
                // Each data set's flag is flipped on its own, so sets that differ before the
                // toggle still differ after it.
                for (IDataSet<?> set : chart.getData().getDataSets())
                    set.setDrawValues(!set.isDrawValuesEnabled());

                chart.invalidate();
                return true;
            }
            case R.id.menu_actionToggleXVals: {
                chart.setDrawEntryLabels(!chart.isDrawEntryLabelsEnabled());
                chart.invalidate();
                return true;
            }
            case R.id.menu_actionTogglePercent: {
                // Only the flag changes here; the formatter installed in configurePie reads it at
                // draw time.
                chart.setUsePercentValues(!chart.isUsePercentValuesEnabled());
                chart.invalidate();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // findItem returns null for an id absent from the menu, so both items must already be in
        // the menu the superclass prepares.
        menu.findItem(R.id.menu_actionTogglePercent).setVisible(true);
        menu.findItem(R.id.menu_view).setVisible(false);
    }

    /*
     * Chart initialization methods
     */

    @Override
    protected void configureLegend(Legend l) {
        l.setEnabled(false);
    }

    /**
     * ViewModel factories for this fragment receive no creation extras.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

}
