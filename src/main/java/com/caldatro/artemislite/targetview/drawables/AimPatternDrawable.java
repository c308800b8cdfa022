/*
 * Collects aiming traces and click positions from Motion records and draws them over a target. It
 * draws a rounded polyline through each motion's aim points and a clicker icon at the first aim
 * point at or after the click time. Points are kept in shot coordinates. onDrawablePrepareDraw
 * moves the path into bitmap space in place and maps the clicker points into a fresh array, and
 * onDrawableDraw maps both into the viewport on each frame. The Builder's flags decide whether the
 * path and clicker objects are created, so each layer is touched only when its flag is set. Calls
 * to add accumulate until clear resets everything.
 */
package com.caldatro.artemislite.targetview.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Motion;
import com.caldatro.artemislite.motion.helper.AimPoint;
import com.caldatro.artemislite.targetview.TargetViewState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AimPatternDrawable extends TargetDrawable {

    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "AimPatternDrawable";
    /**
     * Once more than this many motions have been added, the pan and zoom draw flags are switched
     * off.
     */
    private static final int N_DRAW_THRESHOLD = 6;

    /**
     * Time limit for the trace, in the same units as AimPoint.t; zero or a negative value draws
     * every point.
     */
    private long drawLastMSec;
    private boolean withClicker;
    private float clickerSize;
    private boolean withPath;
    private int pathColor;
    private float pathStrokeWidth;

    private Paint aimPatternPaint;
    private Path aimPatternPath;
    private Path aimPatternDrawPath;
    private Drawable clickerDrawable;
    /**
     * Clicker positions in bitmap coordinates, filled by onDrawablePrepareDraw; null before the
     * first prepare and after clear.
     */
    private float[] clickerCalcPoints;
    /**
     * Clicker positions in shot coordinates, one for each added motion that has a point at or
     * after its click time.
     */
    private final List<PointF> clickerPoint = new ArrayList<>();

    private int mCnt = 0;


    private AimPatternDrawable(Context context) {
        super(context);
    }

    /**
     * Allocates only the objects for enabled layers; the 25-unit CornerPathEffect rounds the
     * joints of the trace.
     */
    private void init() {
        if (withPath) {
            aimPatternPath = new Path();
            aimPatternDrawPath = new Path();
            aimPatternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            aimPatternPaint.setStyle(Paint.Style.STROKE);
            aimPatternPaint.setColor(pathColor);
            aimPatternPaint.setStrokeWidth(pathStrokeWidth);
            aimPatternPaint.setPathEffect(new CornerPathEffect(25f));
        }
        if (withClicker) {
            clickerDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_aimpattern_clicker);
        }
    }

    /**
     * Appends one motion's trace and clicker point to the accumulated shapes. Null motions, null
     * point lists and empty lists return early and are not counted.
     */
    public void add(Motion m) {

        if (m == null) {
            return;
        }

        if (m.getAimPoints() == null) {
            return;
        }

        final List<AimPoint> aimPoints = m.getAimPoints();
        final int n = aimPoints.size();

        if (n == 0) {
            return;
        }

        if (withPath) {

            // Finds the newest point to draw from. With times 0, 10, 20, 30, 40 and drawLastMSec
            // 25, the scan stops at index 2, so the trace runs through times 20, 10 and 0. If
            // every point is newer than the limit, i ends at -1 and no trace is drawn.
            int i = n - 1;

            if (drawLastMSec > 0) {
                for (; i >= 0; i--) {
                    if (aimPoints.get(i).t <= drawLastMSec) {
                        break;
                    }
                }
            }

            // only draw a path when there are enough points
            if (i >= 2) {
                // Needs at least three points, index 2 down to 0. The path starts at point i and
                // walks back to point 0; the first lineTo repeats the start point.
                final AimPoint aimPoint_i = aimPoints.get(i);
                aimPatternPath.moveTo((float) aimPoint_i.x, (float) aimPoint_i.y);

                for (; i >= 0; i--) {
                    final AimPoint aimPoint_i_0 = aimPoints.get(i);
                    aimPatternPath.lineTo((float) aimPoint_i_0.x, (float) aimPoint_i_0.y);
                }
            }
        }

        if (withClicker) {

            // Takes the first aim point whose time reaches the click time; if none does, this
            // motion adds no clicker.
            final long cTm = m.getClicker();

            for (AimPoint aimPoint: aimPoints) {
                if (aimPoint.t >= cTm) {
                    clickerPoint.add(new PointF((float)aimPoint.x, (float)aimPoint.y));
                    break;
                }
            }
        }

        // The exact equality fires once, on the seventh motion; later adds leave the flags alone
        // until clear.
        if (++mCnt == N_DRAW_THRESHOLD + 1) {
            this.setDrawWhenPan(false);
            this.setDrawWhenZoom(false);
        }
    }

    /**
     * Resets the shapes, the pan and zoom flags and the motion count so the drawable can be
     * refilled.
     */
    public void clear() {

        if (withPath) {
            aimPatternPath.reset();
        }

        if (withClicker) {
            clickerPoint.clear();
            clickerCalcPoints = null;
        }

        this.setDrawWhenPan(true);
        this.setDrawWhenZoom(true);

        mCnt = 0;
    }

    @Override
    public void onDrawableDraw(Canvas canvas, TargetViewState.Mode mode) {

        if (withPath) {
            // The copy comes before the transform, so the stored path stays in bitmap space across
            // frames.
            aimPatternDrawPath.set(this.aimPatternPath);
            aimPatternDrawPath.transform(this.matrix_bitmap2viewport);
            canvas.drawPath(aimPatternDrawPath, aimPatternPaint);
        }

        if (withClicker) {

            // Before the first prepare there are no clicker positions, so only the path is drawn.
            if (clickerCalcPoints == null || clickerCalcPoints.length <= 0) {
                return;
            }

            float[] clickerDrawPoints = new float[clickerCalcPoints.length];
            matrix_bitmap2viewport.mapPoints(clickerDrawPoints, clickerCalcPoints);

            for (int i = 0; i < clickerCalcPoints.length / 2; i++) {

                final int x = Math.round(clickerDrawPoints[2 * i]);
                final int y = Math.round(clickerDrawPoints[2 * i + 1]);

                // The bounds form a square of side 2 × clickerSize centred on the rounded viewport
                // point, for example 20 by 20 with the default size of 10.
                clickerDrawable.setBounds(new Rect(
                        (int) (x - clickerSize), (int) (y - clickerSize), (int) (x + clickerSize), (int) (y + clickerSize)));

                clickerDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void onDrawablePrepareDraw() {

        if (withPath) {
            // Transforms the stored path in place, from shot to bitmap coordinates.
            aimPatternPath.transform(matrix_shot2bitmap);
        }

        final int n = clickerPoint.size();

        if (!withClicker || n <= 0) {
            return;
        }

        // Rebuilt from the shot-space list on every call, so clickers added since the last prepare
        // are included.
        float[] shotHole_xy = new float[2 * n];
        clickerCalcPoints = new float[2 * n];

        for (int i = 0; i < n; i++) {
            shotHole_xy[2 * i] = clickerPoint.get(i).x;
            shotHole_xy[2 * i + 1] = clickerPoint.get(i).y;
        }

        matrix_shot2bitmap.mapPoints(clickerCalcPoints, shotHole_xy);
    }

    /**
     * Configures which layers exist and how they look; defaults are set in the instance
     * initializer below.
     */
    public static class Builder {

        public Builder(Context context) {
            util.Preconditions.checkNotNull(context);
            this.context = context;
        }

        public Builder withClicker(boolean withClicker) {
            this.withClicker = withClicker;
            return this;
        }

        public Builder setClickerSize(float clickerSize) {
            this.clickerSize = clickerSize;
            return this;
        }

        public Builder withPath(boolean withPath) {
            this.withPath = withPath;
            return this;
        }

        public Builder setColor(int color) {
            this.pathColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            this.pathStrokeWidth = width;
            return this;
        }

        /**
         * Limit compared with AimPoint.t; zero or below means no limit.
         */
        public Builder drawLast(long lastMsec) {
            this.drawLast = lastMsec;
            return this;
        }

        /**
         * Copies the settings before init, because init reads withPath, withClicker and the path
         * styling.
         */
        public AimPatternDrawable build() {
            AimPatternDrawable drawable = new AimPatternDrawable(context);

            drawable.withClicker = withClicker;
            drawable.clickerSize = clickerSize;

            drawable.withPath = withPath;
            drawable.pathColor = pathColor;
            drawable.drawLastMSec = drawLast;
            drawable.pathStrokeWidth = pathStrokeWidth;

            drawable.init();

            return drawable;
        }

        private boolean withClicker;
        private float clickerSize;

        private boolean withPath;
        private long drawLast;
        private int pathColor;
        private float pathStrokeWidth;

        private final Context context;

        {
            // Defaults: both layers on, clicker half-size 10, no time limit, and a grey path of
            // width 8.
            withClicker = true;
            clickerSize = 10;

            withPath = true;
            drawLast = -1;
            pathColor = Color.argb(0xE1, 0x50, 0x50, 0x50);
            pathStrokeWidth = 8.0f;
        }
    }
}
