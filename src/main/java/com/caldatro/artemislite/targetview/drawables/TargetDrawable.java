/*
 * Base class for layers drawn over the target view, holding the matrices that convert between
 * viewport, bitmap and shot coordinates. Owners set the matrices and call onPrepareDraw and
 * onDraw; subclasses supply the actual preparation and drawing. Touch events are mapped from
 * viewport into bitmap coordinates and dispatched to onDown, onMove or onUp, which by default
 * consume nothing. As an Observable it notifies observers after each prepare, but only if a matrix
 * setter or visibility change marked it changed since the last notification.
 */
package com.caldatro.artemislite.targetview.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.caldatro.artemislite.targetview.TargetViewState;

import java.util.Observable;

public abstract class TargetDrawable extends Observable {

    private static final String TAG = "TargetDrawable";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Each matrix setter copies its argument with Matrix.set, so later changes to the caller's
     * Matrix have no effect here.
     */
    protected final Matrix matrix_bitmap2viewport = new Matrix();
    protected final Matrix matrix_viewport2bitmap = new Matrix();
    protected final Matrix matrix_shot2bitmap = new Matrix();
    protected final Matrix matrix_bitmap2shot = new Matrix();

    /**
     * Stored and returned for callers only; nothing here orders drawing by it.
     */
    private int layer = 0;
    private boolean show = true;

    /**
     * False while detached from a window, and visibility requests are ignored then.
     */
    private boolean isActive;
    private boolean drawWhenPan;
    private boolean drawWhenZoom;

    protected final Context context;

    protected TargetDrawable(Context context) {
        this.context = context;
        isActive = true;
        drawWhenPan = true;
        drawWhenZoom = true;
    }

    /**
     * Skips drawing when hidden, or in PAN or ZOOM mode when the subclass switched that mode off.
     */
    public final void onDraw(Canvas canvas, TargetViewState.Mode mode) {
        if (!show) return;
        if (!drawWhenPan && mode == TargetViewState.Mode.PAN) return;
        if (!drawWhenZoom && mode == TargetViewState.Mode.ZOOM) return;

        onDrawableDraw(canvas, mode);
    }

    public final void onPrepareDraw() {
        onDrawablePrepareDraw();
        // Observable notifies only if setChanged was called since the last notification, and
        // clears that flag afterwards.
        this.notifyObservers();
    }

    public boolean onTouch(View v, MotionEvent event) {

        final int action = event.getAction();

        // The unmapped viewport point is passed on as pointTarget.
        float[] pointViewport = {event.getX(), event.getY()};
        float[] pointBitmap = new float[2];
        matrix_viewport2bitmap.mapPoints(pointBitmap, pointViewport);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return onDown(v, pointBitmap, pointViewport);
            case MotionEvent.ACTION_MOVE:
                return onMove(v, pointBitmap, pointViewport);
            case MotionEvent.ACTION_UP:
                return onUp(v, pointBitmap, pointViewport);
            // Any other action, including cancel, is not handled and returns false.
            default:
                return false;
        }
    }

    /**
     * The default handlers return false, leaving the touch to other handlers.
     */
    public boolean onDown(View v, float[] pointBitmap, float[] pointTarget) {
        return false;
    }

    public boolean onMove(View v, float[] pointBitmap, float[] pointTarget) {
        return false;
    }

    public boolean onUp(View v, float[] pointBitmap, float[] pointTarget) {
        return false;
    }

    public abstract void onDrawableDraw(Canvas canvas, TargetViewState.Mode mode);

    public abstract void onDrawablePrepareDraw();

    protected void setDrawWhenPan(boolean drawWhenPan) {
        this.drawWhenPan = drawWhenPan;
    }

    protected void setDrawWhenZoom(boolean drawWhenZoom) {
        this.drawWhenZoom = drawWhenZoom;
    }

    @Override
    public void setChanged() {
        super.setChanged();
    }

    public void setMatrix_b_s(Matrix completeMatrix) {
        this.matrix_bitmap2shot.set(completeMatrix);
        setChanged();
    }

    public void setMatrix_b_v(Matrix completeMatrix) {
        this.matrix_bitmap2viewport.set(completeMatrix);
        setChanged();
    }

    public void setMatrix_s_b(Matrix completeMatrix) {
        this.matrix_shot2bitmap.set(completeMatrix);
        setChanged();
    }

    public void setMatrix_v_b(Matrix completeMatrix) {
        this.matrix_viewport2bitmap.set(completeMatrix);
        setChanged();
    }

    /**
     * Ignored while detached; only an actual change of visibility marks the drawable changed.
     */
    public void visible(boolean show) {
        if (!isActive) return;
        final boolean changed = show != this.show;
        this.show = show;
        if (changed) setChanged();
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public boolean isVisible() {
        return show;
    }

    public void onAttachedToWindow() {
        isActive = true;
    }

    public void onDetachedFromWindow() {
        isActive = false;
    }
}
