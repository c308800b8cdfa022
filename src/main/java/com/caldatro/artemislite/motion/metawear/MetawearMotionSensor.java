/*
 * Drives a MetaWear Bluetooth board as a MotionSensor, turning its sensor-fusion angles and
 * accelerometer threshold events into calls on the MotionController. connect binds to the
 * library's BtleService and opens the board whose MAC address is stored in preferences. Once that
 * succeeds, onMetaBoardConnected caches five modules that every later method depends on.
 * startStreaming and startLogging reconfigure those modules and register asynchronous routes whose
 * handlers feed onEulerAngles and onAccelerometerBoschLowHighResponse, while the LED colour
 * mirrors the current mode. reset is the shared teardown path, reached from disconnect and from a
 * dropped service, and it clears the modules, the board and the service binding so connect can run
 * again.
 */
package com.caldatro.artemislite.motion.metawear;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import bolts.Continuation;
import bolts.Task;

import com.mbientlab.metawear.DeviceInformation;
import com.mbientlab.metawear.MetaWearBoard;
import com.mbientlab.metawear.Route;
import com.mbientlab.metawear.android.BtleService;
import com.mbientlab.metawear.data.EulerAngles;
import com.mbientlab.metawear.module.AccelerometerBmi160;
import com.mbientlab.metawear.module.AccelerometerBosch;
import com.mbientlab.metawear.module.Led;
import com.mbientlab.metawear.module.Logging;
import com.mbientlab.metawear.module.SensorFusionBosch;
import com.mbientlab.metawear.module.Settings;
import com.caldatro.artemislite.motion.MotionController;
import com.caldatro.artemislite.motion.MotionSensor;
import com.caldatro.artemislite.motion.MotionSensorType;
import com.caldatro.artemislite.prefs.subs.MotionDetectionSettingsFragment;

//----------------------------------------------------------------------------------------------------

public class MetawearMotionSensor extends MotionSensor {

//----------------------------------------------------------------------------------------------------

    private static final String TAG = "MetawearMotionSensor";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Both thresholds feed the shot-detection setup in startLogging and in startStreaming, so
     * changing them affects both modes alike.
     */
    private static final float ACCELSENSITIVITYHIGH = 2.0f;
    private static final float ACCELSENSITIVITYHIGHHYSTERSIS = 1.8f;
    /**
     * Passed to the Euler-angle stream component in startStreaming.
     */
    private static final int SENSORFUSIONDATARATE = 100;

    /**
     * Set inside onServiceConnected and cleared by reset; a null board means no usable connection,
     * and requestSensorInfo and reset check for it before touching the hardware.
     */
    private MetaWearBoard board = null;
    /**
     * Non-null from connect until reset, so it doubles as the guard that rejects a second connect
     * while one is active or pending.
     */
    private ServiceConnection metawearServiceConnection = null;

    /**
     * All five module references are filled only by onMetaBoardConnected and nulled together by
     * reset, so the null checks in the helpers turn them into no-ops before connection and after
     * teardown.
     */
    private Led ledModule;
    private Settings settingsModule;
    private SensorFusionBosch sensorFusionModule;
    private AccelerometerBmi160 accelerometerModule;
    private Logging loggingModule;

    //-----------------------------------------------------------------------------------

    public MetawearMotionSensor(@NonNull MotionController controller) {
        super(controller);
    }
    //-----------------------------------------------------------------------------------


    private void LEDGreenBlink() {
        if(ledModule != null) {
            ledModule.d(true);
            ledModule.l(Led.a_2.GREEN, Led.c_2.BLINK).a();
            ledModule.i();
        }
    }

    private void LEDOff() {
        if (ledModule != null) {
            ledModule.d(true);
        }
    }

    /**
     * Solid red is shown while logging is started.
     */
    private void LEDRed() {
        if(ledModule != null) {
            ledModule.d(true);
            ledModule.l(Led.a_2.RED, Led.c_2.SOLID).a();
            ledModule.i();
        }
    }

    /**
     * Blinking red is shown while streaming is started.
     */
    private void LEDRedBlink() {
        if(ledModule != null) {
            ledModule.d(true);
            ledModule.l(Led.a_2.RED, Led.c_2.BLINK).a();
            ledModule.i();
        }
    }

    private void onEulerAngles(EulerAngles angles) {
        // fX and fZ are interchanged & fX = 90 - fX
        // fX can wander of from 0, we dont care
        final long time = System.currentTimeMillis();
        // The first value is mirrored around 90 before being sent, so a reading of 30 reaches the
        // controller as 60 and a reading of 90 as 0. The timestamp is the phone's clock at
        // arrival, not a board time.
        motionController.onStreamAngles(time, 90.0 - angles.b(), angles.c(), angles.a());
    }

