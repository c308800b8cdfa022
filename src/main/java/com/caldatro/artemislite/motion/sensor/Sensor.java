package com.caldatro.artemislite.motion.sensor;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.caldatro.artemislite.helper.Hint;
import com.caldatro.artemislite.motion.MotionDataRepository;
import com.caldatro.artemislite.motion.MotionSensorState;

import java.util.Objects;

/**
 * The base class for connecting to a motion sensor.
 */
public abstract class Sensor
{
    /** logging tag for this class */
    private static final String TAG = "Sensor";

    /** debug logging enabled for this class */
    private static final boolean LOCAL_LOGV = false;

    /** Handler for posting updates on the main thread. */
    final Handler handler;

    /**
     * The listener callback receiver which informs the parent that
     * a shot has been detected or when Xi values become available.
     */
    protected final SensorListener sensorListener;
    protected final Context appContext;

    private final MotionDataRepository dataRepository;

    /** Token identifying posted state updates, so pending ones can be removed. */
    private final Object stateToken = new Object();

    /**
     * Constructs a new sensor.
     * @param context the context to be used for resolving e.g. strings
     * @param listener the parent to notify when a shot has been detected or
     *              when Xi values become available
     * @param dataRepository the repository to store the current state of the sensor
     */
    public Sensor(@NonNull final Context context,
                  @NonNull final SensorListener listener,
                  @NonNull MotionDataRepository dataRepository)
    {
        // Bound to the main looper, so every update posted here runs on the main thread in the
        // order it was posted, whichever thread reported it.
        handler = new Handler(Looper.getMainLooper());
        // The context is checked before getApplicationContext() is called, so a null context fails
        // here with a NullPointerException.
        Objects.requireNonNull(context);
        sensorListener = Objects.requireNonNull(listener);
        this.dataRepository = Objects.requireNonNull(dataRepository);

        // Use the application context for resolving string messages.
        appContext  = context.getApplicationContext();
    }

    /**
     * Stores the latest error message when a sensor error occurred.
     * @param error the error message.
     */
    public void onError(@NonNull  final String error)
    {
        Objects.requireNonNull(error);
        // Posted rather than stored directly, so the repository is only written on the main thread
        // even when errors come from a background callback.
        handler.post(() -> dataRepository.setError(error));
    }

    /**
     * Stores a hint which can be retrieved.
     * @param hint the hint.
     */
    public void onHint(@NonNull Hint hint)
    {
        Objects.requireNonNull(hint);
        handler.post(() -> dataRepository.setHint(hint));
    }

    /**
     * Sets the latest sensor state.
     * @param state the sensor state.
     */
    private void setState(MotionSensorState state)
    {
        // This posts the state, while connect(), reset() and the streaming methods write
        // PROCESSING synchronously and remove any state posted earlier and not yet run.
        handler.postAtTime(() -> dataRepository.setState(state), stateToken,
                SystemClock.uptimeMillis());
    }

    /**
     * Connects to the motion sensor.
     * Sets the state to PROCESSING.
     */
    @CallSuper
    public void connect()
    {
        // Written synchronously on the calling thread, so the state is PROCESSING before the
        // subclass sends its first request.
        handler.removeCallbacksAndMessages(stateToken);
        dataRepository.setState(MotionSensorState.PROCESSING);
    }

    /**
     * Set the battery level.
     * @param batteryLevel the level in percentages.
     */
    protected  void onBatterLevel(int batteryLevel)
    {
        // A value of -1 is passed when the sensor reports no battery level.
        handler.post(() -> dataRepository.setBatteryLevel(batteryLevel));
    }

    /**
     * On a successful connection to the motion sensor.
     */
    protected void onConnected()
    {
        setState(MotionSensorState.CONNECTED);
    }

    /**
     * Set the firmware revision.
     * @param revision the revision.
     */
    protected void onFirmwareRev(String revision)
    {
        handler.post(() -> dataRepository.setFirmwareRevision(revision));
    }

    /**
     * Set the hardware revision.
     * @param revision the revision.
     */
    protected void onHardwareRev(String revision)
    {
        handler.post(() -> dataRepository.setHardwareRevision(revision));
    }

    /**
     * Set the sensor manufacturer.
     * @param sensorManufacturer the manufacturer.
     */
    protected void onManufacturer(String sensorManufacturer)
    {
        handler.post(() -> dataRepository.setManufacturer(sensorManufacturer));
    }

    /**
     * Set the sensor model.
     * @param model the model.
     */
    protected void onModel(String model)
    {
        handler.post(() -> dataRepository.setModel(model));
    }

    /**
     * Notifies the listener that the sensor has been reset.
     */
    public void onReset()
    {
        // The listener is invoked on the main thread, not on the thread that reported the reset.
        handler.post(sensorListener::onReset);
    }

    /**
     * Set the sensor serial number.
     * @param serialNumber the serial number.
     */
    protected void onSerialNo(String serialNumber)
    {
        handler.post(() -> dataRepository.setSerialNumber(serialNumber));
    }

    /**
     * On successfully starting streaming.
     */
    protected void onStreaming()
    {
        setState(MotionSensorState.STREAMING);
    }

    /**
     * Requests the aim pattern for a particular shot.
     * @return true when request is accepted.
     */
    public abstract boolean requestAimPatternForShotId(long timestamp, PointF midPointPixels);

    /**
     * Request Xi value results for particular shot.
     * @return true when request is accepted.
     */
    public abstract boolean requestXiValueForShotId(long timestamp);

    /**
     * Resets the state to processing.
     */
    public void reset()
    {
        handler.removeCallbacksAndMessages(stateToken);
        dataRepository.setState(MotionSensorState.PROCESSING);
    }

    /**
     * Starts the angle stream.
     * Sets the state to PROCESSING.
     */
    @CallSuper
    public void startStreaming()
    {
        handler.removeCallbacksAndMessages(stateToken);
        dataRepository.setState(MotionSensorState.PROCESSING);
    }

    /**
     * Stops the angle stream.
     * Sets the state to PROCESSING.
     */
    @CallSuper
    public void stopStreaming()
    {
        handler.removeCallbacksAndMessages(stateToken);
        dataRepository.setState(MotionSensorState.PROCESSING);
    }

}
