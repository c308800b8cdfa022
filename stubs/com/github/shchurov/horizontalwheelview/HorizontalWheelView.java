// Stand-in for the unserved HorizontalWheelView library (com.github.shchurov:horizontalwheelview): a wheel turned by horizontal drags.
package com.github.shchurov.horizontalwheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal wheel seen from its edge, drawn as tick marks. Dragging sideways turns it: a drag
 * over the whole width is half a turn (pi radians). The rotation is in radians; with only positive
 * values it stays at or above 0, with the end lock it stays within one full turn either way. The
 * listener hears every change of the rotation.
 */
public class HorizontalWheelView extends View {

    /** Hears of changes of the rotation. */
    public interface Listener {
        void onRotationChanged(double radians);
    }

    private static final double FULL_TURN = 2 * Math.PI;
    private static final int TICKS_PER_TURN = 40;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private double radians = 0;
    private boolean onlyPositiveValues = false;
    private boolean endLock = false;
    private Listener listener;
    private float lastX;

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        markPaint.setStrokeWidth(3 * density);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnlyPositiveValues(boolean onlyPositiveValues) {
        this.onlyPositiveValues = onlyPositiveValues;
        setRadians(radians);
    }

    public void setEndLock(boolean endLock) {
        this.endLock = endLock;
        setRadians(radians);
    }

    /** The rotation as a fraction of a complete turn. */
    public double getCompleteTurnFraction() {
        return radians / FULL_TURN;
    }

    private void setRadians(double value) {
        if (onlyPositiveValues && value < 0) {
            value = 0;
        }
        if (endLock) {
            value = Math.max(-FULL_TURN, Math.min(FULL_TURN, value));
        }
        if (value != radians) {
            radians = value;
            invalidate();
            if (listener != null) {
                listener.onRotationChanged(radians);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (32 * density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float width = getWidth();
        final float height = getHeight();
        final double step = FULL_TURN / TICKS_PER_TURN;
        // the visible half of the wheel spans the angles -pi/2..pi/2 around the front
        final double offset = ((radians % step) + step) % step;
        for (double a = -Math.PI / 2 - offset; a <= Math.PI / 2; a += step) {
            if (a < -Math.PI / 2) {
                continue;
            }
            final float x = (float) (width / 2 + Math.sin(a) * width / 2);
            final float inset = (float) ((1 - Math.cos(a)) * height / 4);
            canvas.drawLine(x, inset, x, height - inset, tickPaint);
        }
        canvas.drawLine(width / 2, 0, width / 2, height, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                final float dx = event.getX() - lastX;
                lastX = event.getX();
                // dragging to the right turns the wheel forward
                setRadians(radians + Math.PI * dx / Math.max(1, getWidth()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }
}
