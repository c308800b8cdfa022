// Stand-in for the unserved RangeSeekBar library (com.github.Jay-Goo:RangeSeekBar): a one- or two-thumb seek bar.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldatro.artemislite.R;

import java.text.DecimalFormat;

/**
 * A seek bar over the range [min, max] with a left and a right thumb (SEEKBAR_MODE_RANGE) or only the
 * left thumb (SEEKBAR_MODE_SINGLE). The layout attributes rsb_min, rsb_max and rsb_mode (1 single,
 * 2 range) of the app's merged R.styleable.RangeSeekBar set range and mode. Each thumb shows its value
 * above it. The listener hears every change of the values (isFromUser false when set by code) and the
 * start and end of each drag.
 */
public class RangeSeekBar extends View {

    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private float minProgress;
    private float maxProgress;
    private int seekBarMode;
    private final SeekBar leftSeekBar;
    private final SeekBar rightSeekBar;
    private DecimalFormat indicatorFormat = new DecimalFormat("0");
    private OnRangeChangedListener listener;
    private SeekBar touchedSeekBar;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        minProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
        maxProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
        seekBarMode = a.getInt(R.styleable.RangeSeekBar_rsb_mode, SEEKBAR_MODE_RANGE);
        a.recycle();

        leftSeekBar = new SeekBar(minProgress);
        rightSeekBar = new SeekBar(maxProgress);

        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.rgb(0x15, 0x65, 0xc0));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setSeekBarMode(int mode) {
        seekBarMode = mode;
        invalidate();
    }

    /** Sets the range; the thumbs keep their values, clamped into the new range. */
    public void setRange(float min, float max) {
        // This stub takes any min and max, even a max at or below min, whereas the library's
        // setRange throws IllegalArgumentException when max is not greater than min.
        minProgress = min;
        maxProgress = max;
        setProgress(leftSeekBar.progress, rightSeekBar.progress);
    }

    /** Sets the value of the left (in single mode the only) thumb. */
    public void setProgress(float value) {
        setProgress(value, rightSeekBar.progress);
    }

    /** Sets both values, clamped into the range, the right one not below the left one. */
    public void setProgress(float leftValue, float rightValue) {
        leftSeekBar.progress = clamp(leftValue);
        rightSeekBar.progress = Math.max(leftSeekBar.progress, clamp(rightValue));
        invalidate();
        notifyChanged(false);
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private boolean isSingle() {
        return seekBarMode == SEEKBAR_MODE_SINGLE;
    }

    private void notifyChanged(boolean isFromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, isFromUser);
        }
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float lineStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float lineWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius());
    }

    private float toScreen(float value) {
        final float span = maxProgress - minProgress;
        return lineStart() + (span == 0 ? 0 : (value - minProgress) / span) * lineWidth();
    }

    private float toValue(float x) {
        final float fraction = Math.max(0f, Math.min(1f, (x - lineStart()) / lineWidth()));
        return minProgress + fraction * (maxProgress - minProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (2 * thumbRadius() + textPaint.getTextSize() + 8 * density)
                + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float y = getHeight() - getPaddingBottom() - thumbRadius() - 2 * density;
        final float textY = y - thumbRadius() - 4 * density;
        final float leftX = toScreen(leftSeekBar.progress);
        final float rightX = toScreen(rightSeekBar.progress);

        canvas.drawLine(lineStart(), y, lineStart() + lineWidth(), y, linePaint);
        canvas.drawLine(isSingle() ? lineStart() : leftX, y, isSingle() ? leftX : rightX, y, rangePaint);
        canvas.drawCircle(leftX, y, thumbRadius(), thumbPaint);
        drawLabel(canvas, indicatorFormat.format(leftSeekBar.progress), leftX, textY);
        if (!isSingle()) {
            canvas.drawCircle(rightX, y, thumbRadius(), thumbPaint);
            drawLabel(canvas, indicatorFormat.format(rightSeekBar.progress), rightX, textY);
        }
    }

    /** Draws a value label centred above x, kept inside the view. */
    private void drawLabel(Canvas canvas, String text, float x, float y) {
        final float half = textPaint.measureText(text) / 2;
        canvas.drawText(text, Math.max(half, Math.min(getWidth() - half, x)), y, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        final float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedSeekBar = nearestSeekBar(x);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchedSeekBar == leftSeekBar);
                }
                moveTouched(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedSeekBar != null) {
                    moveTouched(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedSeekBar != null) {
                    final boolean isLeft = touchedSeekBar == leftSeekBar;
                    touchedSeekBar = null;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, isLeft);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private SeekBar nearestSeekBar(float x) {
        if (isSingle()) {
            return leftSeekBar;
        }
        final float dLeft = Math.abs(x - toScreen(leftSeekBar.progress));
        final float dRight = Math.abs(x - toScreen(rightSeekBar.progress));
        if (dLeft == dRight) {
            // thumbs on top of each other: the one that can move that way
            return x < toScreen(leftSeekBar.progress) ? leftSeekBar : rightSeekBar;
        }
        return dLeft < dRight ? leftSeekBar : rightSeekBar;
    }

    private void moveTouched(float x) {
        final float value = toValue(x);
        if (touchedSeekBar == leftSeekBar) {
            leftSeekBar.progress = isSingle() ? value : Math.min(value, rightSeekBar.progress);
        } else {
            rightSeekBar.progress = Math.max(value, leftSeekBar.progress);
        }
        invalidate();
        notifyChanged(true);
    }
}
