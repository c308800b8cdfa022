/*
 * Draws a target face bitmap panned and zoomed according to a TargetViewState, then draws layered
 * TargetDrawables over it and, in zoom mode, a zoom bar at the touch-down point. The view observes
 * its state and every added drawable, and any notification only invalidates it so that onDraw
 * repaints. onLayout and setTargetFaceBitmap keep an AspectQuotient current, which feeds the
 * state's zoom getters. Each draw builds a bitmap-to-view matrix and its inverse and hands both to
 * the drawables.
 */
package com.caldatro.artemislite.targetview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.targetview.drawables.TargetDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;

import util.Preconditions;

public class TargetView extends View implements Observer {
    @SuppressWarnings("unused")
    private static final String TAG = "TargetView";
    @SuppressWarnings("unused")
    private static final boolean LOCAL_LOGV = false;

    private Bitmap bitmap;
    private TargetViewState targetViewState;

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint;

    /**
     * These are reused by every onDraw so drawing allocates nothing: the bitmap region shown and
     * the view region it lands in.
     */
    private final Rect rectSrc = new Rect();
    private final Rect rectDst = new Rect();

    private final AspectQuotient aspectQuotient = new AspectQuotient();


    /**
     * Bitmap-to-view mapping and its inverse, rebuilt on each draw and passed to every visible
     * drawable.
     */
    private final Matrix matrix_b_v              = new Matrix();
    private final Matrix matrix_v_b              = new Matrix();

    private final RectF  rectFSrc                = new RectF();
    private final RectF  rectFDst                = new RectF();

    private int top;
    @SuppressWarnings("WeakerAccess")
    private int left;

    private final ArrayList<TargetDrawable> targetDrawables = new ArrayList<>();
    private static final TargetDrawableComparator targetDrawableComparator = new TargetDrawableComparator();

    private final Drawable zoomBar;
    private final float zoomBarRatio;

    @SuppressWarnings("WeakerAccess")
    private String title;

