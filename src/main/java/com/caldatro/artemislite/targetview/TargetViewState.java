package com.caldatro.artemislite.targetview;

import java.util.Observable;

/**
 * Pan, zoom and touch mode of a TargetView. Pan is the bitmap point shown in the view centre, as
 * a fraction of the bitmap (0.5, 0.5 is its middle). Zoom 1 fits the whole bitmap in the view.
 * Setters mark the state changed; observers hear of it on notifyObservers().
 */
public class TargetViewState extends Observable {

    public enum Mode {
        UNDEFINED, PAN, ZOOM
    }

    private float panX = 0.5f;
    private float panY = 0.5f;
    private float zoom = 1.0f;
    private Mode mode = Mode.UNDEFINED;
    private float onDownTouchX;
    private float onDownTouchY;

    public float getPanX() {
        return panX;
    }

    public float getPanY() {
        return panY;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Zoom along x for the given aspect quotient. Only the axis along which the bitmap is the
     * more elongated one fits at zoom 1; the other axis is scaled so both keep one pixel ratio.
     */
    public float getZoomX(float aspectQuotient) {
        return Math.min(zoom, zoom * aspectQuotient);
    }

    public float getZoomY(float aspectQuotient) {
        return Math.min(zoom, zoom / aspectQuotient);
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * View coordinates (pixels) of the touch that started the current gesture.
     */
    public float getOnDownTouchX() {
        return onDownTouchX;
    }

    public float getOnDownTouchY() {
        return onDownTouchY;
    }

    public void setPanX(float panX) {
        if (this.panX != panX) {
            this.panX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (this.panY != panY) {
            this.panY = panY;
            setChanged();
        }
    }

    public void setZoom(float zoom) {
        if (this.zoom != zoom) {
            this.zoom = zoom;
            setChanged();
        }
    }

    public void setMode(Mode mode) {
        if (this.mode != mode) {
            this.mode = mode;
            setChanged();
        }
    }

    public void setOnDownTouch(float x, float y) {
        onDownTouchX = x;
        onDownTouchY = y;
        setChanged();
    }
}
