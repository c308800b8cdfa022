/*
 * Base class for a motion sensor backend. A subclass supplies capability checks, connect and
 * disconnect, streaming and logging control, per-shot requests, its permissions and its type. The
 * protected helpers forward the context, errors and hints through the MotionController given at
 * construction, which must not be null. Sensors therefore report back only through that
 * controller.
 */
package com.caldatro.artemislite.motion;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.helper.Hint;

import java.util.Objects;

public abstract class MotionSensor {
    /**
     * Shared with subclasses; every helper below delegates to it.
     */
    protected final MotionController motionController;

    protected MotionSensor(@NonNull MotionController motionController) {
        Objects.requireNonNull(motionController);
        this.motionController = motionController;
    }

    /**
     * Subclasses get their context from the controller instead of holding one themselves.
     */
    protected Context getAppContext() {
        return motionController.getAppContext();
    }

    protected void onError(@NonNull String message) {
        motionController.onError(message);
    }

    /**
     * Wraps the three strings in a Hint before passing it to the controller; period carries no
     * non-null annotation, unlike the other two.
     */
    protected void onHint(@NonNull String title, @NonNull String info, String period) {
        motionController.onHint(new Hint(title, info, period));
    }

    protected abstract boolean canLogMotion();
    protected abstract boolean canProvideXiValue();
    protected abstract boolean canStreamMotion();

    protected abstract void connect();
    protected abstract void disconnect();

    protected abstract String[] getRequiredPermissions();
    protected abstract MotionSensorType getType();

    protected abstract void init();

    /**
     * The shot id and point are passed through to the subclass; the boolean result is left for
     * each implementation to define.
     */
    protected abstract boolean requestAimPatternForShotId(long shotId, @NonNull PointF xy);
    protected abstract boolean requestXiValueForShotId(long shotId);

    protected abstract void reset();

    protected abstract void startLogging();
    protected abstract void startStreaming();

    protected abstract void stopLogging();
    protected abstract void stopStreaming();

    protected abstract void requestSensorInfo();

}
