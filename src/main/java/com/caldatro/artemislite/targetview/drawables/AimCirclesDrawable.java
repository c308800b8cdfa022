/*
 * Draws concentric aiming rings around the shot-coordinate origin, one ring for each angle from
 * startDeg to endDeg in steps of stepDeg. Whole-degree angles become labelled major rings and all
 * other angles become faint minor rings. The Builder collects settings, and build copies them in
 * and calls init to create the paints. setTarget fills the two shot-space paths and the label
 * list. onDrawablePrepareDraw moves the paths into bitmap space in place, and onDrawableDraw maps
 * scratch copies of them and the shot-space labels into the viewport on every frame.
 */
package com.caldatro.artemislite.targetview.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.caldatro.artemislite.target.Target;
import com.caldatro.artemislite.targetview.TargetViewState;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AimCirclesDrawable extends TargetDrawable {

    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "AimCirclesDrawable";

    /**
     * Paths built by setTarget; the Draw variants are per-frame scratch copies, so the stored
     * geometry is never moved into viewport space.
     */
    private final Path aimCirlceMajorPath = new Path();
    private final Path aimCirlceMajorDrawPath = new Path();
    private final Path aimCirlceMinorPath = new Path();
    private final Path aimCirlceMinorDrawPath = new Path();

    /**
     * Replaced in init once the Builder has copied in colours and widths.
     */
    private Paint aimCircleMajorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint aimCircleMinorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Ring angles in degrees; stepDeg must be positive or the loop in setTarget never ends.
     */
    private double startDeg;
    private double endDeg;
    private double stepDeg;

    private int majorColor;
    private float majorStrokeWidth;
    private int minorColor;
    private float minorStrokeWidth;
    private float textSize;

    private NumberFormat nf;
    /**
     * Labels kept in shot coordinates, two per major ring.
     */
    private final List<TextItem> textItems = new ArrayList<>();


    /**
     * Private, so instances come only from Builder.build, which fills the fields before calling
     * init.
     */
    private AimCirclesDrawable(Context context) {
        super(context);
    }

    /**
     * Builds the paints from the copied Builder values; labels share the major colour and are
     * centred horizontally on their anchor point.
     */
    private void init() {
        aimCircleMajorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        aimCircleMajorPaint.setStrokeWidth(majorStrokeWidth);
        aimCircleMajorPaint.setStyle(Paint.Style.STROKE);
        aimCircleMajorPaint.setColor(majorColor);

        aimCircleMinorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        aimCircleMinorPaint.setStrokeWidth(minorStrokeWidth);
        aimCircleMinorPaint.setStyle(Paint.Style.STROKE);
        aimCircleMinorPaint.setColor(minorColor);

        textPaint.setColor(majorColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Sets the base class's draw-when-pan and draw-when-zoom flags for this layer.
        this.setDrawWhenPan(true);
        this.setDrawWhenZoom(true);
    }

    @Override
    public void onDrawableDraw(Canvas canvas, TargetViewState.Mode mode) {
        // The copy comes before the transform, so each frame starts from the same bitmap-space
        // path instead of compounding the viewport matrix.
        aimCirlceMinorDrawPath.set(this.aimCirlceMinorPath);
        aimCirlceMinorDrawPath.transform(this.matrix_bitmap2viewport);

        canvas.drawPath(aimCirlceMinorDrawPath, aimCircleMinorPaint);

        aimCirlceMajorDrawPath.set(this.aimCirlceMajorPath);
        aimCirlceMajorDrawPath.transform(this.matrix_bitmap2viewport);

        canvas.drawPath(aimCirlceMajorDrawPath, aimCircleMajorPaint);

        // Labels go through both matrices on each draw because setTarget stores them in shot
        // coordinates, not bitmap coordinates.
        for (TextItem textItem : textItems) {

            float[] shot_xy = new float[2];
            shot_xy[0] = textItem.position.x;
            shot_xy[1] = textItem.position.y;

            float[] bitmap_xy = new float[2];
            matrix_shot2bitmap.mapPoints(bitmap_xy, shot_xy);

            float[] viewport_xy = new float[2];
            matrix_bitmap2viewport.mapPoints(viewport_xy, bitmap_xy);

            canvas.drawText(textItem.text, viewport_xy[0], viewport_xy[1], textPaint);
        }
    }

    @Override
    public void onDrawablePrepareDraw() {
        // Transforms the stored paths in place, from shot to bitmap coordinates.
        aimCirlceMajorPath.transform(matrix_shot2bitmap);
        aimCirlceMinorPath.transform(matrix_shot2bitmap);
    }

    /**
     * Rebuilds all rings and labels for the given target and discards earlier ones. With the
     * defaults 0.5, 3.5 and 0.5 the loop runs seven times: 1, 2 and 3 degrees become major rings,
     * and 0.5, 1.5, 2.5 and 3.5 become minor rings.
     */
    public void setTarget(Target target) {
        Objects.requireNonNull(target);

        aimCirlceMinorPath.reset();
        aimCirlceMajorPath.reset();
        textItems.clear();

        for (double deg = startDeg; deg <= endDeg; deg += stepDeg) {

            // The ring radius in shot units scales the tangent of the angle by
            // target.getDistance().get(3) divided by getParkDistance. For 1 degree the tangent is
            // about 0.01745, so a ratio of 1000 gives a radius near 17.5.
            final float d = (float)(target.getDistance().get(3) / target.getParkDistance() * Math.tan(Math.toRadians(deg)));

            // The 0.001 tolerance still treats sums such as 0.1 added ten times as whole degrees
            // despite floating-point drift.
            if (Math.abs(Math.round(deg) - deg) < 0.001f) {
                // major circle
                aimCirlceMajorPath.addArc(0 - d, 0 - d, 0 + d, 0 + d, 5, 180 - 2 * 5);
                // With the arc above (5 to 175 degrees), this 190 to 350 degree arc leaves
                // 15-degree gaps across the horizontal axis, where the labels at (d, 0) and (-d,
                // 0) sit.
                aimCirlceMajorPath.addArc(0 - d, 0 - d, 0 + d, 0 + d, 190, 180 - 2 * 10);

                // Uses the default locale, so 2.0 prints as "2.0°" or "2,0°" depending on the
                // device.
                final String text = String.format(Locale.getDefault(), "%.1f°", deg);
                textItems.add(new TextItem(text, new PointF(d, 0.0f)));
                textItems.add(new TextItem(text, new PointF(-d, 0.0f)));
            } else {
                // minor circle
                aimCirlceMinorPath.addCircle(0, 0, d, Path.Direction.CW);
            }
        }

    }

    /**
     * Immutable label text with its anchor in shot coordinates; both must be non-null.
     */
    private static class TextItem {

        public TextItem(String text, PointF position) {

            Objects.requireNonNull(text);
            Objects.requireNonNull(position);

            this.text = text;
            this.position = position;
        }

        public final String text;
        public final PointF position;
    }

    /**
     * Collects drawable settings; any value not set keeps the default from the instance
     * initializer below.
     */
    public static class Builder {

        public Builder(Context context) {
            Objects.requireNonNull(context);
            this.context = context;
        }

        /**
         * Angles in degrees, passed unchecked to the loop in setTarget.
         */
        public Builder withCircles(double startDeg, double endDeg, double stepDeg) {
            this.start = startDeg;
            this.end = endDeg;
            this.step = stepDeg;
            return this;
        }

        public Builder setMajorColor(int majorColor) {
            this.majorColor = majorColor;
            return this;
        }

        public Builder setMajorStrokeWidth(float majorStrokeWidth) {
            this.majorStrokeWidth = majorStrokeWidth;
            return this;
        }

        public Builder setMinorColor(int minorColor) {
            this.minorColor = minorColor;
            return this;
        }

        public Builder setMinorStrokeWidth(float minorStrokeWidth) {
            this.minorStrokeWidth = minorStrokeWidth;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Copies the settings into a new drawable and only then calls init, because the paints
         * read these fields.
         */
        public AimCirclesDrawable build() {
            AimCirclesDrawable drawable = new AimCirclesDrawable(context);

            drawable.startDeg = start;
            drawable.endDeg = end;
            drawable.stepDeg = step;

            drawable.majorColor = majorColor;
            drawable.majorStrokeWidth = majorStrokeWidth;

            drawable.minorColor = minorColor;
            drawable.minorStrokeWidth = minorStrokeWidth;

            drawable.textSize = textSize;

            drawable.init();

            return drawable;
        }

        private double start;
        private double end;
        private double step;

        private int majorColor;
        private float majorStrokeWidth;
        private int minorColor;
        private float minorStrokeWidth;

        private float textSize;

        private final Context context;

        {
            // Defaults: rings from 0.5 to 3.5 degrees every 0.5, a mostly opaque grey major stroke
            // of width 1 and a fainter grey minor stroke of width 0.5.
            this.start = 0.5;
            this.end = 3.5;
            this.step = 0.5;

            this.majorColor = Color.argb(0xE1, 0x50, 0x50, 0x50);
            this.majorStrokeWidth = 1.0f;
            this.minorColor = Color.argb(0x64, 0x50, 0x50, 0x50);
            this.minorStrokeWidth = 0.5f;

            this.textSize = 10.0f;
        }
    }
}
