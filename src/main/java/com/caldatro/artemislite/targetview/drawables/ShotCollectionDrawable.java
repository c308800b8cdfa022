/*
 * Draws a set of shots on the target as filled circles, optional outlines and optional bow-cant
 * lines, and reports taps on shots that carry an id. Each add stores circles in shot coordinates.
 * onDrawablePrepareDraw then transforms those stored paths in place into bitmap coordinates, and
 * onDrawableDraw copies them into scratch paths mapped to the viewport on every draw. Touches are
 * matched against the selectable shots in shot coordinates. A click is reported only when the
 * finger lifts before a short timer, started on a hit, has run out. Instances come from the
 * Builder, which applies fill, stroke and colour options after construction.
 */
package com.caldatro.artemislite.targetview.drawables;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;
import com.caldatro.artemislite.targetview.TargetViewState;

import java.util.ArrayList;
import java.util.List;

import util.Preconditions;

public class ShotCollectionDrawable extends TargetDrawable {
    private static final String TAG = "ShotCollectionDrawable";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Number of shots up to which the collection still redraws while panning or zooming; the 251st
     * add turns that off.
     */
    private static final int N_DRAW_THRESHOLD = 250;

    /**
     * Single listener for shot clicks; while null, hits are still detected but reported to no one.
     */
    private OnClickListener onClickListener = null;

    /**
     * One entry per added shot, each with its own fill paint, stored path and scratch path for
     * drawing.
     */
    private final List<DrawableArrow> drawableArrows = new ArrayList<>();
    /**
     * Holds only shots added with an id, kept in the same shot coordinates passed to add, for hit
     * testing.
     */
    private final ArrayList<SelectableShot> selectableShots;

    private final boolean withBowcant;
    private final Paint paintStrokeOuter;
    private final Paint paintStrokeInner;
    private final Paint paintBowCant;

    /**
     * All outline circles share one path per ring and all bow-cant lines share one path, so each
     * is drawn with a single drawPath call.
     */
    private final Path pathStrokeOuter;
    private final Path pathStrokeInner;
    private final Path pathBowcant;

    /**
     * Receive a viewport-mapped copy on each draw, so the stored bitmap-space paths stay unchanged
     * between frames.
     */
    private final Path drawPathStrokeOuter;
    private final Path drawPathStrokeInner;
    private final Path drawPathBowcant;

    /**
     * Multiplier read from preferences and applied to each bow cant angle before it becomes a
     * line.
     */
    private final double bowCantShowFactor;
    /**
     * Milliseconds after a hit before the press stops counting as a click.
     */
    private final int jumpTapTimeout;

    /**
     * Id of the shot hit by the last down event, or -1 when that down hit nothing.
     */
    private long tappedId;
    private boolean tapTimerExpired;

    private boolean withFill = true;
    private boolean withStroke = false;

    /**
     * Shots added since construction or the last clear, compared against N_DRAW_THRESHOLD.
     */
    private int mCnt;
    private int nockColorAlpha;

    static class SelectableShot {
        long id;
        float x;
        float y;
        float radius;
    }

    static class DrawableArrow {
        Paint paint;
        Path path;
        Path drawpath;
    }

    /**
     * Linear search by id that returns the first match or null.
     */
    private SelectableShot getSelectableShot(long id) {
        for (SelectableShot s : selectableShots)
            if (s.id == id) return s;
        return null;
    }

    /**
     * Returns the id of the first selectable shot, in insertion order, lying within twice its
     * radius of the touch, or -1 when none does; the bitmap point is first mapped into shot
     * coordinates, the space the shots were stored in.
     */
    private long hitShot(float[] points) {

        float[] pts_src = new float[2];
        matrix_bitmap2shot.mapPoints(pts_src, points);

        for (SelectableShot s : selectableShots) {

            float max_distance = 2 * s.radius;

            // The per-axis checks reject distant shots cheaply before the square root is taken.
            float dx = Math.abs(s.x - pts_src[0]);
            if (dx > max_distance) continue;
            float dy = Math.abs(s.y - pts_src[1]);
            if (dy > max_distance) continue;

            // For radius 5 the limit is 10; an offset of dx 6 and dy 8 passes both axis checks and
            // gives a distance of exactly 10, so it counts as a hit.
            if (Math.sqrt(dx * dx + dy * dy) <= max_distance) {
                return s.id;
            }
        }

        return -1;
    }

