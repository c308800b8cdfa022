/*
 * Draws the base VU gauge and, on its limit bar, a band of coloured arcs, one per target face
 * ring, whose half-widths come from BowCantingHelper.calculateBowVerticalAngle for each ring
 * radius. setBowCantParameters stores target, bow type and arrow speed, and
 * computeFaceRingsForBowCantParameters turns each ring into a paint and an angle. onSizeChanged
 * fixes the band geometry and stroke width, then rebuilds the rings, and drawLimitBar reads the
 * two parallel lists. Building and drawing hold the view's lock, so a rebuild started from another
 * thread is never seen half done.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.helper.BowCantingHelper;
import com.caldatro.artemislite.target.FaceRing;
import com.caldatro.artemislite.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VuViewWithTargetFace extends VuView {
    private static final String TAG = "VuViewWithTargetFace";
    private static final boolean LOCAL_LOGV = false;

    private final Paint targetFaceBarOutlinePaint = new Paint();
    private float targetFaceBarWidth;
    private final Paint targetFaceLinesPaint = new Paint();
    private final List<Paint> ringPaints = new ArrayList<>();
    private final List<Float> ringAngles = new ArrayList<>();
    private Target target = null;
    private BowType bowType = null;
    private double averageArrowSpeed = -1;
    private final RectF targetFaceBarOutsideRect = new RectF();
    private final RectF targetFaceBarInsideRect = new RectF();
    private final RectF targetFaceBarCenterRect = new RectF();

    public VuViewWithTargetFace(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VuViewWithTargetFace, 0, 0);

        // The inherited RF fields are reassigned after super() returns; the face band itself lies
        // between 0.82 and 0.95 of dR beyond innerR, as set in onSizeChanged.
        limitBarOutsideRF   = 0.80f;
        limitBarInsideRF    = 0.70f;
        tickOutsideRF       = 0.68f;
        minorTickInsideRF   = 0.59f;
        majorTickInsideRF   = 0.50f;
        scaleTextRF         = 0.40f;
        minMaxNeedleOutsideRF = 0.45f;
        memoryNeedleInsideRF  = 0.30f;
        memoryNeedleOutsideRF = 0.98f;
        thinNeedleRF          = 0.20f;
        wideNeedleOutsideRF   = 0.75f;

        targetFaceBarOutlinePaint.setAntiAlias(true);
        // Attribute index 0 gives the outline colour (black if unset), and index 1 gives its
        // stroke width in pixels (1 if unset).
        targetFaceBarOutlinePaint.setColor(a.getColor(
                0,
                Color.BLACK));
        targetFaceBarOutlinePaint.setStyle(Paint.Style.STROKE);
        targetFaceBarOutlinePaint.setStrokeWidth(
                a.getDimension(1, 1));

        targetFaceLinesPaint.setAntiAlias(true);
        targetFaceLinesPaint.setColor(Color.BLACK);
        targetFaceLinesPaint.setStyle(Paint.Style.STROKE);
        targetFaceLinesPaint.setStrokeWidth(1);

        a.recycle();
    }

    /**
     * Rebuilds ringPaints and ringAngles in step, so index i of each list belongs to the same
     * ring. Without a target, a bow type and a speed of at least 10 it returns early, and the
     * rings built earlier stay in place.
     */
    public synchronized void computeFaceRingsForBowCantParameters() {
        if (target == null) return;
        if (bowType == null) return;
        if (averageArrowSpeed < 10.0) return;

        ringPaints.clear();
        ringAngles.clear();

        List<FaceRing> faceRings = target.getFace().getFaceRings(bowType);
        // Only the first distance of the target is used.
        double distanceInMeters = target.getDistance().get(0);
        for (FaceRing faceRing : faceRings) {
            int arrowColorResId = target.getFace().getBackgroundColorResIdForValue(faceRing.getValue());
            double ringRadiusInMM = faceRing.getRadius();
            Paint ringPaint = new Paint();
            ringPaint.setAntiAlias(true);
            // This width comes from onSizeChanged and is 0 before the first layout, which is why
            // onSizeChanged calls this method again.
            ringPaint.setStrokeWidth(targetFaceBarWidth);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setColor(ContextCompat.getColor(this.context, arrowColorResId));
            ringPaints.add(ringPaint);

            // The radius is turned from millimetres into metres first; for example, 40 mm becomes
            // 0.04.
            double s1mm = BowCantingHelper.calculateBowVerticalAngle(
                    distanceInMeters, averageArrowSpeed, (ringRadiusInMM / 1000.0));
            ringAngles.add((float) s1mm);
        }
    }

    @Override
    protected synchronized void drawLimitBar(Canvas canvas) {
        super.drawLimitBar(canvas);

        if (ringAngles.isEmpty()) return;
        for (int i = ringAngles.size()-1; i >= 0; i--) {
            float sweepAngle = 100.0f * 0.5f * (ringAngles.get(i) / getScale());
            Paint paint = ringPaints.get(i);
            int color = paint.getColor();
            canvas.drawArc(targetFaceBarCenterRect, 270f - sweepAngle, 2 * sweepAngle, false, paint);
        }

        // Lines at the ring edges are drawn only when the last ring's angle is more than half the
        // scale.
        float sweepAngle = ringAngles.get(ringAngles.size()-1)/getScale();
        if (sweepAngle > .5f) {
            for (int i = ringAngles.size() - 1; i >= 0; i--) {
                float startAngle = -ringAngles.get(i);
                float len = 0.95f * dR; // outer
                // Each line crosses the band from radius innerR+0.95dR to innerR+0.82dR. It is
                // drawn once at the negated angle and once at the angle itself, as passed to
                // getX/getY.
                canvas.drawLine(getX(startAngle,           innerR+len), getY(startAngle,           innerR+len),
                        getX(startAngle,           innerR+0.82f*dR), getY(startAngle,           innerR+0.82f*dR), targetFaceLinesPaint);
                canvas.drawLine(getX(-startAngle, innerR+len), getY(-startAngle, innerR+len),
                        getX(-startAngle, innerR+0.82f*dR), getY(-startAngle, innerR+0.82f*dR), targetFaceLinesPaint);
            }
        }
        // outline
        canvas.drawArc(targetFaceBarOutsideRect, 220, 100f, false, targetFaceBarOutlinePaint);
        canvas.drawArc(targetFaceBarInsideRect,  220, 100f, false, targetFaceBarOutlinePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float outer = innerR + 0.95f * dR; // outer
        targetFaceBarOutsideRect.set(center.x-outer,center.y-outer,center.x+outer,center.y+outer);
        float inner = innerR + 0.82f * dR; // inner
        targetFaceBarInsideRect.set(center.x-inner,center.y-inner,center.x+inner,center.y+inner);
        float len = (outer + inner) / 2.0f;
        targetFaceBarCenterRect.set(center.x-len,center.y-len,center.x+len,center.y+len);
        targetFaceBarWidth = outer - inner;

        computeFaceRingsForBowCantParameters(); // we require dR computed
    }

    /**
     * A null target or bow type throws NullPointerException. The rings are rebuilt at once, and
     * postInvalidate asks for a redraw, which also works off the UI thread.
     */
    public synchronized void setBowCantParameters(Target target, BowType bowType, double averageArrowSpeed) {
        this.target = Objects.requireNonNull(target);
        this.bowType = Objects.requireNonNull(bowType);
        this.averageArrowSpeed = averageArrowSpeed;
        computeFaceRingsForBowCantParameters();
        postInvalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

}