    public TargetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TargetView);

        CharSequence titleString = styledAttrs.getString(1);
        if (titleString != null) {
            setTitle(titleString.toString());
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Resources res = getResources();
        // Text and outline colours come from the default shared preferences; both paints share
        // size and centring so the outline lines up with the text.
        titlePaint.setColor(prefs.getInt("color_analysis_mview_title", 0));
        titlePaint.setTextSize(res.getDimension(R.dimen.targetface_text_size));
        titlePaint.setTextAlign(Paint.Align.CENTER);

        titleStrokePaint.setColor(prefs.getInt("color_analysis_mview_title_stroke", 0));
        titleStrokePaint.setTextSize(res.getDimension(R.dimen.targetface_text_size));
        titleStrokePaint.setTextAlign(Paint.Align.CENTER);
        titleStrokePaint.setStyle(Paint.Style.STROKE);
        titleStrokePaint.setStrokeWidth(res.getDimension(R.dimen.targetface_text_strokewidth));

        styledAttrs.recycle();

        zoomBar = ContextCompat.getDrawable(context, R.drawable.zoombar);
        Preconditions.checkNotNull(zoomBar);
        zoomBarRatio = (float) zoomBar.getIntrinsicWidth() / (float) zoomBar.getIntrinsicHeight();
    }

    public void addTargetDrawable(TargetDrawable targetDrawable, int layer) {
        targetDrawable.setLayer(layer);
        // Collections.sort is stable, so among equal layers a later-added drawable stays later and
        // draws on top.
        targetDrawables.add(targetDrawable);

        targetDrawable.addObserver(this);

        // keep TargetDrawables sorted according to layer
        Collections.sort(targetDrawables, targetDrawableComparator);

        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        for (TargetDrawable targetDrawable : targetDrawables) {
            targetDrawable.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        for (TargetDrawable targetDrawable : targetDrawables) {
            targetDrawable.onDetachedFromWindow();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setTargetViewState and setTargetFaceBitmap have both run, and
        // never from a recycled bitmap.
        if (targetViewState == null) {
            return;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float currentAspectQuotient = aspectQuotient.get();

        int vWidth        = getWidth();
        int vHeight       = getHeight();
        int bWidth        = bitmap.getWidth();
        int bHeight       = bitmap.getHeight();

        float panX        = targetViewState.getPanX();
        float panY        = targetViewState.getPanY();
        // Converts the state's zoom into view pixels per bitmap pixel: a 400-wide view on an
        // 800-wide bitmap at state zoom 1 gives 0.5, which shows the whole width.
        float zoomX       = targetViewState.getZoomX(currentAspectQuotient) * (float) vWidth / (float) bWidth;
        float zoomY       = targetViewState.getZoomY(currentAspectQuotient) * (float) vHeight / (float) bHeight;

        // 1: figure out which part of the Bitmap we should try to display in the View
        rectSrc.left = (int) (panX * bWidth - vWidth / (zoomX*2));
        // Pan is the centre as a fraction of the bitmap; with panX 0.5, bWidth 800, vWidth 400 and
        // zoomX 0.5, left is 400 − 400 = 0 and right is 0 + 800 = 800.
        rectSrc.top = (int) (panY * bHeight - vHeight / (zoomY*2));
        rectSrc.right = (int) (rectSrc.left + vWidth / zoomX);
        rectSrc.bottom = (int) (rectSrc.top + vHeight / zoomY);

        // 2: figure out which part of the View we will attempt to draw the Bitmap in
        rectDst.left = getLeft() - left;
        // Because onLayout stores left and top, this spans 0..width and 0..height in the view's
        // own coordinates.
        rectDst.top = getTop() - top;
        rectDst.right = getRight() - left;
        rectDst.bottom = getBottom() - top;

        // 3: if the destination is ending up outside of the View, rectify...
        if (rectSrc.left < 0) {
            // Each overflow is cut from the source, and the same amount scaled by zoom is cut from
            // the destination, so the scale is kept: a source left of −100 at zoomX 0.5 moves the
            // destination left in by 50 pixels.
            rectDst.left += -rectSrc.left * zoomX;
            rectSrc.left = 0;
        }
        if (rectSrc.right > bWidth) {
            rectDst.right -= (rectSrc.right - bWidth) * zoomX;
            rectSrc.right = bWidth;
        }
        if (rectSrc.top < 0) {
            rectDst.top += -rectSrc.top * zoomY;
            rectSrc.top = 0;
        }
        if (rectSrc.bottom > bHeight) {
            rectDst.bottom -= (rectSrc.bottom - bHeight) * zoomY;
            rectSrc.bottom = bHeight;
        }

        canvas.drawBitmap(bitmap, rectSrc, rectDst, bitmapPaint);

        if (title != null) {
            float titleX = (float) getWidth() / 2f;
            float titleY = titlePaint.getTextSize() + 2;

            // The stroke is drawn first and the fill over it, so the text shows with an outline;
            // the baseline sits two pixels below one text height from the top.
            canvas.drawText(title, titleX, titleY, titleStrokePaint);
            canvas.drawText(title, titleX, titleY, titlePaint);
        }

        rectFSrc.set(rectSrc);
        rectFDst.set(rectDst);

        // After the clipping above, source and destination keep one scale per axis, so FILL gives
        // the same mapping used to draw the bitmap, up to whole-pixel rounding.
        matrix_b_v.setRectToRect(rectFSrc, rectFDst, Matrix.ScaleToFit.FILL);
        matrix_b_v.invert(matrix_v_b);

        // Drawables run in ascending layer order, so higher layers paint over lower ones;
        // invisible drawables are skipped and receive no matrices.
        for (int i=0; i < targetDrawables.size(); i++) {
            TargetDrawable targetDrawable = targetDrawables.get(i);

            if (targetDrawable.isVisible()) {
                targetDrawable.setMatrix_b_v(matrix_b_v);
                targetDrawable.setMatrix_v_b(matrix_v_b);

                targetDrawable.onDraw(canvas, targetViewState.getMode());
            }
        }

        if (targetViewState.getMode() == TargetViewState.Mode.ZOOM) {
            float x = targetViewState.getOnDownTouchX();
            float y = targetViewState.getOnDownTouchY();

            // h is half the bar height, so the whole bar is 30% of the drawn bitmap height: a
            // 1000-pixel destination gives h 150 and a 300-pixel bar centred on the touch-down
            // point.
            float h = (float) (0.30 * rectDst.height() / 2.0);
            float w = zoomBarRatio * h;

            zoomBar.setBounds(
                    (int) (x - w),
                    (int) (y - h),
                    (int) (x + w),
                    (int) (y + h));

            zoomBar.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int newLeft, int newTop, int newRight, int newBottom) {
        super.onLayout(changed, newLeft, newTop, newRight, newBottom);

        if (bitmap == null) {
            return;
        }

        top = newTop;
        left = newLeft;

        aspectQuotient.updateAspectQuotient(
                (float) (newRight - newLeft),
                (float) (newBottom - newTop),
                (float) bitmap.getWidth(),
                (float) bitmap.getHeight());

        // Observers hear of this only when the quotient actually changed, since
        // updateAspectQuotient marks a change only then.
        aspectQuotient.notifyObservers();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the full size from both specs whatever their mode, so the view fills the space its
        // parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    public void removeTargetDrawable(TargetDrawable targetDrawable) {
        // Only a drawable that was in the list is unsubscribed; a window token means the view is
        // attached, so the drawable gets the detach call it will no longer receive from
        // onDetachedFromWindow.
        if (targetDrawables.remove(targetDrawable)) {
            targetDrawable.deleteObserver(this);
            if (getWindowToken() != null) {
                targetDrawable.onDetachedFromWindow();
            }
        }
        invalidate();
    }

    public void restoreViewState(SharedPreferences sharedPreferences) {
        if (targetViewState != null) {
            // The defaults centre the face at zoom 1 when nothing was saved; these keys must match
            // the ones written by saveViewState.
            targetViewState.setPanX(sharedPreferences.getFloat("pan_x", 0.5f));
            targetViewState.setPanY(sharedPreferences.getFloat("pan_y", 0.5f));
            targetViewState.setZoom(sharedPreferences.getFloat("zoom", 1.0f));

            targetViewState.notifyObservers();
        }
    }

    public void saveViewState(SharedPreferences sharedPreferences) {
        if (targetViewState != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat("pan_x", targetViewState.getPanX());
            editor.putFloat("pan_y", targetViewState.getPanY());
            editor.putFloat("zoom", targetViewState.getZoom());
            editor.apply();
        }
    }

    public void setTargetFaceBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

        // The bitmap must be non-null. Before the first layout, width and height are 0, so the
        // quotient here is NaN, and requestLayout leads onLayout to recompute it.
        aspectQuotient.updateAspectQuotient(
                (float) getWidth(),
                (float) getHeight(),
                (float) this.bitmap.getWidth(),
                (float) this.bitmap.getHeight());

        aspectQuotient.notifyObservers();

        requestLayout();
    }

    public void setTargetViewState(TargetViewState targetViewState) {
        if (this.targetViewState != null) {
            // Unsubscribes from the old state so it no longer triggers redraws; the new state must
            // be non-null.
            this.targetViewState.deleteObserver(this);
        }

        this.targetViewState = targetViewState;
        this.targetViewState.addObserver(this);

        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public AspectQuotient getAspectQuotient() {
        return aspectQuotient;
    }

    @Override
    public void update(Observable observable, Object o) {
        invalidate();
    }

    static class TargetDrawableComparator implements Comparator<TargetDrawable> {
        @Override
        public int compare(TargetDrawable lhs, TargetDrawable rhs) {
            // Sorts ascending by layer, so lower layers come first and draw first.
            return Integer.compare(lhs.getLayer(), rhs.getLayer());
        }
    }
}
