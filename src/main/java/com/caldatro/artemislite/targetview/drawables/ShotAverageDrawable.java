/*
 * Draws the shot average and its spread as built by two passes. onDrawablePrepareDraw reads the
 * Average2D, builds the one- and two-standard-deviation shapes around the average in shot
 * coordinates and stores point and shapes after mapping them through matrix_shot2bitmap.
 * onDrawableDraw then maps those stored values through matrix_bitmap2viewport on every draw,
 * paints the enabled parts and places the texts around whatever it drew. The setters only change
 * paints, texts or flags and call setChanged; clear drops the shapes until the next prepare.
 */
package com.caldatro.artemislite.targetview.drawables;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.helper.Average2D;
import com.caldatro.artemislite.targetview.TargetViewState;

/**
 * Draws the average of shots: the area within one standard deviation around it (per side, so it
 * is egg-shaped for uneven groups), optional outlines at one (inner) and two (outer) standard
 * deviations, an optional symbol on the average, a title above and a subtitle below. The shapes
 * are built in shot coordinates from the Average2D in onDrawablePrepareDraw.
 */
public class ShotAverageDrawable extends TargetDrawable {

    private static final String TAG = "ShotAverageDrawable";
    private static final boolean LOCAL_LOGV = false;

    private final Average2D average;

    private final Path innerPath = new Path();
    private final Path outerPath = new Path();
    private final Path drawPath = new Path();

    private final Paint stdDevPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint symbolStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subTitleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The suffixes follow the mapping chain: pos_s holds the average in shot coordinates,
     * matrix_shot2bitmap turns it into pos_b, and matrix_bitmap2viewport turns that into pos_v;
     * the bounds pair likewise.
     */
    private final float[] pos_s = new float[2];
    private final float[] pos_b = new float[2];
    private final float[] pos_v = new float[2];
    private final RectF bounds_b = new RectF();
    private final RectF bounds_v = new RectF();

    /**
     * hasAverage needs at least one shot and hasStdDev at least two; both are set by the prepare
     * pass and read by the draw pass.
     */
    private boolean hasAverage = false;
    private boolean hasStdDev = false;
    private float symbolSize;

    private boolean withSymbol = false;
    private boolean withStdDev = true;
    private boolean withInner = true;
    private boolean withOuter = true;
    private boolean withTitle = false;
    private boolean withSubTitle = false;

    private String title = "";
    private String subTitle = "";

    public ShotAverageDrawable(Context context, Average2D average) {
        super(context);
        this.average = average;

        final Resources res = context.getResources();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        stdDevPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(res.getDimension(R.dimen.shotaveragedrawable_stddev_strokewidth));

        symbolPaint.setStyle(Paint.Style.FILL);
        symbolStrokePaint.setStyle(Paint.Style.STROKE);
        symbolStrokePaint.setStrokeWidth(res.getDimension(R.dimen.shotaveragedrawable_symbol_strokewidth));
        symbolStrokePaint.setColor(Color.BLACK);
        // Default symbol radius is twice the symbol stroke width, until setSymbolPaint replaces
        // it.
        symbolSize = 2f * res.getDimension(R.dimen.shotaveragedrawable_symbol_strokewidth);

        // Text in the target view's title colours
        final int textColor = prefs.getInt("color_analysis_mview_title", Color.WHITE);
        final int textStrokeColor = prefs.getInt("color_analysis_mview_title_stroke", Color.BLACK);
        setTextPaints(titlePaint, titleStrokePaint, textColor, textStrokeColor,
                res.getDimension(R.dimen.targetface_text_size), res.getDimension(R.dimen.targetface_text_strokewidth));
        setTextPaints(subTitlePaint, subTitleStrokePaint, textColor, textStrokeColor,
                res.getDimension(R.dimen.targetface_smalltext_size), res.getDimension(R.dimen.targetface_smalltext_strokewidth));

        // Gives the area, the outlines and the symbol fill their starting colour through the same
        // path that callers use later.
        setColor(Color.BLACK);
    }

    private static void setTextPaints(Paint fill, Paint stroke, int color, int strokeColor, float size, float strokeWidth) {
        fill.setColor(color);
        fill.setTextSize(size);
        fill.setTextAlign(Paint.Align.CENTER);
        stroke.setColor(strokeColor);
        stroke.setTextSize(size);
        stroke.setTextAlign(Paint.Align.CENTER);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(strokeWidth);
    }

    /**
     * Adds the shape reaching k standard deviations from p on each side: four quarter ellipses.
     */
    private static void addStdDevShape(Path path, PointF p, RectF sd, float k) {
        // sd's four fields serve as distances on each side, not as rectangle edges. Example with
        // sd left 2, top 1, right 4, bottom 3 and k 2: l 4, t 2, r 8, b 6; the path starts 8 right
        // of p, sweeps clockwise through the bottom (8 by 6), left (4 by 6), top (4 by 2) and back
        // to the right. Each arc starts where the last ended, so arcTo adds no connecting lines.
        final float l = k * sd.left, t = k * sd.top, r = k * sd.right, b = k * sd.bottom;
        path.moveTo(p.x + r, p.y);
        path.arcTo(new RectF(p.x - r, p.y - b, p.x + r, p.y + b), 0f, 90f);
        path.arcTo(new RectF(p.x - l, p.y - b, p.x + l, p.y + b), 90f, 90f);
        path.arcTo(new RectF(p.x - l, p.y - t, p.x + l, p.y + t), 180f, 90f);
        path.arcTo(new RectF(p.x - r, p.y - t, p.x + r, p.y + t), 270f, 90f);
        path.close();
    }

