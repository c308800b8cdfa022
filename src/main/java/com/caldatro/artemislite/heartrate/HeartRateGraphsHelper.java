/*
 * Sets up MPAndroidChart charts for heart-rate screens, with all styling taken from app resources.
 * setupBPMStressChart fills a CombinedChart with a heart-rate line on a fixed 40–180 left axis and
 * stress bars on a fixed 0–5 right axis. setupHRVChart fills a LineChart with three series on two
 * axes, both fixed to 0–50. Both methods read the same dimension resources and then call
 * setupTimeAxis, which styles the shared x axis and turns x values into hours:minutes labels.
 * setupTimeAxis always puts the axis at the bottom, so each caller sets the axis position again
 * after calling it. The entry lists go into the datasets exactly as the caller passes them.
 */
package com.caldatro.artemislite.heartrate;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.caldatro.artemislite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HeartRateGraphsHelper {

    /**
     * Builds a chart with the heart-rate line and the stress bars on one time axis. The chart's
     * data is replaced each time this is called.
     */
    public static void setupBPMStressChart(
            Context context,
            CombinedChart chart,
            ArrayList<Entry> bpmData,
            ArrayList<BarEntry> stressData) {

        final Resources resources = context.getResources();
        final TypedValue value = new TypedValue();

        // One TypedValue is reused for every lookup, so each float must be read out before the
        // next getValue overwrites it. The true flag resolves resource references, and getFloat
        // reads the raw value, so these resources must be stored as plain floats, not as values
        // with units.
        resources.getValue(R.dimen.mpgraph_gridline_stippleline, value, true);
        float stippleLine = value.getFloat();

        resources.getValue(R.dimen.mpgraph_gridline_stipplehole, value, true);
        float stippleHole = value.getFloat();

        resources.getValue(R.dimen.mpgraph_yaxis_bottomspace, value, true);
        final float bottomSpace = value.getFloat();

        resources.getValue(R.dimen.mpgraph_yaxis_topspace, value, true);
        final float topSpace = value.getFloat();

        resources.getValue(R.dimen.mpgraph_yaxis_textsize, value, true);
        final float yAxisTextSize = value.getFloat();

        resources.getValue(R.dimen.mpgraph_grid_linewidth, value, true);
        float gridLineWidth = value.getFloat();

        resources.getValue(R.dimen.mpgraph_axis_linewidth, value, true);
        float axisLineWidth = value.getFloat();

        // A null description means no description text is drawn in the corner of the chart.
        chart.setDescription(null);
        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.setExtraBottomOffset(5.0f);

        // Touch stays on so the user can zoom and pan, but tapping and dragging do not highlight
        // values.
        chart.setTouchEnabled(true);
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        // LEGEND
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        // The legend uses the y-axis text size so its labels match the axis labels.
        legend.setTextSize(yAxisTextSize);
        legend.setTextColor(ContextCompat.getColor(context, R.color.hrv_graph_legend_text));
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

        // X-AXIS
        setupTimeAxis(context, chart.getXAxis());
        // setupTimeAxis has just set the position to BOTTOM, so any position wanted for this chart
        // has to be set after that call. The extra bottom offset gives the x labels room below the
        // plot area.
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.setExtraBottomOffset(5.0f);

        // LEFT Y-AXIS
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setSpaceBottom(bottomSpace);
        leftAxis.setSpaceTop(topSpace);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextSize(yAxisTextSize);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.hrv_graph_axis_text));
        leftAxis.setCenterAxisLabels(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Prints the value with no decimals, padded to three characters, so 72.4 becomes "
                // 72" and 120 becomes "120". This keeps the labels lined up inside the chart.
                return String.format(Locale.getDefault(), "%3.0f", value);
            }
        });
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(axisLineWidth);
        leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.hrv_graph_axis_text));
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(gridLineWidth);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.hrv_graph_xaxis_grid));
        // The dashed grid uses the resource values for dash length and gap, with a phase of 0.
        leftAxis.enableGridDashedLine(stippleLine, stippleHole, 00.00f);
        // The fixed 40–180 range stops the heart-rate scale from following the data, so different
        // recordings are drawn at the same vertical scale.
        leftAxis.setAxisMinimum(40.0f);
        leftAxis.setAxisMaximum(180.0f);

        // RIGHT Y-AXIS
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setSpaceBottom(bottomSpace);
        rightAxis.setSpaceTop(topSpace);
        // The right axis draws its line but no labels, so the stress scale is never printed.
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setAxisLineWidth(axisLineWidth);
        rightAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.hrv_graph_axis_text));
        rightAxis.setDrawZeroLine(true);
        rightAxis.setDrawGridLines(false);
        // Bar heights are read against 0–5, so a stress value of 5 fills the full chart height and
        // a value of 0 draws no bar.
        rightAxis.setAxisMinimum(0.0f);
        rightAxis.setAxisMaximum(5.0f);

        CombinedData combinedData = new CombinedData();

        LineData lineData = new LineData();
        // The legend label for this line comes from a string resource. The LEFT dependency ties
        // the line to the 40–180 axis.
        LineDataSet bpmDataSet = new LineDataSet(bpmData, resources.getString(R.string.heartrate_caps));
        bpmDataSet.setDrawValues(false);
        bpmDataSet.setDrawCircles(false);
        bpmDataSet.setDrawCircleHole(false);
        bpmDataSet.setDrawIcons(false);
        bpmDataSet.setDrawValues(false);
        bpmDataSet.setLineWidth(2.5f);
        bpmDataSet.setColor(ContextCompat.getColor(context, R.color.hrv_graph_line_bpm));
        bpmDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // HORIZONTAL_BEZIER draws a smooth curve through the points instead of straight segments.
        bpmDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineData.addDataSet(bpmDataSet);
        // CombinedData keeps one data object for each chart type, so the line data and the bar
        // data are both added and then drawn together.
        combinedData.setData(lineData);

        BarData barData = new BarData();
        // The stress bars use the StressLevelBarDataSet class, and its legend label is fixed text
        // rather than a string resource.
        StressLevelBarDataSet barDataSet = new StressLevelBarDataSet(stressData, "StressLevel");
        barDataSet.setDrawValues(false);
        barDataSet.setDrawIcons(false);
        barDataSet.setDrawValues(false);
        // Four colors are given in the order stress0 to stress3.
        barDataSet.setColors(
                ContextCompat.getColor(context, R.color.hrv_graph_stress0),
                ContextCompat.getColor(context, R.color.hrv_graph_stress1),
                ContextCompat.getColor(context, R.color.hrv_graph_stress2),
                ContextCompat.getColor(context, R.color.hrv_graph_stress3));
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barData.addDataSet(barDataSet);

        // Bar width is measured in x units. Because x is in seconds, each bar covers 8 seconds of
        // the time axis.
        barData.setBarWidth(8.0f);
        combinedData.setData(barData);

        // The chart gets its data only after every axis and dataset has been set up.
        chart.setData(combinedData);
    }

    /**
     * Builds the heart-rate-variability chart. rmssd and sdnn are plotted against the left axis,
     * and pnn50 against the right axis.
     */
    public static void setupHRVChart(
            Context context,
            LineChart chart,
            ArrayList<Entry> rmssdData,
            ArrayList<Entry> sdnnData,
            ArrayList<Entry> pnn50Data) {

        final Resources resources = context.getResources();
        final TypedValue value = new TypedValue();

        resources.getValue(R.dimen.mpgraph_gridline_stippleline, value, true);
        float stippleLine = value.getFloat();

        resources.getValue(R.dimen.mpgraph_gridline_stipplehole, value, true);
        float stippleHole = value.getFloat();

        resources.getValue(R.dimen.mpgraph_yaxis_bottomspace, value, true);
        final float bottomSpace = value.getFloat();

        resources.getValue(R.dimen.mpgraph_yaxis_topspace, value, true);
        final float topSpace = value.getFloat();

        resources.getValue(R.dimen.mpgraph_yaxis_textsize, value, true);
        final float yAxisTextSize = value.getFloat();

        resources.getValue(R.dimen.mpgraph_grid_linewidth, value, true);
        float gridLineWidth = value.getFloat();

        resources.getValue(R.dimen.mpgraph_axis_linewidth, value, true);
        float axisLineWidth = value.getFloat();

        chart.setDescription(null);
        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.setExtraBottomOffset(5.0f);

        chart.setTouchEnabled(true);
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        // LEGEND
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setTextSize(yAxisTextSize);
        legend.setTextColor(ContextCompat.getColor(context, R.color.hrv_graph_legend_text));
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

        // X-AXIS
        setupTimeAxis(context, chart.getXAxis());
        // This chart puts the time labels at the top instead. The position must be set after
        // setupTimeAxis, and the extra top offset gives the labels room above the plot.
        chart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
        chart.setExtraTopOffset(5.0f);

        // LEFT Y-AXIS
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        // With no top or bottom space, the 0–50 range set below fills the whole height of the
        // chart.
        leftAxis.setSpaceBottom(0.0f);
        leftAxis.setSpaceTop(0.0f);
        leftAxis.setDrawLabels(false);
        leftAxis.setTextSize(yAxisTextSize);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.hrv_graph_axis_text));
        leftAxis.setCenterAxisLabels(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The ms suffix is used only when labels are drawn, and they are turned off for
                // this axis.
                return String.format(Locale.getDefault(), "%3.0fms", value);
            }
        });
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(axisLineWidth);
        leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.hrv_graph_axis_text));
        // The left axis is fixed to 0–50 for the two series measured in milliseconds.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(50f);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridLineWidth(gridLineWidth);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.hrv_graph_xaxis_grid));
        leftAxis.enableGridDashedLine(stippleLine, stippleHole, 00.00f);

        // RIGHT Y-AXIS
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setSpaceBottom(bottomSpace);
        rightAxis.setSpaceTop(topSpace);
        rightAxis.setDrawLabels(false);
        rightAxis.setTextSize(yAxisTextSize);
        rightAxis.setTextColor(ContextCompat.getColor(context, R.color.hrv_graph_axis_text));
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setCenterAxisLabels(true);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Prints a whole-number percentage, so 37.6 becomes "38%". The doubled percent
                // sign is what prints a single "%".
                return String.format(Locale.getDefault(), "%2.0f%%", value);
            }
        });
        rightAxis.setDrawAxisLine(true);
        rightAxis.setAxisLineWidth(axisLineWidth);
        rightAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.hrv_graph_axis_text));
        rightAxis.setDrawZeroLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setGridLineWidth(gridLineWidth);
        rightAxis.setGridColor(ContextCompat.getColor(context, R.color.hrv_graph_xaxis_grid));
        rightAxis.enableGridDashedLine(stippleLine, stippleHole, 00.00f);
        // The right axis has the same 0–50 range as the left axis. A pnn50 percentage and a
        // millisecond value with the same number are therefore drawn at the same height.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(50f);

        LineDataSet rmssd = new LineDataSet(rmssdData, resources.getString(R.string.rmssd));
        rmssd.setDrawValues(false);
        rmssd.setDrawCircles(false);
        rmssd.setDrawCircleHole(false);
        rmssd.setDrawIcons(false);
        rmssd.setDrawValues(false);
        rmssd.setLineWidth(1.5f);
        rmssd.setColor(ContextCompat.getColor(context, R.color.hrv_graph_line_hrv_rmssd));
        rmssd.setAxisDependency(YAxis.AxisDependency.LEFT);
        rmssd.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineDataSet sdnn = new LineDataSet(sdnnData, resources.getString(R.string.sdnn));
        sdnn.setDrawValues(false);
        sdnn.setDrawCircles(false);
        sdnn.setDrawCircleHole(false);
        sdnn.setDrawIcons(false);
        sdnn.setDrawValues(false);
        sdnn.setLineWidth(1.5f);
        sdnn.setColor(ContextCompat.getColor(context, R.color.hrv_graph_line_hrv_sdnn));
        sdnn.setAxisDependency(YAxis.AxisDependency.LEFT);
        sdnn.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineDataSet pnn50 = new LineDataSet(pnn50Data, resources.getString(R.string.pnn50));
        pnn50.setDrawValues(false);
        pnn50.setDrawCircles(false);
        pnn50.setDrawCircleHole(false);
        pnn50.setDrawIcons(false);
        pnn50.setDrawValues(false);
        pnn50.setLineWidth(1.5f);
        pnn50.setColor(ContextCompat.getColor(context, R.color.hrv_graph_line_hrv_pnn50));
        // pnn50 is the only series on the right axis, the one whose formatter adds a percent sign.
        pnn50.setAxisDependency(YAxis.AxisDependency.RIGHT);
        pnn50.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // The order of this list sets the order of the legend entries and the drawing order. sdnn
        // is added last, so it is drawn over the other two lines.
        List<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(rmssd);
        lineDataSets.add(pnn50);
        lineDataSets.add(sdnn);
        chart.setData(new LineData(lineDataSets));
    }

    /**
     * Styles an x axis whose values are seconds: dashed grid, colors, and hh:mm labels. It always
     * sets the position to BOTTOM, so a caller that wants another position must set it after this
     * call.
     */
    static void setupTimeAxis(Context context, XAxis xAxis) {
        final Resources resources = context.getResources();
        final TypedValue value = new TypedValue();

        resources.getValue(R.dimen.mpgraph_gridline_stippleline, value, true);
        float stippleLine = value.getFloat();

        resources.getValue(R.dimen.mpgraph_gridline_stipplehole, value, true);
        float stippleHole = value.getFloat();

        resources.getValue(R.dimen.mpgraph_axis_linewidth, value, true);
        float axisLineWidth = value.getFloat();

        resources.getValue(R.dimen.mpgraph_xaxis_textsize, value, true);
        // The x axis has its own text-size resource, separate from the y-axis text size.
        final float textSize = value.getFloat();

        resources.getValue(R.dimen.mpgraph_grid_linewidth, value, true);
        float gridLineWidth = value.getFloat();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(textSize);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.hrv_graph_axis_text));
        // Centered labels sit between the grid lines instead of directly under them.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(axisLineWidth);
        xAxis.setDrawGridLines(true);
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.hrv_graph_axis_text));
        xAxis.setGridColor(ContextCompat.getColor(context, R.color.hrv_graph_xaxis_grid));
        xAxis.setGridLineWidth(gridLineWidth);
        xAxis.enableGridDashedLine(stippleLine, stippleHole, 00.00f);
        // Asks for about four labels. With false the count is only a target, so the chart may draw
        // a different number.
        xAxis.setLabelCount(4, false);
        xAxis.setGranularityEnabled(true);
        // A granularity of 60 keeps labels at least one minute apart. Without it, two labels
        // inside the same minute would print the same hh:mm text.
        xAxis.setGranularity(60.0f);

        // x values are seconds, shown as hours:minutes
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Any fraction of a second is cut off. For 3725.9, x is 3725, h is 1, and m is
                // (3725 − 3600) / 60 = 2, so the label is "01:02". Leftover seconds never show,
                // and hours above 99 print with more than two digits.
                int x = (int) value;
                int h = x / 3600;
                int m = (x - (h * 3600)) / 60;
                return String.format(Locale.getDefault(), "%02d:%02d", h, m );
            }
        });
    }
}
