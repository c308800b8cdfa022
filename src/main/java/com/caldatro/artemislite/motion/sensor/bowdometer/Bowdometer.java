package com.caldatro.artemislite.motion.sensor.bowdometer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.Hint;
import com.caldatro.artemislite.motion.MotionDataRepository;
import com.caldatro.artemislite.motion.helper.Xi;
import com.caldatro.artemislite.motion.sensor.Sensor;
import com.caldatro.artemislite.motion.sensor.SensorListener;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.BSBApi;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.BSBListener;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.AllDeviceInfo;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.BluetoothDevice;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.BluetoothStatusResponse;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.CurrentSessionResponse;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.SessionInfo;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.ShotInfo;
import com.caldatro.artemislite.prefs.subs.MotionDetectionSettingsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The BowDometer access class.
 */
public class Bowdometer extends Sensor implements BSBListener
{
    /** logging tag for this class */
    private static final String TAG = "Bowdometer";

    /** debug logging enabled for this class */
    private static final boolean LOCAL_LOGV = false;

    private static int log_line_cnt;

    /** Minimum gravitational component along the reference axis for valid angles */
    private static final double MIN_GRAVITATIONAL_COMPONENT = 0.5;

    /** Default port number of the BSB API */
    public static final int DEFAULT_BOWDOMETER_PORTNO = 18080;

    /** Default update rate */
    public static final int  DEFAULT_BOWDOMETER_UPDATERATE = 10;

    /** Average speed Compound bow */
    public static final float DEFAULT_BOWDOMETER_AVGSPD_COMPOUND = 79f;

    /** Average speed Recurve bow */
    public static final float DEFAULT_BOWDOMETER_AVGSPD_RECURVE = 55f;

    /** Default Live Cant Graph Limit */
    public static final float DEFAULT_BOWDOMETER_LIVECANT_GRAPH_LIMIT = 4f;

    /** The default number of Live Cant buckets */
    public static final int DEFAULT_BOWDOMETER_LIVECANT_NBUCKETS = 21;

    /** The default sensor placement */
    public static final int DEFAULT_BOWDOMETER_PLACEMENT = 0;

    /** Default shot lookup delay */
    public static final int DEFAULT_BOWDOMETER_SHOT_LOOKUP_DELAY = 150;

    /** The BSB API */
    private final BSBApi bsbApi;

    /** The identifier of the connected device, null when no device */
    private String deviceId;

    /** The shot for which Xi values are to be retrieved, default -1 */
    private long shotIdForXiValue = -1;

    /** The sensor placement */
    private final int placement;

    /** The shot lookup delay */
    private final int shotLookupDelay;

    /**
     * Creates a new instance of the Bowdometer class.
     */
    public Bowdometer(@NonNull final Context context,
                      @NonNull final SensorListener listener,
                      @NonNull MotionDataRepository dataRepository)
    {
        // The base constructor sets up the handler, listener and application context used by every
        // callback below.
        super(context, listener, dataRepository);

        // Read the preferences
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Placement and lookup delay are read once, so a changed preference only takes effect in a
        // new instance.
        placement = MotionDetectionSettingsFragment.getBowdometerPlacement(sharedPrefs);
        shotLookupDelay = MotionDetectionSettingsFragment.getBowdometerShotLookupDelay(sharedPrefs);

        // Set the BSB API
        bsbApi = new BSBApi(
                context,
                MotionDetectionSettingsFragment.getBowdometerPortNumber(sharedPrefs),
                MotionDetectionSettingsFragment.getBowdometerUpdateRate(sharedPrefs),
                this);
    }

    /**
     * Connects to the motion sensor.
     * <p>
     * Once connected or failed the result is received in the BSB Status response listener.
     */
    @Override
    public void connect()
    {
        // The state is PROCESSING until a status response arrives and onConnected() posts
        // CONNECTED.
        super.connect();
        // This starts the chain status, then device list, then device info, each step requested
        // from the previous response.
        bsbApi.getBluetoothStatus();
    }

    /**
     * @see BSBListener#onBSBAllDeviceInfoRespone(AllDeviceInfo)
     */
    @Override
    public void onBSBAllDeviceInfoRespone(AllDeviceInfo response)
    {
        // Each value is posted separately, so observers may see them arrive one at a time in this
        // order.
        onManufacturer(response.getBleInfo().getMfgName());
        onModel(response.getBleInfo().getModelNumber());
        onFirmwareRev(response.getBleInfo().getFirmwareRev());
        onHardwareRev(response.getBleInfo().getHardwareRev());
        onSerialNo(response.getBleInfo().getSerialNumber());
        // A missing battery value is reported as -1.
        onBatterLevel(response.getBleInfo().getBattery() == null ? -1 : response.getBleInfo().getBattery().intValue());
    }

