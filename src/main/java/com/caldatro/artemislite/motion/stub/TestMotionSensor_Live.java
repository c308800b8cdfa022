package com.caldatro.artemislite.motion.stub;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.motion.MotionController;
import com.caldatro.artemislite.motion.MotionSensor;
import com.caldatro.artemislite.motion.MotionSensorType;

import java.util.Random;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A software sensor, that simulates the output that can be produced by a probe-sensor such as a
 * losan trainer sensor.
 */
public class TestMotionSensor_Live extends MotionSensor {
    private static final boolean LOCAL_LOGV = false;
    private final static String TAG=TestMotionSensor_Live.class.getSimpleName();

    /**
     * The streaming loop holds one of the two threads for as long as stream stays true. Two
     * running loops would leave xi requests queued until streaming stops.
     */
    private final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 2, 0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<>());
    /**
     * volatile because the loop on the executor thread reads this flag while stopStreaming, reset
     * and disconnect write it from the calling thread. If the flag is cleared and set again within
     * one 50 ms sleep, the old loop ends because its generation no longer matches.
     */
    private volatile boolean stream;
    private volatile int streamGeneration;
    private final int FRAMERATE=20;


    public TestMotionSensor_Live(MotionController motionController) {
        super(motionController);
        stream=false;
    }

    /**
     * Simulates a transmission of Xi value to the motion controller
     *
     * @param shotId the shot the xi value belongs to
     * @param xiValue the xi value from the motion sensor
     */
    private void haveXiValueForShotId(long shotId, double xiValue) {
        // shotId is narrowed to int for the third argument. Ids above Integer.MAX_VALUE wrap
        // around.
        motionController.onXiValueForShotId(shotId,123, (int) shotId,System.currentTimeMillis(),xiValue);
    }

    /**
     * Simulates the reception of a orientation update accordingly to the given FRAMERATE
     *
     * @param radians the angle in rads
     */
    private void onAngle(double radians) {
        long utc = System.currentTimeMillis();
        // Only the first angle varies. The other two are always 0.0.
        motionController.onStreamAngles(utc,radians,0.0,0.0);
    }

    /**
     * Simulates the reception of a shot signal
     */
    private void onShot() {
        long utc = System.currentTimeMillis();
        motionController.onStreamDetectedShot(utc,200);
    }

    @Override
    protected void connect() {
        motionController.sensorIsConnected();
        stream=false;
    }

    @Override
    protected void disconnect() {
        stream=false;
        motionController.sensorDisconnected();
    }

    @SuppressLint("InlinedApi")
    @Override
    public String[] getRequiredPermissions() {
        return new String[]{ACCESS_FINE_LOCATION,
                ACCESS_NETWORK_STATE,
                INTERNET};
    }

    @Override
    protected MotionSensorType getType() {
        return MotionSensorType.TEST_LIVE;
    }

    @Override
    protected void init() {
        motionController.sensorIsReady();
    }

    @Override
    protected boolean requestAimPatternForShotId(long shotId, @NonNull PointF direction) {
        //this sensor does not support aim patterns
        throw new IllegalArgumentException("TestMotionSensor cannot comply with stopLogging()");
    }

    @Override
    protected void requestSensorInfo() {
        //static info
        motionController.setManufacturer("caldaTro");
        motionController.setModel("Aim Pattern provider");
        motionController.setFirmwareRevision("1.0");
        motionController.setHardwareRevision("42");
        motionController.setSerialNumber("007");

        //if battery levels can be read out when connected => do so when appropriate
        motionController.setBatteryLevel((int) Math.round(Math.random()*100.0)); //range 0 - 100%
    }

    @Override
    protected boolean requestXiValueForShotId(long shootId) {
        threadPoolExecutor.execute(() -> {
            //wait a bit before we provide the result
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            haveXiValueForShotId(shootId,new Random().nextDouble()*100.0);
        });
        return true;
    }

    @Override
    protected void reset() {
        stream=false;
        motionController.sensorIsReset();
    }

    @Override
    protected void startLogging() {
        throw new IllegalArgumentException("TestMotionSensor cannot comply with startLogging()");
    }

    @Override
    protected void startStreaming() {
        final int generation = ++streamGeneration;
        stream=true;
        threadPoolExecutor.execute(() -> {
            // 1000 / 20 gives a 50 ms sleep per frame. Time spent in callbacks is added on top, so
            // the real rate stays at or below 20 Hz.
            long waitMillis= Math.round(1000.0/ FRAMERATE);
            double rads=0.0;
            Random rnd = new Random();
            // The first shot comes after 200–219 frames, about 10–11 s. Each later shot comes
            // after 420–439 frames, about 21–22 s.
            int shotDelay = rnd.nextInt(20)+200;

            while (stream && generation == streamGeneration) {
                // rads advances 0.05 per frame, so the sine completes one cycle every 20 frames,
                // about one second. The amplitude is 2 rad.
                onAngle(Math.sin(2.0*Math.PI*rads)*2.0);
                rads+=0.05;

                if (--shotDelay==0) {
                    shotDelay =rnd.nextInt(20)+420;
                    onShot();
                }

                try {
                    Thread.sleep(waitMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the loop. sensorStoppedStreaming is not sent on this path.
                    stream=false;
                }
            }
        });
    }

    @Override
    protected void stopLogging() {
        //this sensor does not support the logging mode
        throw new IllegalArgumentException("TestMotionSensor cannot comply with stopLogging()");
    }

    @Override
    protected void stopStreaming() {
        stream=false;
        motionController.sensorStoppedStreaming();
    }

    @Override
    protected boolean canLogMotion() {
        return false;
    }

    @Override
    protected boolean canProvideXiValue() {
        return true;
    }

    @Override
    protected boolean canStreamMotion() {
        return true;
    }
}
