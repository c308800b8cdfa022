package com.caldatro.artemislite.motion.repository;

import androidx.annotation.Nullable;

import com.caldatro.artemislite.helper.Hint;
import com.caldatro.artemislite.motion.MotionSensorState;
import com.caldatro.artemislite.motion.MotionSensorType;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * The data repository of Motion related data.<br>
 * All setters will dispatch the new value to the registered listeners
 */
public class MotionSensorDataRepository {
    private static final String TAG=MotionSensorDataRepository.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * Capacity of the orientation buffer. Once the deque holds 100 entries, add drops the oldest
     * one.
     */
    private static final int MAX_MOTION_BUFFER = 100;
    /**
     * Plain ArrayList. Registering or unregistering a listener from inside a callback while a
     * setter is iterating throws ConcurrentModificationException.
     */
    private final List<MotionSensorDataRepositoryListener> listeners;
    private MotionSensorState state;
    private MotionSensorType type;
    /**
     * Oldest orientation at the head, newest at the tail. add, clearOrientation and getOrientation
     * synchronize on this deque.
     */
    private final Deque<Orientation> motion;
    private String manufacturer;
    private String model;
    private String serialNumber;
    private String firmwareRevision;
    private String hardwareRevision;
    private int batteryLevel;
    private String error;
    private Orientation shotOrientation;
    private Hint hint;

    public MotionSensorDataRepository() {
        listeners = new ArrayList<>();
        type = MotionSensorType.NONE;
        state = MotionSensorState.NOT_SUPPORTED;
        motion = new LinkedList<>();
        manufacturer = null;
        model = null;
        serialNumber = null;
        firmwareRevision = null;
        hardwareRevision = null;
        // -1 means the battery level is unknown. It is the same value setBatteryLevel maps
        // negative input to.
        batteryLevel=-1;
        error = null;
        hint = null;
    }

    /**
     * Add a new orientation to the buffer and notify all registered listeners
     *
     * @param orientation the current orientation of the {@link com.caldatro.artemislite.motion.MotionSensor}
     */
    public void add(Orientation orientation) {
        synchronized (motion) {
            // Evict before offering so the size never exceeds MAX_MOTION_BUFFER. The equality test
            // holds because add is the only method that grows the deque.
            if (motion.size() == MAX_MOTION_BUFFER) motion.removeFirst();
            motion.offer(orientation);
        }

        // Listeners are called after the lock is released, so callbacks never run while holding
        // the deque lock.
        for (MotionSensorDataRepositoryListener listener : listeners) {
            listener.onOrientation(orientation);
        }
    }

    /**
     * Only the orientation buffer clears silently. The shot, device info, error and hint listeners
     * are notified with null. The battery listener is notified only if the level was not already
     * -1.
     */
    public void clear() {
        clearOrientation();
        clearShot();
        clearBattery();
        clearDeviceInfo();

        setError(null);
        setHint(null);
    }

    public void clearBattery() {
        setBatteryLevel(-1);
    }

    /**
     * clears all the static info of the sensor and only leaves present the Type and State
     */
    public void clearDeviceInfo() {
        setManufacturer(null);
        setModel(null);
        setSerialNumber(null);
        setFirmwareRevision(null);
        setHardwareRevision(null);
    }

    /**
     * No listener is notified of this.
     */
    public void clearOrientation() {
        synchronized (motion) {
            motion.clear();
        }
    }