    private void onMetaBoardConnected() {
        Log.v(TAG, "onMetaBoardConnected()");
        // Runs inside the connect task's continuation, so the board is checked again in case a
        // reset cleared it in between.
        if((board != null) && board.isConnected()) {

            Log.v(TAG, "Metaboard model: " + board.g());

            // get led-module
            ledModule = board.b(Led.class);
            // Each module lookup aborts on failure before the LED and controller are touched, so
            // sensorIsConnected is reached only when all five modules were found.
            if(ledModule == null) { onError("MetawearBoard has no LED module!?"); return; }

            //get settings module
            settingsModule = board.b(Settings.class);
            if(settingsModule == null) { onError("MetawearBoard has no Settings module!?"); return; }

            sensorFusionModule = board.b(SensorFusionBosch.class);
            if (sensorFusionModule == null) { onError("MetawearBoard has no sensorfusion module!?"); return; }

            // get acceleration-sensor module
            accelerometerModule = board.b(AccelerometerBmi160.class);
            if (accelerometerModule == null) { onError("MetawearBoard has no AccelerometerBmi160 module!?"); return; }

            // get logging-module
            loggingModule = board.b(Logging.class);
            if (loggingModule == null) { onError("MetawearBoard has no loggingModule module!?"); return; }

            LEDGreenBlink();
            motionController.sensorIsConnected();
            // Device and battery info are requested straight away, so the controller gets them
            // without a separate call.
            requestSensorInfo();

        } else {
            onError("OnBoardConnected, but board still null or not connected?");
        }
    }

    private void stopModules() {
        // Each module is checked for null because this runs from reset and from the start methods,
        // where some or none of the modules may exist. Exceptions are caught so that reset still
        // goes on to release the board and the service.
        try {
            if (loggingModule != null) { loggingModule.h(); }

            if (sensorFusionModule != null) {
                sensorFusionModule.n().stop();
                sensorFusionModule.stop();
            }

            if (accelerometerModule != null) {
                accelerometerModule.b().stop();

                accelerometerModule.j().stop();

                accelerometerModule.stop();
            }

        } catch (Exception e) { e.printStackTrace(); }
    }


//----------------------------------------------------------------------------------------------------

    @Override
    protected void connect() {
        // reset nulls this field, so a reconnect needs a disconnect or reset first.
        if(metawearServiceConnection != null) { onError("ServiceConnection already exist?"); return; }

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        final String macAddress = MotionDetectionSettingsFragment.getMetaWearMac(preferences);
        // The address is validated before binding so a bad preference fails fast instead of after
        // the service comes up.
        if(!BluetoothAdapter.checkBluetoothAddress(macAddress)) { onError("Invalid MAC-address?"); return; }

        final Context appContext = getAppContext();

        metawearServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The binder is cast to the library's own binder type, which works only because
                // the bind below targets BtleService in this process.
                final BtleService.d_2 serviceBinder = (BtleService.d_2) iBinder;
                if(serviceBinder == null) { onError("No serviceBinder?"); return; }

                final BluetoothManager btManager = (BluetoothManager)appContext.getSystemService(Context.BLUETOOTH_SERVICE);
                if((btManager != null) && (btManager.getAdapter() != null)) {

                    BluetoothDevice remoteDevice = null;
                    try {
                        // getRemoteDevice throws IllegalArgumentException for a malformed address;
                        // it is reported through onError and the connection attempt ends there.
                        remoteDevice = btManager.getAdapter().getRemoteDevice(macAddress);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        onError("BluetoothAdapter IllegalArgumentException");
                        return;
                    }

                    board = serviceBinder.a(remoteDevice);
                    if(board == null) { onError("getMetawearBoard returns null?"); return; }

                    // Registered before the connect task starts, so a drop during or after
                    // connecting is reported through onError.
                    board.d(i -> onError("MetawearBoard reports UNEXPECTED_DISCONNECT"));

                    final Task<Void> task = board.a();
                    // The continuation runs when the asynchronous connect finishes and branches
                    // either to onError or to onMetaBoardConnected; its return value is not used.
                    task.h(task1 -> {
                        if(task1.w()) {
                            onError("MetawearBoard reports FAILED_TO_CONNECT");

                        } else {
                            onMetaBoardConnected();
                        }
                        return null;
                    });

                } else {
                    onError("No BtManager or no BtAdapter?!");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // A lost service is treated like a disconnect so the fields never point at a dead
                // board.
                reset();
            }
        };

        // BIND_AUTO_CREATE starts the service if needed; onServiceConnected then runs
        // asynchronously, so nothing after this line can assume a board exists.
        if(!appContext.bindService(new Intent(appContext, BtleService.class), metawearServiceConnection, Context.BIND_AUTO_CREATE)) {
            onError("Cannot find or no permission to bind to service?");
        }
    }


