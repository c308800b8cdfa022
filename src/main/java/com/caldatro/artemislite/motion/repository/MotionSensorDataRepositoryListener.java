package com.caldatro.artemislite.motion.repository;

import com.caldatro.artemislite.helper.Hint;
import com.caldatro.artemislite.motion.MotionSensorState;
import com.caldatro.artemislite.motion.MotionSensorType;

/**
 * Callbacks run synchronously on the thread that called the repository method, in registration
 * order. The clear methods deliver null to onShotDetection, onError, onHint and the device-info
 * callbacks, and -1 to onBatteryLevelChange. onOrientation is never called with null by the clear
 * methods.
 */
public interface MotionSensorDataRepositoryListener {
    /**
     * notification that the battery level has change.
     *
     * @param batteryLevel the new batteryLevel (0-100, or -1 when unknown)
     */
    void onBatteryLevelChange(int batteryLevel);

    /**
     * Notification that a severe error has occurred.<br>
     * An error is more severe than a hint.
     *
     * @param errorMessage a user readable error message. It might be a base resource.
     *                     In case of a null the error should be closed
     */
    void onError(String errorMessage);

    /**
     * Notification that the firmware version of the sensor is known
     *
     * @param firmwareRevision the firmware version
     */
    void onFirmwareRevision(String firmwareRevision);

    /**
     * Notification that the hardware revision of the sensor is known
     *
     * @param hardwareRevision the hardwareRevision version
     */
    void onHardwareRevision(String hardwareRevision);

    /**
     * Notification that a hint has been specified that can be displayed to the user
     *
     * @param hint the hint to display to the user. In case of a null the hint should be closed
     */
    void onHint(Hint hint);

    /**
     * Notification that the manufacturer of the sensor is known
     *
     * @param manufacturer the manufacturer of the sensor
     */
    void onManufacturer(String manufacturer);

    /**
     * Notification that the model of the sensor is known
     *
     * @param model the model number
     */
    void onModel(String model);

    /**
     * The orientation of the device has changed
     *
     * @param orientation the orientation of the device that is new to the repository
     */
    void onOrientation(Orientation orientation);

    /**
     * Notification that the serial number of the sensor is known
     *
     * @param serialNumber the serial number of the sensor
     */
    void onSerialNumber(String serialNumber);

    /**
     * Notification that the shot has been processed and the shot orientation is known
     *
     * @param shotOrientation the orientation of the sensor at the time of the shot
     */
    void onShotDetection(Orientation shotOrientation);

    /**
     * Notification that the state of the sensor has changed
     *
     * @param state the new state of the sensor
     */
    void onStateChange(MotionSensorState state);

    /**
     * Notification that the type of sensor has changed
     *
     * @param type the type of sensor
     */
    void onTypeChange(MotionSensorType type);
}