    /**
     * @see BSBListener#onBSBAngles(double, double, double, double, double, double, double, double, double, long)
     */
    @Override
    public void onBSBAngles(
            double rawBankX,
            double rawAim,
            double rawBowTilt,
            double accX,
            double accY,
            double accZ,
            double gyrX,
            double gyrY,
            double gyrZ,
            long systemTimeMs)
    {
        // The bank angle passed to the listener
        double rollAngle;
        // The aim angle passed to the listener
        double pitchAngle;
        // The bow tilt angle passed to the listener
        double yawAngle;

        // Map the raw angles according to the placement; all angles are zero
        // when gravity does not point along the expected axis.
        switch(placement)
        {
            case 0:
            case 1:
                // Placements 0 and 1 need gravity along negative Y, more than 0.5 in magnitude;
                // roll is derived from the aim angle, e.g. rawAim -80 gives roll -(-80 + 90) =
                // -10.
                if (accY < -MIN_GRAVITATIONAL_COMPONENT)
                {
                    rollAngle  = -(rawAim + 90);
                    pitchAngle = rawBankX;
                    yawAngle   = rawBowTilt;
                }
                else
                {
                    // Zeros are still sent rather than skipping the update, so the listener gets a
                    // timestamped sample even when the orientation is unusable.
                    rollAngle = yawAngle  = pitchAngle = 0;
                }
                break;

            // Placement 2 uses the same gravity check as 0 and 1 but negates the raw bank and aim
            // angles directly.
            case 2:
                if (accY < -MIN_GRAVITATIONAL_COMPONENT)
                {
                    rollAngle  = -rawBankX;
                    pitchAngle = -rawAim;
                    yawAngle   = rawBowTilt;
                }
                else
                {
                    rollAngle = yawAngle  = pitchAngle = 0;
                }
                break;

            // Placements 3 and 4 need gravity along positive Y; the roll sign is the reverse of
            // placements 0 and 1, e.g. rawAim -80 gives roll 10.
            case 3:
            case 4:
                if (accY > MIN_GRAVITATIONAL_COMPONENT)
                {
                    rollAngle  = rawAim + 90;
                    pitchAngle = rawBankX;
                    yawAngle   = rawBowTilt;
                }
                else
                {
                    rollAngle = yawAngle  = pitchAngle = 0;
                }
                break;

            // Placement 5 passes the raw angles through unchanged.
            case 5:
                if (accY < -MIN_GRAVITATIONAL_COMPONENT)
                {
                    rollAngle  = rawBankX;
                    pitchAngle = rawAim;
                    yawAngle   = rawBowTilt;
                }
                else
                {
                    rollAngle = yawAngle  = pitchAngle = 0;
                }
                break;

            // An unknown placement always yields zero angles.
            default:
                rollAngle = yawAngle  = pitchAngle = 0;
                break;
        }

        // Telemetry is streaming and we notify our parent
        sensorListener.onStreamAngles(systemTimeMs, rollAngle, pitchAngle, yawAngle);
    }

