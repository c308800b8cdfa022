/*
 * Draws a pie of eight 45° ring segments around the shot origin. Each segment's outer radius grows
 * from the Pie's minimum toward 12 by that segment's relative value. onDrawablePrepareDraw
 * rebuilds every segment in shot coordinates and maps it into bitmap space. onDrawableDraw then
 * copies each segment, maps the copy into the viewport, and fills and outlines it. The Builder
 * creates the drawable and then applies one color to all segments, which replaces the colors set
 * in the constructor.
 */
package com.caldatro.artemislite.targetview.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.util.Preconditions;

import com.caldatro.artemislite.analysis.helper.Pie;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.targetview.TargetViewState;

public class PieDrawable extends TargetDrawable {

    private static final String TAG = PieDrawable.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private final Pie mPie;

    /**
     * The segments array holds the prepared bitmap-space shapes, and segmentPaths holds per-frame
     * viewport copies. Each index from 0 to 7 is one segment.
     */
    private final Path[] segments = new Path[8];
    private final Path[] segmentPaths = new Path[8];
    private final Paint[] innerPaints = new Paint[8];
    private final Paint[] outlinePaints = new Paint[8];

    public static class Builder {

        private final Context context;
        private final Pie pie;
        private int color;

        public Builder(Context context, Pie pie) {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(pie);
            this.context = context;
            this.pie = pie;
        }

        public PieDrawable build() {

            final PieDrawable instance = new PieDrawable(context, pie);
            // setColor runs after the constructor has set its default paints, so it overrides the
            // default fill color and outline color.
            instance.setColor(color);
            return instance;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }
    }

    private void onDraw(Canvas canvas, TargetViewState.Mode mode, int i) {

        // The segment is copied before the viewport transform, so the bitmap-space shape survives
        // for later frames.
        segmentPaths[i].set(segments[i]);
        segmentPaths[i].transform(matrix_bitmap2viewport);
        canvas.drawPath(segmentPaths[i], innerPaints[i]);
        // The outline is drawn after the fill, so it stays visible on top of it.
        canvas.drawPath(segmentPaths[i], outlinePaints[i]);
    }

    private void onPrepareDraw(int i) {

        double offsetPercentage = mPie.getRelativeSegmentValue(i);
        // mid is the segment's leading edge, measured clockwise from straight up, and each segment
        // runs from mid to mid-45. For i=0, mid=22.5, so the segment spans -22.5 to 22.5. For i=1,
        // mid=-22.5.
        float mid = -(i * 45 - 22.5f);

        float inner_offset = (float) mPie.getMinimum();
        // For example, with a minimum of 2 and a relative value of 0.5, the outer radius is 2 + 10
        // × 0.5 = 7. A value of 0 collapses the segment to the inner ring, and a value of 1
        // reaches 12.
        float outer_offset = inner_offset + (12f - inner_offset) * (float) offsetPercentage;

        segments[i].rewind();

        double a1 = mid * Math.PI / 180f;
        double a2 = (mid - 45f) * Math.PI / 180f;

        // Canvas angles start on the +x axis, so adding 270 converts the up-based angle. The inner
        // arc sweeps +45 from mid-45 to mid, and the line then runs out to the outer radius at
        // mid.
        segments[i].arcTo(new RectF(-inner_offset, -inner_offset, inner_offset, inner_offset), mid + 270f - 45f, 45f);
        segments[i].lineTo((float) (outer_offset * Math.sin(a1)), (float) (-outer_offset * Math.cos(a1)));

        // The outer arc sweeps back -45 to mid-45, and the line closes the ring segment inward to
        // the inner radius.
        segments[i].arcTo(new RectF(-outer_offset, -outer_offset, outer_offset, outer_offset), mid + 270f, -45f);
        segments[i].lineTo((float) (inner_offset * Math.sin(a2)), (float) (-inner_offset * Math.cos(a2)));

        // Maps the segment in place from shot space to bitmap space, the space onDraw expects.
        segments[i].transform(matrix_shot2bitmap);
    }

    private void setColor(int color) {

        for (int i = 0; i < 8; i++) {
            innerPaints[i].setColor(color);
        }

        double[] hsl = new double[3];
        int alpha = Color.alpha(color);
        ColorUtils.ColorToHSL(color, hsl);
        // Moves lightness 70% of the way toward white, so a lightness of 0.4 becomes 0.4 + 0.6 ×
        // 0.7 = 0.82.
        hsl[2] += (1d - hsl[2]) * 0.7d;

        // The outline alpha is 80% of the fill alpha, so an alpha of 200 becomes 160.
        color = ColorUtils.HSLToColor((int) (alpha * 0.8F), hsl);
        for (int i = 0; i < 8; i++) {
            outlinePaints[i].setColor(color);
        }
    }

    private PieDrawable(Context context, Pie pie) {
        super(context);

        mPie = pie;

        for (int i = 0; i < 8; i++) {
            segments[i] = new Path();
            segmentPaths[i] = new Path();
            outlinePaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            innerPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        // These defaults fill with color set 0 and outline with the same hue at alpha 100, using a
        // 2-pixel stroke.
        for (int i = 0; i < 8; i++) {
            int outlineColor = ColorUtils.getColorForSet(context, 0);

            outlinePaints[i].setARGB(100, Color.red(outlineColor), Color.green(outlineColor), Color.blue(outlineColor));
            outlinePaints[i].setStrokeWidth(2f);
            outlinePaints[i].setStyle(Paint.Style.STROKE);

            innerPaints[i].setStrokeWidth(0f);
            innerPaints[i].setColor(outlineColor);
            innerPaints[i].setStyle(Paint.Style.FILL);
        }

        // Starts with empty segments, so drawing before the first prepare shows nothing.
        clear();
    }

    public void clear() {
        for (int i = 0; i < 8; i++) {
            segments[i].rewind();
        }
    }

    @Override
    public void onDrawableDraw(Canvas canvas, TargetViewState.Mode mode) {

        for (int i = 0; i < 8; i++) {
            onDraw(canvas, mode, i);
        }
    }

    @Override
    public void onDrawablePrepareDraw() {

        for (int i = 0; i < 8; i++) {
            onPrepareDraw(i);
        }
    }
}
