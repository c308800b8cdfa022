/*
 * Holds the motion-sensor state shared by the controller, the sensor and UI listeners: connection
 * state with its error text, the latest hint, a bounded buffer of calibrated orientations, the
 * last detected shot orientation, device information and battery level. Setters store the value
 * and then call the matching method on every registered listener, directly on the caller's thread;
 * setState and setBatteryLevel skip unchanged values. Only the orientation buffer is guarded by a
 * lock, while the listener list and the other fields are not synchronized.
 */
package com.caldatro.artemislite.motion;

import android.util.Log;

import com.caldatro.artemislite.helper.Hint;
import com.caldatro.artemislite.motion.helper.Orientation;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("CanBeFinal")
public class MotionDataRepository {

    /**
     * When the buffer is full, add drops the oldest orientation before appending, so the 101st
     * sample evicts the first.
     */
    private static final int MAX_MOTION_BUFFER = 100;

    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "MotionDataRepository";

    public interface Listener {

        void onStateChange(MotionSensorState state);
        void onOrientation(Orientation orientation);
        void onShotDetection(Orientation orientation);
        void onHint(Hint hint);

        void onManufacturer(String manufacturer);
        void onModel(String model);
        void onSerialNumber(String serialNumber);
        void onFirmwareRevision(String firmwareRevision);
        void onHardwareRevision(String hardwareRevision);
        void onBatteryLevelChange(int percent);
    }

    /**
     * Null is ignored; registering the same listener twice makes it receive every event twice.
     */
    public void registerListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(Listener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void setState(MotionSensorState nextState) {
        Objects.requireNonNull(nextState);
        // Setting the current state again notifies no one and leaves the error text as it is.
        if (nextState == state)  {
            return;
        }
        state = nextState;
        // Leaving ERROR clears the error text, so getError is non-null only while in ERROR.
        if (state == MotionSensorState.ERROR) ; else error = null;
        for (Listener listener : listeners) {
            listener.onStateChange(state);
        }
    }

    public MotionSensorState getState() {
        return state;
    }

    /**
     * The text is stored before the state change; if the state is already ERROR, the message is
     * replaced but listeners are not notified again.
     */
    public void setError(String msg) {
        Objects.requireNonNull(msg);
        error = msg;
        setState(MotionSensorState.ERROR);
    }

    public String getError() {
        return error;
    }

    public void setHint(Hint hint) {
        Objects.requireNonNull(hint);
        this.hint = hint;
        for (Listener listener : listeners) {
            listener.onHint(hint);
        }
    }

    public Hint getHint() {
        return hint;
    }

    public void add(Orientation orientation) {
        synchronized (motion) {
            if (motion.size() == MAX_MOTION_BUFFER) {
                motion.removeFirst();
            }
            motion.offer(orientation);
        }
        // Listeners run after the lock is released, so a slow listener does not hold up other
        // users of the buffer.
        for (Listener listener : listeners) {
            listener.onOrientation(orientation);
        }
    }

    public void clear() {
        clearOrientation();
        clearShot();
        clearBattery();
        clearDeviceInfo();
    }

    public void clearOrientation() {
        synchronized (motion) {
            motion.clear();
        }
    }

    public Orientation getLastOrientation() {
        return motion.peekLast();
    }

    /**
     * Listeners receive null, which tells them no shot orientation is pending.
     */
    public void clearShot() {
        shotOrientation = null;
        for (Listener listener : listeners) {
            listener.onShotDetection(null);
        }
    }

    public void setShot(Orientation orientation) {
        Objects.requireNonNull(orientation);
        shotOrientation = orientation;
        for (Listener listener : listeners) {
            listener.onShotDetection(shotOrientation);
        }
    }

    public Orientation getShotOrientation() {
        return shotOrientation;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        for (Listener listener : listeners) {
            listener.onManufacturer(manufacturer);
        }
    }
    public String getManufacturer() {
        return manufacturer;
    }
    public void setModel(String model) {
        this.model = model;
        for (Listener listener : listeners) {
            listener.onModel(model);
        }
    }
    public String getModel() {
        return model;
    }
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        for (Listener listener : listeners) {
            listener.onSerialNumber(serialNumber);
        }
    }
    public String getSerialNumber() {
        return serialNumber;
    }
    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
        for (Listener listener : listeners) {
            listener.onFirmwareRevision(firmwareRevision);
        }
    }
    public String getFirmwareRevision() {
        return firmwareRevision;
    }
    public void setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
        for (Listener listener : listeners) {
            listener.onHardwareRevision(hardwareRevision);
        }
    }
    public String getHardwareRevision() {
        return hardwareRevision;
    }
    /**
     * Each of the five fields is set to null, and listeners are notified of every one.
     */
    public void clearDeviceInfo() {
        setManufacturer(null);
        setModel(null);
        setSerialNumber(null);
        setFirmwareRevision(null);
        setHardwareRevision(null);
    }

    /**
     * Negative values become -1 and values above 100 become 100; for example, -5 gives -1 and 120
     * gives 100. Listeners hear only real changes.
     */
    public void setBatteryLevel(int percent) {
        int val = percent;
        if (val < 0) {
            val = -1;
        }
        if (val > 100) {
            val = 100;
        }
        if (val != this.batteryLevel) {
            this.batteryLevel = val;
            for (Listener listener : listeners) {
                listener.onBatteryLevelChange(this.batteryLevel);
            }
        }
    }
    public int getBatteryLevel() {
        return batteryLevel;
    }
    public void clearBattery() {
        setBatteryLevel(-1);
    }

    /**
     * Walks from newest to oldest and stops as soon as the gap to shotTime stops shrinking, so it
     * finds the nearest sample only when timestamps increase along the buffer; an empty buffer
     * returns null. Example: timestamps 100, 200 and 300 with shotTime 210 give gaps 90, 10 and
     * then 110, which stops the walk and returns 200. On a tie, the newer sample is kept because
     * the comparison is strict.
     */
    public Orientation getOrientation(long shotTime) {
        Log.v(TAG, "getOrientation(" + shotTime + ")");

        Orientation result = null;
        long minTimeDiff = 0;
        synchronized (motion) {
            Iterator<Orientation> it = motion.descendingIterator();
            while (it.hasNext()) {
                Orientation candidate = it.next();
                if (result == null
                        || Math.abs(candidate.getTimeStamp() - shotTime) < minTimeDiff) {
                    result = candidate;
                    minTimeDiff = Math.abs(candidate.getTimeStamp() - shotTime);
                } else {
                    break;
                }
            }
        }
        return result;
    }


    private final List<Listener> listeners = new ArrayList<>();
    private MotionSensorState state = MotionSensorState.OFF;
    /**
     * Ordered oldest first; add appends at the end.
     */
    private final Deque<Orientation> motion = new LinkedList<>();
    private String error = null;
    private Hint hint = null;
    private Orientation shotOrientation;

    private String manufacturer = null;
    private String model = null;
    private String serialNumber = null;
    private String firmwareRevision = null;
    private String hardwareRevision = null;

    private int batteryLevel = -1; // percent, -1 means unavailable
}