    /**
     * @see BSBListener#onBSBCurrentSessionResponse(CurrentSessionResponse)
     */
    @Override
    public void onBSBCurrentSessionResponse(CurrentSessionResponse response)
    {
        // Statuses are matched exactly and case-sensitively; anything other than null, "ended" or
        // "paused" is treated as an active session.
        final String status = response.getStatus();

        // Grab app context for resources:
        final Resources rsc   = appContext.getResources();

        // No session status available
        if (status == null)
        {
            onHint(new Hint(
                rsc.getString(R.string.bowdometerapp_no_session),
               rsc.getString(R.string.bowdometerapp_no_session_empty),
                rsc.getString(R.string.bowdometerapp_no_session_emptyended_hint)));
            return;
        }
        else if (status.contentEquals("ended"))
        {
            onHint(new Hint(
                rsc.getString(R.string.bowdometerapp_no_session),
                rsc.getString(R.string.bowdometerapp_no_session_ended),
                rsc.getString(R.string.bowdometerapp_no_session_emptyended_hint)));
            return;
        }
        else
        if (status.contentEquals("paused"))
        {
            onHint(new Hint(
                rsc.getString(R.string.bowdometerapp_no_session),
                rsc.getString(R.string.bowdometerapp_no_session_paused),
                rsc.getString(R.string.bowdometerapp_no_session_paused_hint)));
            return;
        }

        // Active session is running
        final SessionInfo si = response.getSession();

        // Without session info nothing is reported and a pending Xi request stays pending for a
        // later response.
        if (si == null)
            return;

        final List<ShotInfo> shots = response.getShots();
        // A null or empty shot list also leaves the pending request in place; the listener is
        // called directly on the callback thread, not through the handler.
        if (shots != null && !shots.isEmpty())
        {
            // Transform shots to Xi values:
            final List<Xi> xiValues = new ArrayList<>();
            // Shot order from the response is kept in the list handed to the listener.
            for (ShotInfo ai : shots)
            {
                xiValues.add(new Xi(
                   ai.getNumber(),
                   ai.getTime(),
                   ai.getXi()));
            }

            // Xi values were requested and received
            if (shotIdForXiValue != -1 && xiValues.size()> 0)
            {
                // Notify the listener of the Xi values
                sensorListener.onXiValues(shotIdForXiValue, si.getNumber(), xiValues);

                // We got Xi values, so we reset the shot identifier.
                this.shotIdForXiValue = -1;
            }
        }

    }

    /**
     * @see BSBListener#onBSBDevicesRespone(ArrayList)
     */
    @Override
    public void onBSBDevicesRespone(ArrayList<BluetoothDevice> devices)
    {
        // Grab app context for resources:
        final Resources rsc   = appContext.getResources();

        // No device until a connected one is found
        deviceId = null;

        // Find connected device
        for (BluetoothDevice device : devices)
        {
            // The first device whose status is exactly "Connected" wins; devices with a null
            // status are skipped.
            if (device.getStatus() != null && device.getStatus().contentEquals("Connected"))
            {
                // deviceId stays null when no device qualifies, which makes the streaming and Xi
                // requests below fail.
                deviceId = device.getId();
                break;
            }
        }

        // Either request the device info or show an error
        if (deviceId == null)
        {
            // The message depends on the count: exactly one device, several (the count is
            // formatted into the text), or none.
            final int numberOfDevices = devices.size();
            if (numberOfDevices == 1)
            {
                onError(rsc.getString(R.string.bowdometerapp_one_device_not_connected));
                // Main title, error number and then Hint
                onHint(new Hint(
                    rsc.getString(R.string.bowdometer_no_device_title),
                    rsc.getString(R.string.bowdometerapp_one_device_not_connected),
                    rsc.getString(R.string.bowdometerapp_device_not_connected_hint)));
            }
            else if (numberOfDevices > 1)
            {
                onError(rsc.getString(R.string.bowdometerapp_devices_not_connected, numberOfDevices));
                onHint(new Hint(
                    rsc.getString(R.string.bowdometer_no_device_title),
                    rsc.getString(R.string.bowdometerapp_devices_not_connected, numberOfDevices),
                    rsc.getString(R.string.bowdometerapp_device_not_connected_hint)));

            }
            else
            {
                onError(rsc.getString(R.string.bowdometerapp_no_devices_connected));
                onHint(new Hint(
                    rsc.getString(R.string.bowdometer_no_device_title),
                    rsc.getString(R.string.bowdometerapp_no_devices_connected),
                    rsc.getString(R.string.bowdometerapp_device_not_connected_hint)));
            }
        }
        else
        {
            // Lets find out what device we are working with
            bsbApi.getDevice(deviceId);
        }

    }

    /**
     * @see BSBListener#onBSBError(ErrorCode, String)
     */
    @Override
    public void onBSBError(ErrorCode errorCode, String message)
    {
        // Grab app context for resources:
        final Resources rsc = appContext.getResources();

        // A lost connection resets the sensor, cancelling requests and notifying the listener, but
        // stores no error text; other errors store the message.
        if (errorCode == ErrorCode.NO_CONNECTION)
        {
            reset();
            // Main title, error number and then Hint
            onHint(new Hint(
                rsc.getString(R.string.bowdometer_no_device_title),
                rsc.getString(R.string.bowdometer_no_device_error),
                rsc.getString(R.string.bowdometer_no_device_hint)));
        }
        else
        {
            String bsbErrorMessage;
            // A null message is replaced by "?" because onError rejects null.
            bsbErrorMessage = message == null ? "?" : message;
            onError(bsbErrorMessage);
            onHint(new Hint(
                rsc.getString(R.string.bowdometer_no_device_title),
                rsc.getString(R.string.bowdometer_no_device_error),
                rsc.getString(R.string.bowdometer_no_device_hint)));
        }
    }

