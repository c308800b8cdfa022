/*
 * Singleton that drives one motion sensor, created as a Bowdometer, and turns its callbacks into
 * repository state and stored motion rows. connect, startStreaming, stopStreaming and disconnect
 * check the MotionSensorState kept in the shared MotionDataRepository before setting PROCESSING
 * and asking the sensor to act. SensorListener callbacks push calibrated orientations and detected
 * shot orientations into that repository. newShot stores the detected shot's bow cant for a shot
 * and requests Xi values and an aim pattern, which return through onXiValues and onAimPattern and
 * are merged into the same motion row. initInstance must run once before getInstance.
 */
package com.caldatro.artemislite.motion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Motion;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.helper.Hint;
import com.caldatro.artemislite.motion.helper.AimPoint;
import com.caldatro.artemislite.motion.helper.BowCantAlerter;
import com.caldatro.artemislite.motion.helper.Orientation;
import com.caldatro.artemislite.motion.helper.Xi;
import com.caldatro.artemislite.motion.sensor.Sensor;
import com.caldatro.artemislite.motion.sensor.SensorListener;
import com.caldatro.artemislite.motion.sensor.bowdometer.Bowdometer;
import com.caldatro.artemislite.permissions.PermissionHandler;
import com.caldatro.artemislite.permissions.Permissions;
import com.caldatro.artemislite.prefs.subs.MotionDetectionSettingsFragment;
import com.caldatro.artemislite.purchase.License;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MotionController implements
        SensorListener,
        SharedPreferences.OnSharedPreferenceChangeListener
{
    private static final String TAG = "MotionController";
    private static final boolean LOCAL_LOGV = false;

    private final boolean WITH_STUB = false;


    /**
     * Holds the one instance; it keeps the application context rather than the context passed to
     * initInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private static MotionController sInstance = null;
    private final Context appContext;
    private final SharedPreferences sharedPreferences;

    /**
     * Passed to the sensor at creation and exposed to callers, so connection state, the
     * orientation buffer, the shot orientation and device info all live in this one object.
     */
    private final MotionDataRepository motionDataRepository = new MotionDataRepository();

    private Sensor sensor = null;
    private BowCantAlerter bowCantAlerter = null;
    /**
     * Raw timestamp and angles captured by the last calibrateStream; every streamed sample is
     * published relative to them, and the all-zero start value leaves samples unshifted until the
     * first calibration.
     */
    private Orientation calibration = new Orientation(0, 0d, 0d, 0d);
    /**
     * Last raw angles seen while streaming, kept uncalibrated so calibrateStream can take them as
     * the new zero.
     */
    private double lastRawRoll = 0.;
    private double lastRawPitch = 0.;
    private double lastRawYaw = 0.;

    /**
     * Called from the permission callback after a grant; it only forwards to
     * connectWithPermissions.
     */
    private static void connectAfterPermissionGrant(MotionController scope) {
        scope.connectWithPermissions();
    }

    private MotionController(Context context) {
        // The constructor is private, so this guard only trips if initInstance somehow constructs
        // twice.
        if (sInstance != null)
            throw new RuntimeException("Use getInstance() to get an instance");
        this.appContext = Objects.requireNonNull(context).getApplicationContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The initial state follows the preference: READY when withBowdometer is true, otherwise
        // OFF; onSharedPreferenceChanged keeps it in step later.
        motionDataRepository.setState(
                MotionDetectionSettingsFragment.withBowdometer(sharedPreferences)
                        ? MotionSensorState.READY : MotionSensorState.OFF
        );
        // The license observer and the preference listener stay registered for the life of the
        // instance.
        UpgradeHelper.getInstance().getLicenseData().observeForever(license -> checkLicense(license));
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * The observed license is only null-checked; the decision re-reads the license from
     * UpgradeHelper. Without the motion-sensor entitlement, any state other than OFF or READY
     * records an error and then runs reset, which moves to PROCESSING and resets the sensor and
     * alerter.
     */
    private void checkLicense(License license) {
        Objects.requireNonNull(license);
        if (!haveLicense()) {
            MotionSensorState state = motionDataRepository.getState();
            if (state != MotionSensorState.OFF && state != MotionSensorState.READY) {
                motionDataRepository.setError("Lost license?");
                reset();
            }
        }
    }

    private boolean haveLicense() {
        UpgradeHelper upgradeHelper = UpgradeHelper.getInstance();
        Objects.requireNonNull(upgradeHelper);
        return upgradeHelper.getLicense().withMotionSensors();
    }

    private boolean havePermissions() {
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Must run once before any getInstance call; a second call throws.
     */
    public static void initInstance(Context context) {
        if (sInstance != null) throw new RuntimeException(
                "MotionController.initInstance() called for second time");
        sInstance = new MotionController(context);
    }

    public static MotionController getInstance() {
        if (sInstance == null) throw new RuntimeException(
                "MotionController.initInstance() called with null instance");
        return sInstance;
    }

    public MotionDataRepository getMotionDataRepository() {
        return this.motionDataRepository;
    }

    /**
     * Returns early when there is no sensor or the shot id is -1. While STREAMING, a stored shot
     * orientation is written as this shot's bow cant and then cleared, so one detection is
     * attached to one shot only. In CONNECTED or STREAMING the sensor is also asked for Xi values
     * and, if the shot has a target position, an aim pattern; the answers arrive through
     * onXiValues and onAimPattern. The state is read once, so both requests use the state from
     * before the database write.
     */
    public void newShot(Shot shot) {
        Objects.requireNonNull(shot);
        if (sensor == null) return;
        long shotId = shot.getId();
        if (shotId == -1) return;
        MotionSensorState state = motionDataRepository.getState();
        if (state == MotionSensorState.STREAMING) {
            Orientation shotOrientation = motionDataRepository.getShotOrientation();
            if (shotOrientation != null) {
                DbHelper dbHelper = DbHelper.getInstance(appContext);
                Motion motion = new Motion();
                // Loads this shot's existing motion row, if any, so values already stored by the
                // other callbacks stay in the Motion object when it is stored again.
                Cursor mcursor = dbHelper.rawQuery("SELECT * FROM motion WHERE shot_id=" + shotId, null);
                if (mcursor != null) {
                    if (mcursor.moveToFirst()) motion.dbRetrieve(mcursor);
                    mcursor.close();
                }
                motion.setShotId(shotId);
                motion.setBowCant(shotOrientation.getCant());
                motion.dbStore(dbHelper);
                dbHelper.contentChanged();
                // clear the stored shot
                motionDataRepository.clearShot();
            }
        }
        if (state == MotionSensorState.CONNECTED || state == MotionSensorState.STREAMING)
        {
            sensor.requestXiValueForShotId(shotId);
        }
        if (state == MotionSensorState.CONNECTED || state == MotionSensorState.STREAMING)
        {
            PointF targetPos = shot.getPos();
            if (targetPos != null) {
                sensor.requestAimPatternForShotId(shotId, targetPos);
            }
        }
    }

    public void updateShot(Shot shot) {
        Objects.requireNonNull(shot);
    }

    /**
     * Moves to PROCESSING before resetting the sensor; onReset, the SensorListener callback, then
     * turns the preference off and sets OFF.
     */
    public void reset() {
        motionDataRepository.setState(MotionSensorState.PROCESSING);
        if (sensor != null) sensor.reset();
        if (bowCantAlerter != null) bowCantAlerter.off();
    }

    @Override
    public void onReset() {
        // Switching the preference off means a newly constructed controller starts in OFF rather
        // than READY.
        MotionDetectionSettingsFragment.turnOff(sharedPreferences);
        motionDataRepository.setState(MotionSensorState.OFF);
    }

    /**
     * Only acts from READY; any other state records an error. The permission check is
     * asynchronous: onGranted continues with connectWithPermissions, while onDenied leaves the
     * state unchanged and posts a hint.
     */
    public void connect() {
        if (motionDataRepository.getState() == MotionSensorState.READY) {
            Permissions.Options permissionsOptions = new Permissions.Options()
                    .setCreateNewTask(true);
            Permissions.check(appContext, requiredPermissions,
                    null, permissionsOptions,
                    new PermissionHandler() {
                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                    super.onDenied(context, deniedPermissions);
                    motionDataRepository.setHint(new Hint("Incorrect permissions",
                            "Need correct permissions", "Re-try and now give permissions"));
                }
                @Override
                public void onGranted() {
                    connectAfterPermissionGrant(MotionController.this);
                }
            });
        } else {
            motionDataRepository.setError("Connect, but not READY?");
        }
    }

    private void connectWithPermissions() {
        // Drops buffered orientations, the shot orientation, battery level and device info from
        // any earlier connection.
        motionDataRepository.clear();
        // The sensor and alerter are created on the first connect and reused by later ones.
        if (sensor == null) {
            sensor = new Bowdometer(appContext, this, motionDataRepository);
        }
        if (bowCantAlerter == null) {
            bowCantAlerter = new BowCantAlerter(appContext);
        }
        // PROCESSING is set before sensor.connect, so the repository never still shows READY while
        // the connection is under way.
        motionDataRepository.setState(MotionSensorState.PROCESSING);
        sensor.connect();
    }

    /**
     * Only acts from CONNECTED; from STREAMING or any other state the call does nothing.
     */
    public void disconnect() {
        if (motionDataRepository.getState() == MotionSensorState.CONNECTED) {
            reset();
        }
    }

    /**
     * Requires CONNECTED, else records an error. Sets PROCESSING, starts the sensor stream and
     * arms the alerter; a missing sensor and a missing alerter are each reported as a separate
     * error.
     */
    public void startStreaming() {
        if (motionDataRepository.getState() == MotionSensorState.CONNECTED) {
            if (sensor != null) {
                motionDataRepository.setState(MotionSensorState.PROCESSING);
                sensor.startStreaming();
            } else {
                motionDataRepository.setError("BOWdometer is null?");
            }
            if (bowCantAlerter != null) {
                bowCantAlerter.arm();
            } else {
                motionDataRepository.setError("Streaming but no BowCantAlerter?");
            }
        } else {
            motionDataRepository.setError("Start streaming but not CONNECTED?");
        }
    }

    /**
     * Only acts from STREAMING; any other state is ignored without an error, unlike
     * startStreaming.
     */
    public void stopStreaming() {
        if (motionDataRepository.getState() == MotionSensorState.STREAMING) {
            if (sensor != null) {
                motionDataRepository.setState(MotionSensorState.PROCESSING);
                sensor.stopStreaming();
            }
            if (bowCantAlerter != null) bowCantAlerter.off();
        }
    }

    /**
     * Takes the last raw angles as the new zero and systemTime as the new time origin, drops
     * buffered orientations measured against the old zero, and replays that raw sample through
     * onStreamAngles, so while streaming a (0, 0, 0) orientation at time 0 is published at once.
     * Example: a last raw cant of 3.5 becomes the calibration cant, so a later raw cant of 4.0 is
     * stored as 0.5.
     */
    public void calibrateStream(long systemTime) {
        if (sensor == null) return;
        motionDataRepository.clearOrientation();
        calibration = new Orientation(systemTime, lastRawRoll, lastRawPitch, lastRawYaw);
        onStreamAngles(systemTime, lastRawRoll, lastRawPitch, lastRawYaw);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Objects.requireNonNull(sharedPreferences);
        // A null key is ignored.
        if (key == null) return;
        // Only bowdometer_use matters; a change sets READY or OFF at once, whatever connection
        // state the repository held.
        if (key.contentEquals("bowdometer_use")) {
            motionDataRepository.setState(
                    MotionDetectionSettingsFragment.withBowdometer(sharedPreferences)
                            ? MotionSensorState.READY : MotionSensorState.OFF
            );
        }
    }

    /**
     * Maps the sensor's shot time onto the calibrated timeline and attaches the nearest buffered
     * orientation. Example: a shot at 10500 with calibration at 10000 and a delay of 200 gives
     * 300, matched to the sample whose timestamp is closest to 300. An empty buffer yields null
     * and the detection is dropped.
     */
    @Override
    public void onShotDetected(long extractedShotTime, long delayMillis) {
        if (motionDataRepository.getState() != MotionSensorState.STREAMING) return;
        long shotTime = extractedShotTime - calibration.getTimeStamp() - delayMillis;
        Orientation shotOrientation = motionDataRepository.getOrientation(shotTime);
        if (shotOrientation == null) return;
        if (bowCantAlerter != null) {
            bowCantAlerter.onShotDetection();
        }
        // Stays stored until newShot writes and clears it; a second detection before that replaces
        // it.
        motionDataRepository.setShot(shotOrientation);
    }

    @Override
    public void onStreamAngles(long systemTime,
                               double cant,
                               double pitch,
                               double torque)
    {
        // Samples outside STREAMING are dropped and do not update the last raw angles.
        if (motionDataRepository.getState() != MotionSensorState.STREAMING) return;
        lastRawRoll = cant;
        lastRawPitch = pitch;
        lastRawYaw = torque;
        // Example: a raw cant of 2.0 with a calibration cant of 0.5 is published as 1.5, and the
        // timestamp becomes the time since calibration.
        Orientation orientation = new Orientation(
                systemTime - calibration.getTimeStamp(),
                lastRawRoll - calibration.getCant(),
                lastRawPitch - calibration.getPitch(),
                lastRawYaw - calibration.getTorque()
        );
        if (bowCantAlerter != null) {
            bowCantAlerter.onOrientation(orientation);
        }
        motionDataRepository.add(orientation);
    }

    /**
     * Merges clicker, aim points and aim intent into this shot's motion row inside a transaction.
     * If an exception is thrown, the transaction ends without being marked successful, so SQLite
     * rolls it back, and contentChanged still runs in the finally block.
     */
    @Override
    public void onAimPattern(long shotId,
                             int clicker,
                             List<AimPoint> aimizPattern,
                             AimPoint aimizIntention)
    {
        Objects.requireNonNull(aimizPattern);
        Objects.requireNonNull(aimizIntention);
        if (shotId == -1) return;
        DbHelper dbHelper = DbHelper.getInstance(appContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            Motion motion = new Motion();
            Cursor mcursor = dbHelper.rawQuery("SELECT * FROM motion WHERE shot_id=" + shotId, null);
            if (mcursor != null) {
                if (mcursor.moveToFirst()) motion.dbRetrieve(mcursor);
                mcursor.close();
            }
            motion.setShotId(shotId);
            motion.setClicker(clicker);
            motion.setAimPoints(aimizPattern);
            motion.setAimIntent(aimizIntention);
            motion.dbStore(dbHelper);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            dbHelper.contentChanged();
        }
    }

    @Override
    public void onXiValues(
            long shotId, int sessionId,
            List<Xi> allShotSamples)
    {
        Objects.requireNonNull(allShotSamples);
        if (shotId == -1) return;
        DbHelper dbHelper = DbHelper.getInstance(appContext);
        // walk back from the newest sample to find the oldest one not yet stored
        int latestNewIdx = -1;
        // Example: samples for bsb shots 5, 6 and 7 with 5 already stored: 7 and 6 have no row, 5
        // has one, so index 1 (shot 6) is chosen. A null cursor skips the sample without ending
        // the scan.
        for (int i = allShotSamples.size()-1; i >= 0; --i) {
            Cursor mcursor = dbHelper.rawQuery("SELECT * FROM motion WHERE bsb_sessionid="+sessionId+" AND bsb_shotid="+allShotSamples.get(i).getShotId(),null);
            if (mcursor == null) continue;
            if (mcursor.getCount() == 0) {
                mcursor.close();
                latestNewIdx = i;
            } else {
                mcursor.close();
                break;
            }
        }
        // Reached with an empty list or when the newest sample already has a row; nothing is
        // written.
        if (latestNewIdx == -1) {
            motionDataRepository.setHint(new Hint("No new BOWdometer data",
                            "BOWdometer does not show new shot data. Did it register a new shot?",
                            "If you plot this, it will not have BOWdometer data"));
            return;
        }
        // Only this one sample is attached, so with several unstored samples successive shots take
        // them oldest first.
        Xi shotSample = allShotSamples.get(latestNewIdx);
        Motion motion = new Motion();
        Cursor mcursor = dbHelper.rawQuery("SELECT * FROM motion WHERE shot_id=" + shotId,null);
        if (mcursor != null) {
            if (mcursor.moveToFirst()) motion.dbRetrieve(mcursor);
            mcursor.close();
        }
        motion.setShotId(shotId);
        motion.setBsbSessionId(sessionId);
        motion.setBsbShotId(shotSample.getShotId());
        motion.setBsbShotTime(shotSample.getShotTime());
        motion.setBsbXiValue(shotSample.getXiValue());
        motion.dbStore(dbHelper);
    }

    public Context getAppContext() {
        return appContext;
    }

    public BowCantAlerter getBowCantAlerter() {
        return bowCantAlerter;
    }

    /**
     * Instance field initializers run before the constructor body, so this array is filled even
     * though it is declared last.
     */
    private final String[] requiredPermissions = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET
    };
}
