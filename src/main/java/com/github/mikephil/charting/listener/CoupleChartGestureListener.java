package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;

/**
 * Couples charts that share an x axis: whenever the source chart is zoomed or panned, its zoom and
 * pan are handed to each of the other charts, so all of them show the same x range.
 */
public class CoupleChartGestureListener implements OnChartGestureListener {

    private final Chart<?> srcChart;
    private final Chart<?>[] dstCharts;

    public CoupleChartGestureListener(Chart<?> srcChart, Chart<?>[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    private void syncCharts() {
        Matrix srcMatrix = srcChart.getViewPortHandler().getMatrixTouch();
        for (Chart<?> dstChart : dstCharts)
            dstChart.getViewPortHandler().refresh(srcMatrix, dstChart, true);
    }
}
