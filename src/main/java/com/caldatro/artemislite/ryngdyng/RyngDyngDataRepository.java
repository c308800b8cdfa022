/*
 * Holds the latest known device state, the last hit and the last error text, and reports changes
 * by calling registered listeners directly, in registration order, on the caller's thread. Most
 * setters compare with the stored value and notify only on a real change. The two hit methods
 * notify on every call. The detection flags feed a derived DetectionState that is announced only
 * when it changes.
 */
package com.caldatro.artemislite.ryngdyng;

import com.caldatro.artemislite.ryngdyng.message.response.Hit;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RyngDyngDataRepository {
    private static final String TAG = "RyngDyngDataRepository";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Iterated by every notification; a listener that registers or unregisters from inside a
     * callback makes the for-each loop throw ConcurrentModificationException.
     */
    private final List<RyngDyngDataRepositoryListener> listeners;

    private ConnectionState connectionState;
    private boolean processing;
    /**
     * Derived only by computeDetectionState from detectionActive and detectionPaused; it has no
     * setter of its own.
     */
    private DetectionState detectionState;
    private boolean detectionActive;
    private boolean detectionPaused;
    private String errorMessage;
    private Hit hit;
    private boolean fastMode;
    private boolean locked;
    private boolean chessboardCalibrated;
    private boolean targetsFound;
    private boolean calibrationMoved;

    public enum ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
    }

    public enum DetectionState {
        OFF,
        PERSON_DETECTTED,
        DETECTING,
    }

    /**
     * Start values describe a device that has reported nothing yet; errorMessage starts non-null,
     * which the equals call in setErrorMessage relies on.
     */
    public RyngDyngDataRepository() {
        super();
        listeners = new ArrayList<>();
        connectionState = ConnectionState.DISCONNECTED;
        processing = false;
        detectionState = DetectionState.OFF;
        detectionActive = false;
        detectionPaused = false;
        errorMessage = "";
        hit = null;
        fastMode = false;
        locked = false;
        chessboardCalibrated = false;
        targetsFound = false;
        calibrationMoved = false;
    }

    /**
     * Worked cases: active false gives OFF whatever paused is, active true with paused false gives
     * DETECTING, and both true gives PERSON_DETECTTED. Listeners hear only changes of the derived
     * value, so flipping paused while inactive notifies nobody.
     */
    private void computeDetectionState() {
        DetectionState newDetectionState = detectionActive ?
            (detectionPaused ? DetectionState.PERSON_DETECTTED : DetectionState.DETECTING)
            : DetectionState.OFF;

        if (detectionState != newDetectionState) {
            detectionState = newDetectionState;
            for (RyngDyngDataRepositoryListener listener : listeners) {
                listener.onDetectionStateChange(detectionState);
            }
        }
    }

    /**
     * Corrected and detected hits share one field, so getLastHit returns whichever arrived last.
     * Listeners are called on every call, even for an equal hit, and null throws
     * NullPointerException.
     */
    public void hitCorrected(Hit l_hit) {
        Objects.requireNonNull(l_hit);
        hit = l_hit;
        for (RyngDyngDataRepositoryListener listener : listeners) {
            listener.onHitCorrected(hit);
        }
    }

    public void hitDetected(Hit l_hit) {
        Objects.requireNonNull(l_hit);
        hit = l_hit;
        for (RyngDyngDataRepositoryListener listener : listeners) {
            listener.onHitDetected(hit);
        }
    }

    public void setCalibrationMoved(boolean value) {
        if (calibrationMoved != value) {
            calibrationMoved = value;
            for (RyngDyngDataRepositoryListener listener : listeners) {
                listener.onCalibrationMovedChange(calibrationMoved);
            }
        }
    }

    public void setChessboardCalibrated(boolean value) {
        if (chessboardCalibrated != value) {
            chessboardCalibrated = value;
            for (RyngDyngDataRepositoryListener listener : listeners) {
                listener.onChessboardCalibratedChange(chessboardCalibrated);
            }
        }
    }

    /**
     * Null throws NullPointerException; setting the current state again notifies nobody.
     */
    public void setConnectionState(ConnectionState newConnectionState) {
        Objects.requireNonNull(newConnectionState);
        if (connectionState != newConnectionState) {
            connectionState = newConnectionState;
            for (RyngDyngDataRepositoryListener listener : listeners) {
                listener.onConnectionStateChange(connectionState);
            }
        }
    }

    /**
     * Stores the flag unconditionally; a notification comes only from computeDetectionState, and
     * only when the derived state changes.
     */
    public void setDetectionActive(boolean value) {
        detectionActive = value;
        computeDetectionState();
    }

    public void setDetectionPaused(boolean value) {
        detectionPaused = value;
        computeDetectionState();
    }

    /**
     * Null is rejected. Because messages are compared by text, repeating the same message is
     * silent, and since the field starts empty a first empty message notifies nobody.
     */
    public void setErrorMessage(String newErrorMessage) {
        Objects.requireNonNull(newErrorMessage);
        if (!errorMessage.equals(newErrorMessage)) {
            errorMessage = newErrorMessage;
            for (RyngDyngDataRepositoryListener listener : listeners) {
                listener.onErrorMessageChange(errorMessage);
            }
        }
    }

    public void setFastMode(boolean value) {
        if (fastMode != value) {
            fastMode = value;
            for (RyngDyngDataRepositoryListener listener : listeners) {
                listener.onFastModeChange(fastMode);
            }
        }
    }

    public void setLocked(boolean value) {
        if (locked != value) {
            locked = value;
            for (RyngDyngDataRepositoryListener listener : listeners) {
                listener.onLockedChange(locked);
            }
        }
    }

    public void setProcessing(boolean value) {
        if (processing != value) {
            processing = value;
            for (RyngDyngDataRepositoryListener listener : listeners) {
                listener.onProcessingChange(processing);
            }
        }
    }

    public void setTargetsFound(boolean value) {
        if (targetsFound != value) {
            targetsFound = value;
            for (RyngDyngDataRepositoryListener listener : listeners) {
                listener.onTargetsFoundChange(targetsFound);
            }
        }
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public DetectionState getDetectionState() {
        return detectionState;
    }

    public String getLastErrorMessage() {
        return errorMessage;
    }

    public Hit getLastHit() {
        return hit;
    }

    public boolean isCalibrationMoved() {
        return calibrationMoved;
    }

    public boolean isChessboardCalibrated() {
        return chessboardCalibrated;
    }

    public boolean isFastMode() {
        return fastMode;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean isTargetsFound() {
        return targetsFound;
    }

    /**
     * Null is ignored; adding the same listener twice is allowed, and it then receives every
     * callback twice.
     */
    public void registerListener(RyngDyngDataRepositoryListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * List.remove drops only the first occurrence, so a listener registered twice needs two calls
     * to stop hearing callbacks.
     */
    public void unregisterListener(RyngDyngDataRepositoryListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