//----------------------------------------------------------------------------------------------------

    @Override
    protected void disconnect() {
        reset();
    }

//----------------------------------------------------------------------------------------------------

    public void downloadData() {
        Log.v(TAG, "downloadData()");

        // Does nothing until onMetaBoardConnected has set loggingModule.
        if((loggingModule == null)) return;

        loggingModule.stop();

        // The progress lambda only logs the received and total entry counts.
        loggingModule.g(100, (receivedEntries, totalEntries) -> Log.v(TAG, "receivedUpdate = " + receivedEntries + "/" + totalEntries))
                .h(new Continuation<Void, Object>() {
                    @Override
                    public Object then(Task<Void> task) throws Exception {
                        // download finished
                        Log.v(TAG, "Download complete");
                        loggingModule.h();
                        return null;
                    }
                });
    }

//----------------------------------------------------------------------------------------------------

    @Override
    protected boolean canLogMotion() { return false; }

    @Override
    protected boolean canStreamMotion() { return true; }

    @Override
    protected boolean canProvideXiValue() { return false; }

    @Override
    protected MotionSensorType getType() { return MotionSensorType.METAWEAR; }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION };
    }

    //----------------------------------------------------------------------------------------------------

//----------------------------------------------------------------------------------------------------

    @Override
    protected void init() {
        // No hardware work happens here; the controller is told the sensor is ready and the
        // Bluetooth work waits for connect.
        motionController.sensorIsReady();
    }

    //----------------------------------------------------------------------------------------------------

    @Override
    protected boolean requestXiValueForShotId(long shotId) { return false; }

    /**
     * The response's contents are never read: each threshold event counts as one shot, stamped
     * with the phone's clock.
     */
    public void onAccelerometerBoschLowHighResponse(@NonNull AccelerometerBosch.LowHighResponse response) {
        final long time = System.currentTimeMillis();
        // use 200ms as delta
        motionController.onStreamDetectedShot(time, 200);
    }

    @Override
    protected boolean requestAimPatternForShotId(long shotId, PointF xyPoint) {
        return false;  // not supported
    }

//----------------------------------------------------------------------------------------------------

    @Override
    protected void requestSensorInfo() {
        Log.v(TAG, "requestSensorInfo()");

        // Guards on board and settingsModule, which onMetaBoardConnected sets before calling this
        // method.
        if((board == null) || !board.isConnected()) { onError("requestSensorInfo, but board still null or not connected?"); return; }
        if((settingsModule == null)) { onError("requestSensorInfo, but no settingsModule?"); return; }

        // get device-information
        board.e().h((Continuation<DeviceInformation, Object>) task -> {
            onDeviceInformation(task.s());
            return null;
        });

        // get batteryInfo
        settingsModule.c().c(batteryStateStreamDataStreamComponent -> batteryStateStreamDataStreamComponent.c((data, env) ->
                onBatteryState(data.a(Settings.BatteryState.class)))).h((Continuation<Route, Void>) task -> {
            // The read is issued only in the route's continuation, after the handler is in place,
            // so the reply is delivered to onBatteryState.
            settingsModule.c().read();
            return null;
        });
    }

    public void onBatteryState(@NonNull Settings.BatteryState state) {
        // The mask keeps only the low eight bits, so the level reaches the controller as 0 to 255;
        // a raw -56 would arrive as 200.
        motionController.setBatteryLevel(state.a & 0xFF);
    }

    public void onDeviceInformation(@NonNull DeviceInformation info) {
        // The serial number comes from field c while the revisions come from d and e, so the field
        // letters do not follow the order of the setters.
        motionController.setManufacturer(info.a);
        motionController.setModel(info.b);
        motionController.setFirmwareRevision(info.d);
        motionController.setHardwareRevision(info.e);
        motionController.setSerialNumber(info.c);
    }


