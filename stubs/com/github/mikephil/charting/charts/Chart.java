// Stand-in for the unserved MPAndroidChart library: a View that holds chart data and draws it plainly,
// with its legend and description. Sizes set in dp are scaled to pixels when drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected OnChartGestureListener mGestureListener;
    protected boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The area left for the plot once legend and description have their room. */
    protected final RectF mContent = new RectF();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null)
            mData.notifyDataChanged();
        invalidate();
    }

    /** Null hides the description. */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        // The flag is only stored, since this stub draws no highlights. In MPAndroidChart, turning
        // it on makes a tap highlight the nearest value.
        mHighlightPerTapEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** Shown at once: the stand-in does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Shown at once: the stand-in does not animate. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** The chart as drawn, on its background (white when it has none). */
    public Bitmap getChartBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        if (getBackground() == null)
            canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected boolean hasEntries() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Text of a drawn value: the set's formatter, else a plain number. */
    protected static String formatValue(IDataSet<?> set, float value) {
        ValueFormatter formatter = set.getValueFormatter();
        if (formatter != null)
            return formatter.getFormattedValue(value);
        // With no formatter, whole numbers get no decimals and all others get one.
        // MPAndroidChart's default formatter instead takes its decimal count from the data's
        // range.
        return value == Math.rint(value) ? String.format(Locale.getDefault(), "%.0f", value)
                : String.format(Locale.getDefault(), "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mContent.set(dp(mExtraLeftOffset) + getPaddingLeft(), dp(mExtraTopOffset) + getPaddingTop(),
                getWidth() - dp(mExtraRightOffset) - getPaddingRight(), getHeight() - dp(mExtraBottomOffset) - getPaddingBottom());
        if (!hasEntries()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawDescription(canvas);
        drawLegend(canvas);
        drawChart(canvas);
    }

    /** Draws the data into mContent. */
    protected abstract void drawChart(Canvas canvas);

    private void drawDescription(Canvas canvas) {
        Description d = mDescription;
        if (d == null || !d.isEnabled() || d.getText() == null || d.getText().isEmpty())
            return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(d.getTextColor());
        mPaint.setTextSize(dp(d.getTextSize()));
        mPaint.setTypeface(d.getTypeface());
        mPaint.setTextAlign(Paint.Align.RIGHT);
        if (d.hasCustomPosition())
            canvas.drawText(d.getText(), d.getX(), d.getY(), mPaint);
        else
            canvas.drawText(d.getText(), getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5), mPaint);
        mPaint.setTypeface(null);
    }

    /** Draws the legend at the top or bottom and takes its height off mContent. */
    private void drawLegend(Canvas canvas) {
        Legend l = mLegend;
        if (!l.isEnabled())
            return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // The stub makes one legend entry per data set that has a non-empty label, in the set's
        // first colour. MPAndroidChart instead lists one entry per colour of a multi-colour set,
        // so a pie gets one per slice, named by its entry label.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
        if (labels.isEmpty())
            return;
        mPaint.setTextSize(dp(l.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTypeface(l.getTypeface());
        float form = dp(l.getFormSize());
        float gap = dp(6);
        float lineHeight = Math.max(form, mPaint.getTextSize()) + dp(4);
        float available = mContent.width();
        // Break the entries into rows that fit the width.
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float rowWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            float w = form + dp(3) + mPaint.measureText(labels.get(i));
            boolean newRow = !row.isEmpty() && (l.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || (l.isWordWrapEnabled() && rowWidth + gap + w > available));
            if (newRow) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                rowWidth = 0;
            }
            rowWidth += (row.isEmpty() ? 0 : gap) + w;
            row.add(i);
        }
        rows.add(row);
        rowWidths.add(rowWidth);
        float height = rows.size() * lineHeight + dp(l.getYOffset());
        boolean top = l.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? mContent.top : mContent.bottom - height + dp(l.getYOffset());
        for (int r = 0; r < rows.size(); r++) {
            float x;
            if (l.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER)
                x = mContent.centerX() - rowWidths.get(r) / 2;
            else if (l.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT)
                x = mContent.right - rowWidths.get(r);
            else
                x = mContent.left;
            float centerY = y + lineHeight / 2;
            for (int i : rows.get(r)) {
                mPaint.setColor(colors.get(i));
                mPaint.setStyle(Paint.Style.FILL);
                if (l.getForm() == Legend.LegendForm.CIRCLE)
                    canvas.drawCircle(x + form / 2, centerY, form / 2, mPaint);
                else
                    canvas.drawRect(x, centerY - form / 2, x + form, centerY + form / 2, mPaint);
                x += form + dp(3);
                mPaint.setColor(l.getTextColor());
                canvas.drawText(labels.get(i), x, centerY + mPaint.getTextSize() / 3, mPaint);
                x += mPaint.measureText(labels.get(i)) + gap;
            }
            y += lineHeight;
        }
        mPaint.setTypeface(null);
        if (top)
            mContent.top += height;
        else
            mContent.bottom -= height;
    }
}