    /**
     * Forgets the shapes until the next prepare pass.
     */
    public void clear() {
        innerPath.rewind();
        outerPath.rewind();
        hasAverage = false;
        hasStdDev = false;
        setChanged();
    }

    @Override
    public void onDrawablePrepareDraw() {
        // addStdDevShape appends to the paths, so without rewinding, each prepare would stack
        // another shape onto the old one.
        innerPath.rewind();
        outerPath.rewind();

        // With no shots nothing is drawn; draw returns before using the stale pos_b.
        hasAverage = average.size() > 0;
        if (!hasAverage) {
            hasStdDev = false;
            return;
        }

        final PointF p = average.getAverage();
        pos_s[0] = p.x;
        pos_s[1] = p.y;
        matrix_shot2bitmap.mapPoints(pos_b, pos_s);

        // A single shot has a position but no spread, so only the symbol and texts can show.
        hasStdDev = average.size() > 1;
        if (hasStdDev) {
            final RectF sd = average.getNonUniformStdDev();
            addStdDevShape(innerPath, p, sd, 1f);
            addStdDevShape(outerPath, p, sd, 2f);
            // From here the paths stay in bitmap coordinates; only copies are mapped further.
            innerPath.transform(matrix_shot2bitmap);
            outerPath.transform(matrix_shot2bitmap);
        }
    }

    @Override
    public void onDrawableDraw(Canvas canvas, TargetViewState.Mode mode) {
        if (!hasAverage) return;

        // Bounds start as the bare average point, so with no shapes or symbol the title and
        // subtitle sit right on it.
        matrix_bitmap2viewport.mapPoints(pos_v, pos_b);
        bounds_v.set(pos_v[0], pos_v[1], pos_v[0], pos_v[1]);

        if (withStdDev && hasStdDev) {
            // The shape is copied into drawPath before the viewport mapping; transforming
            // innerPath itself would compound the mapping on every draw.
            drawPath.set(innerPath);
            drawPath.transform(matrix_bitmap2viewport);
            canvas.drawPath(drawPath, stdDevPaint);
            if (withInner) {
                canvas.drawPath(drawPath, outlinePaint);
            }
            if (withOuter) {
                drawPath.set(outerPath);
                drawPath.transform(matrix_bitmap2viewport);
                canvas.drawPath(drawPath, outlinePaint);
            }
            (withOuter ? outerPath : innerPath).computeBounds(bounds_b, true);
            matrix_bitmap2viewport.mapRect(bounds_v, bounds_b);
        }

        if (withSymbol) {
            canvas.drawCircle(pos_v[0], pos_v[1], symbolSize, symbolPaint);
            canvas.drawCircle(pos_v[0], pos_v[1], symbolSize, symbolStrokePaint);
            // Growing the bounds by the symbol keeps the texts clear of it.
            bounds_v.union(pos_v[0] - symbolSize, pos_v[1] - symbolSize, pos_v[0] + symbolSize, pos_v[1] + symbolSize);
        }

        if (withTitle && title.length() > 0) {
            // The baseline sits so the text's descent ends 2 pixels above the drawn parts: top
            // 100, descent 5 gives y 93. The stroke is painted first so the fill lies on top.
            final float y = bounds_v.top - titlePaint.descent() - 2f;
            canvas.drawText(title, pos_v[0], y, titleStrokePaint);
            canvas.drawText(title, pos_v[0], y, titlePaint);
        }

        if (withSubTitle && subTitle.length() > 0) {
            // ascent is negative, so subtracting it moves the baseline down: bottom 200, ascent
            // -20 gives y 222, with the text top at 202.
            final float y = bounds_v.bottom - subTitlePaint.ascent() + 2f;
            canvas.drawText(subTitle, pos_v[0], y, subTitleStrokePaint);
            canvas.drawText(subTitle, pos_v[0], y, subTitlePaint);
        }
    }

    /**
     * Colour of the standard deviation area and of the symbol; the outlines take it opaque.
     */
    public void setColor(int color) {
        stdDevPaint.setColor(color);
        // Color.rgb sets alpha to 255, so a half-transparent 0x80FF0000 area gets opaque
        // 0xFFFF0000 outlines.
        outlinePaint.setColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
        symbolPaint.setColor(color);
        setChanged();
    }

    public void setSymbolPaint(int color, int strokeColor, float size) {
        // A later setColor resets this fill colour but leaves the stroke colour and size.
        symbolPaint.setColor(color);
        symbolStrokePaint.setColor(strokeColor);
        symbolSize = size;
        setChanged();
    }

    public void setTitle(String title) {
        // Null turns into an empty string, which the draw pass skips.
        this.title = (title == null) ? "" : title;
        setChanged();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = (subTitle == null) ? "" : subTitle;
        setChanged();
    }

    public void drawSymbol(boolean withSymbol) {
        this.withSymbol = withSymbol;
        setChanged();
    }

    public void drawStdDev(boolean withStdDev) {
        this.withStdDev = withStdDev;
        setChanged();
    }

    public void drawInner(boolean withInner) {
        this.withInner = withInner;
        setChanged();
    }

    public void drawOuter(boolean withOuter) {
        this.withOuter = withOuter;
        setChanged();
    }

    public void drawTitle(boolean withTitle) {
        this.withTitle = withTitle;
        setChanged();
    }

    public void drawSubTitle(boolean withSubTitle) {
        this.withSubTitle = withSubTitle;
        setChanged();
    }
}