//----------------------------------------------------------------------------------------------------

    @Override
    protected void reset() {
        // The LED is switched off and the modules stopped while the references still exist; the
        // nulling below would otherwise turn both calls into no-ops.
        LEDOff();
        stopModules();

        ledModule = null;
        settingsModule = null;
        sensorFusionModule = null;
        accelerometerModule = null;
        loggingModule = null;

        try {
            // Board calls are wrapped so a failure here cannot stop the unbinding and the
            // controller notification below.
            if ((board != null) && board.isConnected()) {
                board.f();
                board.c();
            }
        } catch (Exception e) { e.printStackTrace(); }

        // null pointer to board
        board = null;

        if(metawearServiceConnection != null) {
            // Unbinding comes last among the Bluetooth steps, after the board has been released.
            getAppContext().unbindService(metawearServiceConnection);
        }
        metawearServiceConnection = null;
        // Notifies the controller on every reset, including one triggered by the service dropping.
        motionController.sensorIsReset();
    }

    @Override
    protected void startLogging() {
        if((loggingModule == null) || (accelerometerModule == null)) { onError("start without modules?!"); return; }

        LEDRed();

        // Existing streams are stopped before reconfiguring so the new settings apply to idle
        // sensors.
        stopModules();


        Log.v(TAG, "Configuring logging of accelerodata");
        loggingModule.h();
        accelerometerModule.a().c(AccelerometerBmi160.c_2.ODR_6_25_HZ).p(AccelerometerBosch.a_2.AR_8G).a();

        Log.v(TAG, "Configuring shot detection");
        // sensitivity above 2 G, 1.8 G hysteresis
        accelerometerModule.j().a()
                .o()
                .s()
                .h()
                .d(ACCELSENSITIVITYHIGH)
                .j(ACCELSENSITIVITYHIGHHYSTERSIS)
                .a();

        // The routes are chained: the shot-detection route is added only after the first route's
        // task completes, and the sensors start in the innermost continuation, after both routes
        // exist.
        accelerometerModule.b().c( streamDataStreamComponent ->
                streamDataStreamComponent.a( (data, env) -> Log.v(TAG, "Logging " + data.toString())))
                .h( (Continuation<Route, Void>) task -> {
                    loggingModule.f(true);


                    accelerometerModule.j().c(lowHighResponseStreamDataStreamComponent ->
                            lowHighResponseStreamDataStreamComponent.c((data, env) -> onAccelerometerBoschLowHighResponse(data.a(AccelerometerBosch.LowHighResponse.class))))
                            .h((Continuation<Route, Void>) task1 -> {
                                accelerometerModule.j().start();
                                accelerometerModule.b().start();
                                accelerometerModule.start();
                                return null;
                            });

                    return null;
                });

        // Called straight after scheduling the routes, so the controller hears of logging before
        // the asynchronous setup and start have finished.
        motionController.sensorIsLogging();
    }

    @Override
    protected void startStreaming() {
        if((sensorFusionModule == null) || (accelerometerModule == null)) { onError("start without modules?!"); return; }

        // Unlike startLogging, this method uses board directly, so it relies on connect having
        // completed.
        LEDRedBlink();

        stopModules();
        // Routes from a previous session are removed before new ones are added.
        board.f();

        Log.v(TAG, "Configuring sensor fusion (live data)");

        // Fusion is configured first, then its Euler-angle route is added; the stream and fusion
        // start only in that route's continuation.
        sensorFusionModule.a()
                .b(SensorFusionBosch.h_2.IMU_PLUS)
                .f(SensorFusionBosch.a_2.AR_16G)
                .q(SensorFusionBosch.g_2.GR_2000DPS)
                .a();

        sensorFusionModule.n().c(eulerAnglesStreamDataStreamComponent ->
                eulerAnglesStreamDataStreamComponent.b(SENSORFUSIONDATARATE).c((data, env) -> onEulerAngles(data.a(EulerAngles.class))))
                .h((Continuation<Route, Void>) task -> {
                    sensorFusionModule.n().start();

                    sensorFusionModule.start();
                    return null;
                });


        Log.v(TAG, "Configuring shot detection");
        // sensitivity above 2 G, 1.8 G hysteresis
        accelerometerModule.j().a()
                .o()
                .s()
                .h()
                .d(ACCELSENSITIVITYHIGH)
                .j(ACCELSENSITIVITYHIGHHYSTERSIS)
                .a();
        // The detector and accelerometer start only once the route exists, so no early events are
        // lost to a missing handler.
        accelerometerModule.j().c(lowHighResponseStreamDataStreamComponent ->
                lowHighResponseStreamDataStreamComponent.c((data, env) ->
                        onAccelerometerBoschLowHighResponse(data.a(AccelerometerBosch.LowHighResponse.class)))).h(task -> {
            accelerometerModule.j().start();

            accelerometerModule.start();
            return null;
        });
    }

    @Override
    protected void stopLogging() {
        // The LED goes back to green blinking, the idle state, before the modules are stopped and
        // the controller is notified.
        LEDGreenBlink();
        if(loggingModule != null) loggingModule.h();
        stopModules();
        motionController.sensorStoppedLogging();
    }

    @Override
    protected void stopStreaming() {
        // Mirrors stopLogging without the logging step, and it ends by telling the controller that
        // streaming has stopped.
        LEDGreenBlink();
        stopModules();
        motionController.sensorStoppedStreaming();
    }

//----------------------------------------------------------------------------------------------------

}