    /**
     * The inner outline is always half as wide as the outer one; a width of 2 gives 1.
     */
    private void setOutlineWidth(float width) {
        paintStrokeOuter.setStrokeWidth(width);
        paintStrokeInner.setStrokeWidth(width / 2);
    }

    /**
     * A null centre is ignored silently and nothing is added.
     */
    public void add(int color, PointF center, float radius, Double bowCant) {
        if (center != null)
            add(color, center.x, center.y, radius, bowCant);
    }

    /**
     * Empties the collection and turns pan and zoom drawing back on, so the threshold count starts
     * again from zero.
     */
    public void clear() {
        for (DrawableArrow a : drawableArrows) {
            a.path.reset();
        }
        drawableArrows.clear();
        pathStrokeOuter.reset();
        pathStrokeInner.reset();
        pathBowcant.reset();
        selectableShots.clear();

        setDrawWhenPan(true);
        setDrawWhenZoom(true);
        mCnt = 0;
    }

    @Override
    public boolean onDown(View v, float[] pointBitmap, float[] pointTarget) {

        // A hit claims the gesture and starts the timer; a miss returns false so other handlers
        // can take the touch.
        tappedId = hitShot(pointBitmap);
        if (tappedId != -1) {
            tapTimerExpired = false;
            v.postDelayed(mTapTimerRunnable, jumpTapTimeout);
            return true;
        }
        return false;
    }

    /**
     * Marks the press as too long, so onUp drops the tap instead of reporting it.
     */
    private final Runnable mTapTimerRunnable = () -> tapTimerExpired = true;

    @Override
    public void onDrawableDraw(Canvas canvas, TargetViewState.Mode mode) {
        if (withFill) {
            for (DrawableArrow a : drawableArrows) {
                // The stored path is copied before mapping to the viewport, because mapping it in
                // place would alter the geometry used by the next draw.
                a.drawpath.set(a.path);
                a.drawpath.transform(matrix_bitmap2viewport);
                canvas.drawPath(a.drawpath, a.paint);
            }
        }

        if (withStroke) {
            drawPathStrokeOuter.set(pathStrokeOuter);
            drawPathStrokeOuter.transform(matrix_bitmap2viewport);
            canvas.drawPath(drawPathStrokeOuter, paintStrokeOuter);

            drawPathStrokeInner.set(pathStrokeInner);
            drawPathStrokeInner.transform(matrix_bitmap2viewport);
            canvas.drawPath(drawPathStrokeInner, paintStrokeInner);
        }

        // Bow-cant lines are drawn regardless of withFill and withStroke; with no cant values the
        // path is empty and nothing shows.
        drawPathBowcant.set(pathBowcant);
        drawPathBowcant.transform(matrix_bitmap2viewport);
        canvas.drawPath(drawPathBowcant, paintBowCant);
    }

    @Override
    public void onDrawablePrepareDraw() {
        // Transforms the stored paths in place from shot to bitmap coordinates, so their contents
        // change on every call; fills are transformed only when withFill is set, outlines only
        // when withStroke is set.
        if (withFill) {
            for (DrawableArrow a : drawableArrows) {
                a.path.transform(matrix_shot2bitmap);
            }
        }

        if (withStroke) {
            pathStrokeOuter.transform(matrix_shot2bitmap);
            pathStrokeInner.transform(matrix_shot2bitmap);
        }

        pathBowcant.transform(matrix_shot2bitmap);
    }

    @Override
    public boolean onUp(View v, float[] pointBitmap, float[] pointTarget) {
        // No shot was hit on the down event, so this release is not a tap on the collection.
        if (tappedId == -1) return false;

        if (!tapTimerExpired) {
            // Cancels the pending timer so it cannot fire during a later press and mark that one
            // expired.
            v.removeCallbacks(mTapTimerRunnable);
            notifyOnShotCollectionClick(tappedId);
            return true;
        } else {
            // Held too long: the hit is forgotten without notifying.
            tappedId = -1;
            return false;
        }
    }

