package com.caldatro.artemislite.targetview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.caldatro.artemislite.targetview.dynamics.SpringDynamics;

import java.util.Observable;
import java.util.Observer;

/**
 * Changes the pan and zoom of a TargetViewState, keeping the view on the bitmap. It needs no
 * view: the touch listener drives it and the TargetView observes the state. Pan and zoom changes
 * are given in fractions of the view size.
 */
public class TargetViewControl implements Observer {

    private static final float MAX_ZOOM = 16f;
    private static final int FLING_FRAME_MS = 16;
    private static final float REST_VELOCITY = 0.01f;
    private static final float REST_POSITION = 0.001f;

    private final TargetViewState targetViewState = new TargetViewState();
    private AspectQuotient aspectQuotient;
    private float minZoom = 1f;

    private final SpringDynamics panDynamicsX = new SpringDynamics();
    private final SpringDynamics panDynamicsY = new SpringDynamics();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            panDynamicsX.update(now);
            panDynamicsY.update(now);
            targetViewState.setPanX(panDynamicsX.getPosition());
            targetViewState.setPanY(panDynamicsY.getPosition());

            final boolean atRest = panDynamicsX.isAtRest(REST_VELOCITY, REST_POSITION)
                    && panDynamicsY.isAtRest(REST_VELOCITY, REST_POSITION);
            if (atRest) {
                limitPan();
            } else {
                handler.postDelayed(this, FLING_FRAME_MS);
            }
            targetViewState.notifyObservers();
        }
    };

    public TargetViewControl() {
        panDynamicsX.setFriction(4f);
        panDynamicsY.setFriction(4f);
        panDynamicsX.setSpring(50f, 1f);
        panDynamicsY.setSpring(50f, 1f);
    }

    public TargetViewState getTargetViewState() {
        return targetViewState;
    }

    /**
     * The view's aspect quotient decides how far each axis can pan. The pan is limited again
     * whenever it changes.
     */
    public void setAspectQuotient(AspectQuotient aspectQuotient) {
        if (this.aspectQuotient != null) {
            this.aspectQuotient.deleteObserver(this);
        }
        this.aspectQuotient = aspectQuotient;
        this.aspectQuotient.addObserver(this);
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    /**
     * Moves the view by a fraction of its size; dx = 0.1 shows the part of the bitmap a tenth of
     * the view width to the right.
     */
    public void pan(float dx, float dy) {
        final float aq = getAspectQuotient();
        targetViewState.setPanX(targetViewState.getPanX() + dx / targetViewState.getZoomX(aq));
        targetViewState.setPanY(targetViewState.getPanY() + dy / targetViewState.getZoomY(aq));
        limitPan();
        targetViewState.notifyObservers();
    }

    /**
     * Multiplies the zoom by f, keeping the bitmap point under (x, y) in place; x and y are
     * fractions of the view size.
     */
    public void zoom(float f, float x, float y) {
        final float aq = getAspectQuotient();
        final float prevZoomX = targetViewState.getZoomX(aq);
        final float prevZoomY = targetViewState.getZoomY(aq);

        targetViewState.setZoom(Math.max(minZoom, Math.min(MAX_ZOOM, targetViewState.getZoom() * f)));

        final float newZoomX = targetViewState.getZoomX(aq);
        final float newZoomY = targetViewState.getZoomY(aq);
        targetViewState.setPanX(targetViewState.getPanX() + (x - 0.5f) * (1f / prevZoomX - 1f / newZoomX));
        targetViewState.setPanY(targetViewState.getPanY() + (y - 0.5f) * (1f / prevZoomY - 1f / newZoomY));

        limitPan();
        targetViewState.notifyObservers();
    }

    /**
     * Lets the pan run on with the given velocity (view sizes per second) and slow down; a pan
     * outside its limits springs back.
     */
    public void startFling(float vx, float vy) {
        final float aq = getAspectQuotient();
        final long now = SystemClock.uptimeMillis();

        panDynamicsX.setState(targetViewState.getPanX(), vx / targetViewState.getZoomX(aq), now);
        panDynamicsY.setState(targetViewState.getPanY(), vy / targetViewState.getZoomY(aq), now);
        panDynamicsX.setMinPosition(getMinPan(targetViewState.getZoomX(aq)));
        panDynamicsX.setMaxPosition(getMaxPan(targetViewState.getZoomX(aq)));
        panDynamicsY.setMinPosition(getMinPan(targetViewState.getZoomY(aq)));
        panDynamicsY.setMaxPosition(getMaxPan(targetViewState.getZoomY(aq)));

        handler.removeCallbacks(flingRunnable);
        handler.postDelayed(flingRunnable, FLING_FRAME_MS);
    }

    public void stopFling() {
        handler.removeCallbacks(flingRunnable);
    }

    @Override
    public void update(Observable observable, Object data) {
        limitPan();
        targetViewState.notifyObservers();
    }

    /**
     * 1 until the view and bitmap sizes are known.
     */
    private float getAspectQuotient() {
        final float aq = (aspectQuotient == null) ? 1f : aspectQuotient.get();
        return (aq > 0f && !Float.isInfinite(aq)) ? aq : 1f;
    }

    /**
     * With zoom z along an axis the view shows 1/z of the bitmap, so its centre stays within
     * half of that from the bitmap's edges; at zoom 1 or less it stays in the middle.
     */
    private static float getMinPan(float zoom) {
        return Math.min(0.5f, 0.5f / zoom);
    }

    private static float getMaxPan(float zoom) {
        return Math.max(0.5f, 1f - 0.5f / zoom);
    }

    private void limitPan() {
        final float aq = getAspectQuotient();
        final float zoomX = targetViewState.getZoomX(aq);
        final float zoomY = targetViewState.getZoomY(aq);
        targetViewState.setPanX(Math.max(getMinPan(zoomX), Math.min(getMaxPan(zoomX), targetViewState.getPanX())));
        targetViewState.setPanY(Math.max(getMinPan(zoomY), Math.min(getMaxPan(zoomY), targetViewState.getPanY())));
    }
}
