/*
 * Draws a live aim marker: a small cross at the aim point, a line tilted by the bow cant, and a
 * label showing the cant in degrees. A caller passes the point to setPosition, and
 * onDrawablePrepareDraw then builds the shapes in shot coordinates and maps them once into bitmap
 * space through matrix_shot2bitmap. Each onDrawableDraw copies those bitmap-space shapes and maps
 * the copies into the viewport through matrix_bitmap2viewport. Because only copies are changed,
 * the prepared shapes stay valid while the view pans or zooms. While no position is set, both
 * callbacks return early and nothing is drawn.
 */
package com.caldatro.artemislite.targetview.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.util.Preconditions;

import com.caldatro.artemislite.motion.helper.AimPoint;
import com.caldatro.artemislite.targetview.TargetViewState;

import java.util.Locale;

public class LiveAimDrawable extends TargetDrawable {

    private static final String TAG = LiveAimDrawable.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * Each shape has a prepared path in bitmap space and a scratch "Draw" path that is overwritten
     * with a viewport-mapped copy on every frame.
     */
    private final Path aimPath = new Path();
    private final Path aimDrawPath = new Path();
    private final Paint aimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path aimCantPath = new Path();
    private final Path aimCantDrawPath = new Path();
    private final Paint aimCantPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The label anchor moves through three stages: the shot-coordinate point, then that point
     * after shot-to-bitmap mapping, then after bitmap-to-viewport mapping.
     */
    private final float[] textPos_s = new float[2];
    private final float[] textPos_b = new float[2];
    private final float[] textPos_v = new float[2];

    private int pathColor;
    private float pathStrokeWidth;
    private int pathCantColor;
    private float pathCantStrokeWidth;
    private int textColor;
    private float textSize;

    /**
     * Null until setPosition is called, and both draw callbacks skip all work while it is null.
     */
    private AimPoint displayPosition = null;

    public static class Builder {

        private final Context context;
        private int pathColor = Color.argb(100, 80, 80, 80);
        private float pathStrokeWidth = 1F;
        private int pathCantColor = Color.argb(255, 255, 255, 80);
        private float pathCantStrokeWidth = 2F;
        private int textColor = Color.argb(255, 255, 255, 255);
        private float textSize = 10f;

        public Builder(Context context) {
            Preconditions.checkNotNull(context);
            this.context = context;
        }

        /**
         * The fields must be copied before init runs, because init reads them to configure the
         * paints.
         */
        public LiveAimDrawable build() {
            final LiveAimDrawable instance = new LiveAimDrawable(context);

            instance.pathColor = pathColor;
            instance.pathStrokeWidth = pathStrokeWidth;
            instance.pathCantColor = pathCantColor;
            instance.pathCantStrokeWidth = pathCantStrokeWidth;
            instance.textColor = textColor;
            instance.textSize = textSize;

            instance.init();
            return instance;
        }

        public Builder setCantColor(int color) {
            pathCantColor = color;
            return this;
        }

        public Builder setCantStrokeWidth(float width) {
            pathCantStrokeWidth = width;
            return this;
        }

        public Builder setColor(int color) {
            pathColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            pathStrokeWidth = width;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setTextSize(float size) {
            textSize = size;
            return this;
        }
    }

    private LiveAimDrawable(Context context) {
        super(context);
    }

    /**
     * Both shape paints stroke rather than fill, so the cross and the cant line are drawn as thin
     * lines.
     */
    private void init() {

        aimPaint.setStyle(Paint.Style.STROKE);
        aimPaint.setColor(pathColor);
        aimPaint.setStrokeWidth(pathStrokeWidth);

        aimCantPaint.setStyle(Paint.Style.STROKE);
        aimCantPaint.setColor(pathCantColor);
        aimCantPaint.setStrokeWidth(pathCantStrokeWidth);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        // Inform super that we want to draw during pan and zoom
        setDrawWhenPan(true);
        setDrawWhenZoom(true);
    }

    @Override
    public void onDrawableDraw(Canvas canvas, TargetViewState.Mode mode) {

        if (displayPosition == null) {
            return;
        }

        // Draw the aim
        aimDrawPath.set(aimPath);
        // The copy is transformed rather than aimPath itself, so the bitmap-space path is not
        // mapped a second time on the next frame.
        aimDrawPath.transform(matrix_bitmap2viewport);
        canvas.drawPath(aimDrawPath, aimPaint);

        // Draw the cant direction
        aimCantDrawPath.set(aimCantPath);
        aimCantDrawPath.transform(matrix_bitmap2viewport);
        canvas.drawPath(aimCantDrawPath, aimCantPaint);

        // Draw the text displaying the cant degrees
        matrix_bitmap2viewport.mapPoints(textPos_v, textPos_b);
        // The label uses one decimal place and the default locale, so a cant of 2.34 shows as
        // "2.3°", and some locales use a comma as the decimal separator.
        final String cant_degree = String.format(Locale.getDefault(),"%.1f\u00B0", displayPosition.bowcant);
        canvas.drawText(cant_degree, textPos_v[0], textPos_v[1], textPaint);
    }

    @Override
    public void onDrawablePrepareDraw() {

        // Without a position there is nothing to build, so any paths from an earlier position are
        // kept unchanged.
        if (displayPosition == null) {
            return;
        }

        aimPath.reset();
        aimCantPath.reset();

        final int t = displayPosition.t;
        float x = (float) displayPosition.x;
        float y = (float) displayPosition.y;
        float cant = (float) displayPosition.bowcant;

        // Builds a cross with arms 4 shot units long on each side of the aim point.
        aimPath.moveTo(x, y - 4f);
        aimPath.lineTo(x, y + 4f);
        aimPath.moveTo(x - 4f, y);
        aimPath.lineTo(x + 4f, y);

        // The path is mapped in place, so from here on aimPath holds bitmap coordinates.
        aimPath.transform(matrix_shot2bitmap);

        final double radCant = Math.toRadians(10d * cant);
        float xCantOffset = (float) (12d * Math.sin(radCant));
        float yCantOffset = (float) (12d * Math.cos(radCant));
        aimCantPath.moveTo(x + xCantOffset, y - yCantOffset);
        aimCantPath.lineTo(x - xCantOffset, y + yCantOffset);

        aimCantPath.transform(matrix_shot2bitmap);

        // Places the label slightly right of the aim point and slightly above it, then maps it
        // into bitmap space for onDrawableDraw.
        textPos_s[0] = x + 0.5F;
        textPos_s[1] = y - 0.2F;
        matrix_shot2bitmap.mapPoints(textPos_b, textPos_s);
    }

    /**
     * The new point only appears after the next onDrawablePrepareDraw.
     */
    public void setPosition(AimPoint displayPosition) {
        this.displayPosition = displayPosition;
    }
}