    /**
     * Private, so instances come from Builder.build, which afterwards sets the stroke colours and
     * width again from its own fields.
     */
    private ShotCollectionDrawable(Context context) {
        super(context);
        withBowcant = true;
        paintStrokeOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintStrokeInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBowCant = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathStrokeOuter = new Path();
        pathStrokeInner = new Path();
        pathBowcant = new Path();
        drawPathStrokeOuter = new Path();
        drawPathStrokeInner = new Path();
        drawPathBowcant = new Path();

        selectableShots = new ArrayList<>();
        tapTimerExpired = false;
        tappedId = -1;
        nockColorAlpha = 0;

        // Reads the bow cant display factor and the default stroke colours from default
        // preferences; a missing colour key gives transparent.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        bowCantShowFactor = MatchInputSettingsFragment.getBowCantDisplayFactor(sharedPreferences);

        paintStrokeInner.setStyle(Paint.Style.STROKE);
        paintStrokeInner.setColor(sharedPreferences.getInt("color_matchinput_curr_serie_arrow_stroke_outer", Color.TRANSPARENT));
        paintStrokeOuter.setStyle(Paint.Style.STROKE);
        paintStrokeOuter.setColor(sharedPreferences.getInt("color_matchinput_curr_serie_arrow_stroke_inner", Color.TRANSPARENT));

        paintBowCant.setStyle(Paint.Style.STROKE);
        paintBowCant.setStrokeWidth(4);
        // Bow-cant lines are 4 pixels wide in semi-transparent black, alpha 128 of 255.
        paintBowCant.setColor(Color.argb(128, 0, 0, 0));

        setOutlineWidth(context.getResources().getDimension(R.dimen.shotcollectiondrawable_shot_outline_width));
        mCnt = 0;
        // A third of the system jump tap timeout sets how long a hit stays eligible for a click.
        jumpTapTimeout = ViewConfiguration.getJumpTapTimeout() / 3;
    }

    public void add(int color, PointF center, float radius) {
        if (center != null)
            add(color, center.x, center.y, radius, null);
    }

    public void add(long id, int color, PointF center, float radius, Double bowCant) {
        if (center != null)
            add(id, color, center.x, center.y, radius, bowCant);
    }

    public void add(long id, int color, PointF center, float radius) {
        if (center != null)
            add(id, color, center.x, center.y, radius, null);
    }

    public void add(int color, float x, float y, float radius) {
        add(color, x, y, radius, null);
    }

    /**
     * Adds one shot as a filled circle with its own paint and adds the same circle to both shared
     * outline paths; the shot is not made selectable.
     */
    public void add(int color, float x, float y, float radius, Double bowCant) {

        DrawableArrow a = new DrawableArrow();
        a.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        a.paint.setColor(color);
        a.paint.setStyle(Paint.Style.FILL);
        a.path = new Path();
        a.drawpath = new Path();
        a.path.addCircle(x, y, radius, Path.Direction.CCW);
        drawableArrows.add(a);

        pathStrokeInner.addCircle(x, y, radius, Path.Direction.CCW);
        pathStrokeOuter.addCircle(x, y, radius, Path.Direction.CCW);

        // Line through the shot, tilted by the (scaled) bow cant angle
        if (bowCant != null) {
            // The cant angle in degrees is scaled by the display factor, and the line runs 4 radii
            // each side of the centre. With radius 5 and theta 0 it runs from (x, y-20) to (x,
            // y+20); theta 90 makes it horizontal, from (x+20, y) to (x-20, y).
            double theta = Math.toRadians(bowCantShowFactor * bowCant);
            float len = 4f * radius;
            double x_1 = x + len * Math.sin(theta);
            double y_1 = y - len * Math.cos(theta);
            double x_2 = x - len * Math.sin(theta);
            double y_2 = y + len * Math.cos(theta);
            pathBowcant.moveTo((float) x_1, (float) y_1);
            pathBowcant.lineTo((float) x_2, (float) y_2);
        }

        // Too many shots: skip drawing while panning or zooming
        if (++mCnt == (N_DRAW_THRESHOLD + 1)) {
            setDrawWhenPan(false);
            setDrawWhenZoom(false);
        }
    }

