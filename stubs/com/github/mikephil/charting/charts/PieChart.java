// Stand-in for the unserved MPAndroidChart library: the entries of a pie data set drawn as slices in the
// set's colours, with a hole, a centre text, the values (or percentages) and the entry labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {

    private CharSequence mCenterText = "";
    private Typeface mCenterTextTypeface;
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    /** Radii in percent of the pie's radius. */
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mUsePercentValues = false;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is only stored, since this stub has no touch rotation. MPAndroidChart lets the
        // user spin the pie by dragging when it is on.
        mRotationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // The coefficient is only stored, since the stub has no drag spin to slow down.
        mDragDecelerationFrictionCoef = coef;
    }

    /** Values are shown as percent of the total when on. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++)
            total += Math.abs(set.getEntryForIndex(i).getValue());
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float textSize = dp(set.getValueTextSize());
        float radius = Math.min(mContent.width(), mContent.height()) / 2 - dp(4);
        // Outside values need room for their lines and two lines of text around the pie.
        if (outside)
            radius = (radius - textSize * 2.5f) / (1 + set.getValueLinePart1Length());
        if (radius <= 0 || total <= 0)
            return;
        float cx = mContent.centerX(), cy = mContent.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.argb(mTransparentCircleAlpha, Color.red(mTransparentCircleColor),
                    Color.green(mTransparentCircleColor), Color.blue(mTransparentCircleColor)));
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
            // Here centre text shows only while the hole is drawn. MPAndroidChart draws it
            // whenever it is enabled and set, with or without a hole.
            if (mDrawCenterText && mCenterText.length() > 0) {
                TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setTextSize(dp(12));
                textPaint.setTypeface(mCenterTextTypeface);
                int width = (int) Math.max(1, radius * mHoleRadius / 100f * 1.4f);
                StaticLayout layout = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), textPaint, width)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
                canvas.save();
                canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
                layout.draw(canvas);
                canvas.restore();
            }
        }

        // Values and entry labels, at the middle of each slice.
        float inner = mDrawHole ? radius * mHoleRadius / 100f : 0f;
        angle = mRotationAngle;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(textSize);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            float cos = (float) Math.cos(middle), sin = (float) Math.sin(middle);
            float value = mUsePercentValues ? e.getValue() / total * 100f : e.getValue();
            float x, y;
            if (outside) {
                // A line from inside the slice out past its edge, then sideways to the text.
                float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float bend = radius * (1 + set.getValueLinePart1Length());
                float bendX = cx + cos * bend, bendY = cy + sin * bend;
                // The sideways part is always one text size long. MPAndroidChart scales it by the
                // set's second line-part length times the radius.
                float endX = bendX + (cos >= 0 ? 1 : -1) * textSize;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                // The line always takes the slice's colour. MPAndroidChart uses the set's
                // value-line colour, black by default, unless told to use the slice colour.
                mPaint.setColor(set.getColor(i));
                canvas.drawLine(cx + cos * start, cy + sin * start, bendX, bendY, mPaint);
                canvas.drawLine(bendX, bendY, endX, bendY, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x = endX + (cos >= 0 ? 1 : -1) * dp(2);
                y = bendY + textSize / 3;
            } else {
                float middleRadius = (inner + radius) / 2;
                x = cx + cos * middleRadius;
                y = cy + sin * middleRadius;
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(set.getValueTextColor());
                canvas.drawText(formatValue(set, value), x, y, mPaint);
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                mPaint.setColor(mEntryLabelColor);
                canvas.drawText(e.getLabel(), x, y + textSize * 1.1f, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }
}