    /**
     * @see BSBListener#onBSBStatusResponse(BluetoothStatusResponse)
     */
    @Override
    public void onBSBStatusResponse(BluetoothStatusResponse response)
    {
        // Any status response counts as connected; its content is not inspected before the device
        // list is requested.
        onConnected();
        bsbApi.getBluetoothDevices();
    }

    /**
     * @see BSBListener#onBSBStreaming(boolean)
     */
    @Override
    public void onBSBStreaming(boolean startStreaming)
    {
        // Stopping returns the state to CONNECTED, not PROCESSING.
        if (startStreaming)
        {
            onStreaming();
        }
        else
        {
            onConnected();
        }
    }

    /**
     * Request Xi value results for particular shot.
     * @param timestamp the local timestamp when the shot occurred and was detected.
     * @return true when request is accepted.
     */
    @Override
    public boolean requestXiValueForShotId(long timestamp)
    {
        final boolean accepted;

        // -1 marks "no pending request", so it cannot itself be requested; only one request is
        // pending at a time and a new one replaces the previous timestamp.
        if (timestamp != -1 && deviceId != null)
        {
            this.shotIdForXiValue = timestamp;
            bsbApi.getCurrentSession(deviceId);
            accepted = true;
        }
        else
        {
            accepted = false;
        }

        return accepted;
    }

    /**
     * Requests the aim pattern for a particular shot.
     * @param timestamp the local timestamp when the shot occurred and was detected.
     * @param midPoint the mid point of the detection pattern image.
     * @return true when request is accepted.
     */
    @Override
    public boolean requestAimPatternForShotId(long timestamp, PointF midPoint)
    {
        // A null midPoint throws even though acceptance depends only on the timestamp.
        Objects.requireNonNull(midPoint);

        // No aim pattern is delivered by this sensor
        final boolean accepted = timestamp != -1;
        return accepted;
    }

    /**
     * Resets the state to processing.
     */
    @Override
    public void reset()
    {
        // PROCESSING is written first, then queued BSB requests are cancelled, then the listener
        // is notified on the main thread; the pending Xi timestamp is kept.
        super.reset();
        bsbApi.cancelAllRequests();
        onReset();
    }

    /**
     * Starts the angle stream from the Bowdometer.
     */
    @Override
    public void startStreaming()
    {
        // The state is PROCESSING until onBSBStreaming(true) posts STREAMING.
        super.startStreaming();

        // Without a connected device the state stays PROCESSING and both an error and a hint are
        // raised.
        if (deviceId != null)
        {
            bsbApi.startStream(deviceId);
        }
        else
        {
            // Grab app context for resources:
            final Resources rsc = appContext.getResources();
            onError(rsc.getString(R.string.bowdometer_no_device_title));
            onHint(new Hint(
                rsc.getString(R.string.bowdometer_no_device_title),
                rsc.getString(R.string.bowdometer_no_device_error),
                rsc.getString(R.string.bowdometer_no_device_hint)));
        }
    }

    /**
     * Stops the angle stream from the Bowdometer.
     */
    @Override
    public void stopStreaming()
    {
        // The state is PROCESSING until onBSBStreaming(false) posts CONNECTED.
        super.stopStreaming();
        if (deviceId != null)
        {
            bsbApi.stopStream(deviceId);
        }
        else
        {
            // Grab app context for resources:
            final Resources rsc = appContext.getResources();
            onError(rsc.getString(R.string.bowdometer_no_device_title));
            onHint(new Hint(
                rsc.getString(R.string.bowdometer_no_device_title),
                rsc.getString(R.string.bowdometer_no_device_error),
                rsc.getString(R.string.bowdometer_no_device_hint)));
        }
    }

    /**
     * @see BSBListener#onBSBDetectedShot(long)
     */
    @Override
    public void onBSBDetectedShot(long timestamp)
    {
        // The int delay from preferences is widened to long; the listener is called directly on
        // the callback thread.
        sensorListener.onShotDetected(timestamp, shotLookupDelay);
    }

}