    /**
     * Registers the shot for hit testing under its id, then draws it through the plain add; ids
     * are not checked for duplicates, and hitShot returns whichever matching entry was added
     * first.
     */
    public void add(long id, int color, float x, float y, float radius, Double bowCant) {
        SelectableShot s = new SelectableShot();
        s.id = id;
        s.x = x;
        s.y = y;
        s.radius = radius;

        selectableShots.add(s);

        add(color, x, y, radius, bowCant);
    }

    /**
     * Static helpers through which Builder sets private state on a freshly built instance.
     */
    static void applyNockColorAlpha(ShotCollectionDrawable target, int nockColorAlpha) {
        target.nockColorAlpha = nockColorAlpha;
    }

    static void applyWithFill(ShotCollectionDrawable target, boolean withFill) {
        target.withFill = withFill;
    }

    static void applyWithStroke(ShotCollectionDrawable target, boolean withStroke) {
        target.withStroke = withStroke;
    }

    static void applyOutlineColorInner(ShotCollectionDrawable target, int outlineColorInner) {
        target.setOutlineColorInner(outlineColorInner);
    }

    static void applyOutlineColorOuter(ShotCollectionDrawable target, int outlineColorOuter) {
        target.setOutlineColorOuter(outlineColorOuter);
    }

    static void applyOutlineWidth(ShotCollectionDrawable target, float outlineWidth) {
        target.setOutlineWidth(outlineWidth);
    }

    /**
     * Does nothing when no listener is registered.
     */
    private void notifyOnShotCollectionClick(long id) {
        if (null != onClickListener)
            onClickListener.onShotClicked(id);
    }

    private void setOutlineColorInner(int outlineColorInner) {
        paintStrokeInner.setColor(outlineColorInner);
    }

    private void setOutlineColorOuter(int outlineColorOuter) {
        paintStrokeOuter.setColor(outlineColorOuter);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void registerOnShotCollectionClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Collects options and applies them to a new drawable in build. The defaults are fill on,
     * stroke off, opaque white outer outline, fully transparent inner outline, width 2 and nock
     * alpha 0.
     */
    public static class Builder {
        private final Context context;
        private boolean withFill = true;
        private boolean withStroke = false;
        private int outlineColorOuter = Color.argb(0xff, 0xff, 0xff, 0xff);
        private int outlineColorInner = Color.argb(0x00, 0xff, 0xff, 0xff);
        private float outlineWidth = 2f;
        private int nockColorAlpha = 0x00;

        public Builder(Context context) {
            // Fails fast on a null context, which the drawable needs for preferences and
            // resources.
            Preconditions.checkNotNull(context);
            this.context = context;
        }

        public ShotCollectionDrawable build() {

            // Options are applied after construction, so they replace the preference-based stroke
            // colours and the resource-based outline width set in the constructor.
            ShotCollectionDrawable result = new ShotCollectionDrawable(context);
            applyWithFill(result, withFill);
            applyWithStroke(result, withStroke);
            applyOutlineColorOuter(result, outlineColorOuter);
            applyOutlineColorInner(result, outlineColorInner);
            applyOutlineWidth(result, outlineWidth);
            applyNockColorAlpha(result, nockColorAlpha);
            return result;
        }

        public Builder setNockColorAlpha(int nockColorAlpha) {
            this.nockColorAlpha = nockColorAlpha;
            return this;
        }

        public Builder setOutlineColorInner(int outlineColorInner) {
            this.outlineColorInner = outlineColorInner;
            return this;
        }

        public Builder setOutlineColorOuter(int outlineColorOuter) {
            this.outlineColorOuter = outlineColorOuter;
            return this;
        }

        public Builder setOutlineWidth(float outlineWidth) {
            this.outlineWidth = outlineWidth;
            return this;
        }

        public Builder withFill(boolean withFill) {
            this.withFill = withFill;
            return this;
        }

        public Builder withStroke(boolean withStroke) {
            this.withStroke = withStroke;
            return this;
        }
    }

    /**
     * Receives the id that was given to add for the shot that was tapped.
     */
    public interface OnClickListener {
        void onShotClicked(long shotId);
    }
}
