package com.caldatro.artemislite.motion.sensor.stub;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.caldatro.artemislite.main.MainApplication;
import com.caldatro.artemislite.motion.MotionDataRepository;
import com.caldatro.artemislite.motion.helper.Xi;
import com.caldatro.artemislite.motion.sensor.Sensor;
import com.caldatro.artemislite.motion.sensor.SensorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Dummy sensor device (Stub) for testing without real sensor device.
 */
public class Stub extends Sensor
{
    private static final String TAG = Stub.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    //---------------------------------------------------------------------------------------------
    // Define members
    //---------------------------------------------------------------------------------------------

    final Handler handler;

    /**
     * Set by startStreaming and cleared by stopStreaming; the streaming loop keeps running only
     * while it stays true.
     */
    private volatile boolean doStream;

    /**
     * Every simulated shot value is appended here and nothing in this class removes entries, so
     * the list grows for as long as the stub streams.
     */
    private final List<Xi> xis;
    /**
     * Number given to the next simulated shot; starts at 1 and increases by one per shot.
     */
    private int shotCnt;

    //---------------------------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------------------------

    public Stub(Context context, SensorListener sensorListener,
                MotionDataRepository motionDataRepository)
    {
        super(context, sensorListener, motionDataRepository);

        // Initialize
        handler = new Handler(Looper.getMainLooper());  // Handler to delay callback
        doStream = false;
        xis = new ArrayList<>();
        shotCnt = 1;
    }

    // =============================================================================================
    // Device commands
    // =============================================================================================

    /**
     * STUB: Connect sensor device to app. Connection time is simulated and is implemented by
     * posting task to the handler.
     */
    @Override
    public void connect()
    {
        super.connect();

        // Simulate connecting to the device by posting a task to the handler
        handler.postDelayed(() -> {

            // Runs on the main looper 500 ms after connect, then reports fixed device details.
            onConnected();
            onManufacturer("STUB");
            onModel("ModelX");
            onFirmwareRev("v1.0");
            onHardwareRev("v2.1");
            onSerialNo("007");
            onBatterLevel(89);

        }, 500);
    }   // connect

    @Override
    public void reset()
    {
        super.reset();
        onReset();
    }   // reset


    @Override
    public void startStreaming()
    {
        super.startStreaming();

        doStream = true;

        // Start streaming by executing this task on a different thread
        MainApplication.executorService.execute(() -> {

            // Set streaming mode
            onStreaming();

            // Emulate angle changes and aim updates
            long lastTrigger = System.currentTimeMillis();
            while(doStream) {

                long t = System.currentTimeMillis();
                // Three sine waves with periods of about 5 s, 4 s and 6.5 s (2*3.14 approximates
                // 2π), so the angles drift smoothly; v3 swings up to ±1.5.
                double v1 = 1.0 * Math.sin(t * 2*3.14/5000);
                double v2 = 1.0 * Math.sin((t+2) * 2*3.14/4000);
                double v3 = 1.5 * Math.sin((t+4) * 2*3.14/6500);

                // emulate sensor angles
                this.sensorListener.onStreamAngles(t, v1, v2, v3);

                // Emulate shot detected
                if((t-lastTrigger) > 8345) {
                    // Fires once more than 8345 ms have passed, so a shot comes about every 8.4 s.
                    // The Xi keeps the previous trigger time, not t, and a random value in [0,
                    // 100).
                    synchronized (xis) {
                        xis.add(new Xi(shotCnt++, lastTrigger, (Math.random() * 100.0)));
                    }
                    this.sensorListener.onShotDetected(t, 200);
                    lastTrigger = t;
                }

                try {
                    // About ten angle updates per second.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the loop even while doStream is still true.
                    break;
                }
            }
        });
    } // startStreaming

    @Override
    public void stopStreaming()
    {
        super.stopStreaming();

        // Stop streaming. The streaming loop executed on separate thread checks on this variable
        doStream = false;

        // Change status to connected
        handler.postDelayed(this::onConnected, 500);
    }   // stopStreaming

    @Override
    public boolean requestXiValueForShotId(long trigger)
    {
        // The stub has no Xi data for a single shot, so this always reports false.
        return false;
    }   // requestXiValueForShotId

    @Override
    public boolean requestAimPatternForShotId(long trigger, PointF pxPerCm_V_H)
    {
        // The window is fixed at 100 ms, and every stored Xi is sent whatever the trigger; the
        // method returns false after delivering them.
        int windowMs = 100;
        List<Xi> snapshot;
        synchronized (xis) {
            snapshot = new ArrayList<>(xis);
        }
        this.sensorListener.onXiValues(trigger, windowMs, snapshot);
        return false;
    }   // requestAimPatternForShotId
}
