// Stand-in for the unserved MPAndroidChart library: bars, lines and scatter points in one chart, drawn
// in the draw order.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    /**
     * Only three kinds exist here. MPAndroidChart also has BUBBLE and CANDLE.
     */
    public enum DrawOrder { BAR, LINE, SCATTER }

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.LINE, DrawOrder.SCATTER};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
        mDrawOrder = order;
    }

    @Override
    protected float getXPadding() {
        return mData.getBarData() != null ? mData.getBarData().getBarWidth() / 2 : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (DrawOrder order : mDrawOrder) {
            if (order == DrawOrder.BAR)
                drawBarData(canvas, mData.getBarData());
            else if (order == DrawOrder.LINE)
                drawLineData(canvas, mData.getLineData());
            else
                drawScatterData(canvas, mData.getScatterData());
        }
    }
}
