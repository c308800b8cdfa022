/*
 * Turns a view's touch events into pan, zoom and fling calls on a TargetViewControl. The gesture's
 * mode is kept in the shared TargetViewState. It is UNDEFINED on the down event, then becomes PAN
 * once the finger moves past the touch slop, or ZOOM if the posted long-press callback runs first.
 * Up or cancel resets it. Between events the listener holds the down point, the last point and a
 * velocity tracker, which is recycled at the end of each gesture.
 */
package com.caldatro.artemislite.targetview;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.caldatro.artemislite.targetview.drawables.TargetDrawable;

import java.util.ArrayList;

/**
 * Touch handling of a TargetView. A touch goes first to the added drawables, top layer first; the
 * first that takes the down event gets the whole gesture. Otherwise dragging pans the view, and a
 * long press followed by an upward (downward) drag zooms in (out) around the pressed point. The
 * listener changes the TargetViewControl only; the view follows its state.
 */
public class TargetViewTouchListener implements View.OnTouchListener {

    /**
     * Zoom factor for a drag over the full view height.
     */
    private static final float ZOOM_PER_HEIGHT = 20f;

    private final TargetViewControl targetViewControl;
    private final int touchSlop;
    private final int longPressTimeout;

    private final ArrayList<LayeredDrawable> targetDrawables = new ArrayList<>();
    /**
     * Non-null while a drawable owns the current gesture; every later event of that gesture skips
     * pan and zoom.
     */
    private TargetDrawable touchedDrawable = null;

    private VelocityTracker velocityTracker;
    /**
     * Held only so the long-press callback has a view for haptic feedback.
     */
    private View touchedView;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    private static class LayeredDrawable {
        final TargetDrawable targetDrawable;
        final int layer;

        LayeredDrawable(TargetDrawable targetDrawable, int layer) {
            this.targetDrawable = targetDrawable;
            this.layer = layer;
        }
    }

    /**
     * Runs after the long-press timeout unless a pan or the finger lifting removes it first. Once
     * it sets ZOOM, later moves zoom instead of pan.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            final TargetViewState state = targetViewControl.getTargetViewState();
            state.setMode(TargetViewState.Mode.ZOOM);
            state.notifyObservers();
            if (touchedView != null) {
                touchedView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
    };

    public TargetViewTouchListener(Context context, TargetViewControl targetViewControl) {
        this.targetViewControl = targetViewControl;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
    }

    /**
     * Drawables on higher layers are asked first.
     */
    public void addTargetDrawable(TargetDrawable targetDrawable, int layer) {
        // Inserts before the first entry with a lower layer, so equal layers keep the order they
        // were added in. With layers [5, 3], a new 3 goes to index 2 and a new 4 to index 1.
        int i = 0;
        while (i < targetDrawables.size() && targetDrawables.get(i).layer >= layer) {
            i++;
        }
        targetDrawables.add(i, new LayeredDrawable(targetDrawable, layer));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final TargetViewState state = targetViewControl.getTargetViewState();
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling so it does not keep moving the view under the new finger.
                targetViewControl.stopFling();
                touchedDrawable = null;
                for (LayeredDrawable d : targetDrawables) {
                    if (d.targetDrawable.onTouch(v, event)) {
                        touchedDrawable = d.targetDrawable;
                        // Returning here skips the long press and velocity tracking, so a
                        // drawable's gesture never pans or zooms.
                        return true;
                    }
                }

                touchedView = v;
                downX = lastX = x;
                downY = lastY = y;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.clear();
                velocityTracker.addMovement(event);

                state.setMode(TargetViewState.Mode.UNDEFINED);
                state.setOnDownTouch(x, y);
                state.notifyObservers();
                v.postDelayed(longPressRunnable, longPressTimeout);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (touchedDrawable != null) {
                    return touchedDrawable.onTouch(v, event);
                }
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                // A view that has not been laid out has zero size; returning here avoids dividing
                // by it below.
                if (v.getWidth() == 0 || v.getHeight() == 0) {
                    return true;
                }

                // Slop is measured from the down point. A gesture already in ZOOM stays in ZOOM.
                if (state.getMode() == TargetViewState.Mode.UNDEFINED
                        && Math.hypot(x - downX, y - downY) > touchSlop) {
                    v.removeCallbacks(longPressRunnable);
                    state.setMode(TargetViewState.Mode.PAN);
                }

                if (state.getMode() == TargetViewState.Mode.PAN) {
                    // The delta is last minus current, so dragging right gives a negative dx and
                    // the content follows the finger.
                    targetViewControl.pan((lastX - x) / v.getWidth(), (lastY - y) / v.getHeight());
                } else if (state.getMode() == TargetViewState.Mode.ZOOM) {
                    // Dragging up half the view height multiplies the zoom by 20^0.5, about 4.47;
                    // dragging back down the same distance divides by it. The pressed point stays
                    // in place.
                    targetViewControl.zoom((float) Math.pow(ZOOM_PER_HEIGHT, (lastY - y) / v.getHeight()),
                            downX / v.getWidth(), downY / v.getHeight());
                }
                // Updated in every mode, so movement inside the slop before panning starts is
                // never applied.
                lastX = x;
                lastY = y;
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedDrawable != null) {
                    final TargetDrawable d = touchedDrawable;
                    touchedDrawable = null;
                    return d.onTouch(v, event);
                }
                v.removeCallbacks(longPressRunnable);

                if (state.getMode() == TargetViewState.Mode.PAN && velocityTracker != null
                        && v.getWidth() > 0 && v.getHeight() > 0) {
                    velocityTracker.addMovement(event);
                    // Velocities come out in pixels per second; negating them and dividing by the
                    // view size gives view sizes per second with the same sign as pan.
                    velocityTracker.computeCurrentVelocity(1000);
                    targetViewControl.startFling(-velocityTracker.getXVelocity() / v.getWidth(),
                            -velocityTracker.getYVelocity() / v.getHeight());
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchedView = null;

                state.setMode(TargetViewState.Mode.UNDEFINED);
                state.notifyObservers();
                return true;

            default:
                // Other actions, such as extra pointers, go only to a drawable that owns the
                // gesture; otherwise they are not consumed.
                return touchedDrawable != null && touchedDrawable.onTouch(v, event);
        }
    }
}