    /**
     * Clears the shot orientation and notifies the listeners with {@code null}
     */
    public void clearShot() {
        shotOrientation = null;
        for (MotionSensorDataRepositoryListener listener : listeners) {
            listener.onShotDetection(null);
        }
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getError() {
        return error;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public Hint getHint() {
        return hint;
    }

    @Nullable
    public Orientation getLastOrientation() {
        return motion.peekLast();
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    /**
     * Get the orientation that fits most closely to the given timestamp
     *
     * @param timeStamp the timeStamp to search for
     * @return the orientation matching absolutely or most closely to the given timeStamp
     */
    @Nullable
    public Orientation getOrientation(long timeStamp) {
        // Walks from newest to oldest and stops once the distance no longer shrinks. This assumes
        // timestamps ascend along the deque. Example: buffer 100, 140, 180 queried with 150 checks
        // 180 (30), then 140 (10), then 100 (50 ≥ 10) and returns 140. On a tie the newer entry
        // wins. An empty buffer returns null.
        long deltaT = 0;
        Orientation best = null;
        synchronized (motion) {
            for (Iterator<Orientation> iterator = motion.descendingIterator(); iterator.hasNext(); ) {
                Orientation element = iterator.next();
                if ((best != null) && (Math.abs(element.getTimeStamp() - timeStamp) >= deltaT)) return best;
                deltaT = Math.abs(element.getTimeStamp() - timeStamp);
                best = element;
            }
        }
        return best;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @return the orientation at the time of the shot or {@code null}
     */
    @Nullable
    public Orientation getShotOrientation() {
        return shotOrientation;
    }

    public MotionSensorState getState() {
        return state;
    }

    public MotionSensorType getType() {
        return type;
    }

    public void registerListener(MotionSensorDataRepositoryListener listener) {
        // Null is ignored. Duplicates are not, so a listener registered twice receives every event
        // twice.
        if (listener != null) listeners.add(listener);
    }

    public void setBatteryLevel(int batteryLevel) {
        //cap battery values
        batteryLevel = batteryLevel < 0 ? -1 : batteryLevel;
        batteryLevel = batteryLevel > 100 ? 100 : batteryLevel;

        // Listeners hear only actual changes. Setting the same level again is silent.
        if (batteryLevel != this.batteryLevel) {
            this.batteryLevel = batteryLevel;
            for (MotionSensorDataRepositoryListener listener : listeners) {
                listener.onBatteryLevelChange(this.batteryLevel);
            }
        }
    }

    /**
     * Sets the error message and notify all registered listeners.
     *
     * @param error the error message, preferably a resource from {@link com.caldatro.artemislite.R.string}
     */
    public void setError(String error) {
        // Unlike battery, state and type, this setter notifies even when the value is unchanged.
        // The same holds for the other string and hint setters.
        this.error = error;
        for (MotionSensorDataRepositoryListener listener : listeners) {
            listener.onError(this.error);
        }
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
        for (MotionSensorDataRepositoryListener listener : listeners) {
            listener.onFirmwareRevision(this.firmwareRevision);
        }
    }

    public void setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
        for (MotionSensorDataRepositoryListener listener : listeners) {
            listener.onHardwareRevision(this.hardwareRevision);
        }
    }

    /**
     * Sets the hint to be displayed and notify all registered listeners.
     *
     * @param hint the hint to display to the user.
     */
    public void setHint(Hint hint) {
        this.hint = hint;
        for (MotionSensorDataRepositoryListener listener : listeners) {
            listener.onHint(this.hint);
        }
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        for (MotionSensorDataRepositoryListener listener : listeners) {
            listener.onManufacturer(this.manufacturer);
        }
    }

    public void setModel(String model) {
        this.model = model;
        for (MotionSensorDataRepositoryListener listener : listeners) {
            listener.onModel(this.model);
        }
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        for (MotionSensorDataRepositoryListener listener : listeners) {
            listener.onSerialNumber(this.serialNumber);
        }
    }

    /**
     * Sets the shot orientation and notifies all registered listeners
     *
     * @param shotOrientation the orientation the moment the shot was fired.
     */
    public void setShot(Orientation shotOrientation) {
        // Null is rejected here. clearShot is the only way to reset the shot to null.
        this.shotOrientation = Objects.requireNonNull(shotOrientation);
        for (MotionSensorDataRepositoryListener listener : listeners) {
            listener.onShotDetection(this.shotOrientation);
        }
    }

    public void setState(MotionSensorState state) {
        // Null throws before any comparison. Listeners are notified only when the state actually
        // changes.
        if (this.state != Objects.requireNonNull(state)) {
            this.state = state;
            for (MotionSensorDataRepositoryListener listener : listeners) {
                listener.onStateChange(this.state);
            }
        }
    }

    /**
     * Sets the type of the sensor and notifies the listeners when it changed
     *
     * @param motionSensorType the type of the sensor
     */
    public void setType(MotionSensorType motionSensorType) {
        if (this.type != Objects.requireNonNull(motionSensorType)) {
            this.type = motionSensorType;
            for (MotionSensorDataRepositoryListener listener : listeners) {
                listener.onTypeChange(this.type);
            }
        }
    }

    public void unregisterListener(MotionSensorDataRepositoryListener listener) {
        // Removes only the first occurrence of a listener that was registered more than once.
        if (listener != null) listeners.remove(listener);
    }
}
