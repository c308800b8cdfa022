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
import com.caldatro.artemislite.motion.helper.AimPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * A software sensor, that simulates the aim patterns that can be produced by a motion-sensor that is worn on the wrist.
 */
public class TestMotionSensor_Aiming extends MotionSensor {
    private static final boolean LOCAL_LOGV = false;
    private final static String TAG=TestMotionSensor_Aiming.class.getSimpleName();

    /**
     * Two fixed worker threads on an unbounded queue. Requests beyond two wait in the queue and
     * are never rejected.
     */
    private final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 2, 0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<>());
    /**
     * While false, aim-pattern requests are refused. startLogging sets it; connect, disconnect,
     * reset and stopLogging clear it.
     */
    private boolean logging;

    public TestMotionSensor_Aiming(MotionController motionController) {
        super(motionController);
        logging = false;
    }

    /**
     * Simulates a transmission of the aim pattern to the motion controller
     *
     * @param shotId      the shot the data belongs to
     * @param score       the score at the moment the shot was processed (before the next shot was shot) in points
     * @param aimPoints   the raw stream as delivered by the motion sensor
     * @param peakAimPoint the aimPoint at the moment of shooting
     */
    private void haveAimPatternForShotId(long shotId, int score, List<AimPoint> aimPoints, AimPoint peakAimPoint) {
        motionController.onAimPatternForShotId(shotId, score, aimPoints, peakAimPoint);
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

    @Override
    protected void connect() {
        motionController.sensorIsConnected();
        logging=false;
    }

    @Override
    protected void disconnect() {
        logging=false;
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
        return MotionSensorType.TEST_AIM;
    }

    @Override
    protected void init() {
        motionController.sensorIsReady();
    }

    @Override
    protected boolean requestAimPatternForShotId(long shotId, @NonNull PointF direction) {
        // The logging check comes first, so a null direction is not detected while logging is off.
        // A shotId of -1 is refused with false and nothing is queued.
        if (!logging) return false;
        Objects.requireNonNull(direction);
        if (shotId==-1) return false;

        threadPoolExecutor.execute(() -> {
            //simulate the communication delay
            try {
                // An interrupt is only printed. The simulated result is still delivered after it.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Math.random lies in [0, 1), so after rounding the score falls between 75 and 175
            // inclusive.
            int score = (int) Math.round(75.0 + Math.random() * 100.0); //range 75-175 in pt
            List<AimPoint> aimPoints = new ArrayList<>();
            // direction is read inside the task about one second after the call. A PointF the
            // caller changes in the meantime shifts the start point.
            double x=direction.x; //rads/rads per second
            double y=direction.y; //rads/rads per second
            // Drawn from [-2.5, 2.5).
            double bowCant=-2.5 + Math.random() * 5.0; //rads/rads per second

            //simulate a curve
            aimPoints.add(new AimPoint(0,x,y,bowCant));
            // Steps of 40 ms up to 8000 ms give 200 points, plus the start point at 0, for 201 in
            // total. Math.exp reaches e^8 ≈ 2981 at the end, so the drift widens sharply late in
            // the curve.
            for (int ms=40;ms<=8_000;ms+=40) {
                x += Math.sin((ms / 1_000.0)) * 0.4 * Math.exp(ms/1_000.0)*(Math.random()/2.0-0.4);
                y += 0.4 * Math.exp(ms/1_000.0)*Math.cos(((double) ms-25.0)/300.0)*(Math.random()/2.3-0.3);
                double cant = bowCant * Math.cos((double) ms/300.0);
                aimPoints.add(new AimPoint(ms,x,y,cant));
            }

            //re-use the first 2 aimPoints to simulate the kind of peak-point that the aimPattern generates
            AimPoint first=aimPoints.get(0);
            AimPoint second=aimPoints.get(1);
            // 40 - 0 = 40 ms becomes 0.04 s, so the peak values are per-second rates. For example,
            // an x change of 0.01 gives 0.25.
            double deltaMs = second.t-first.t;
            deltaMs/=1000.0;
            AimPoint peakAimPoint = new AimPoint(0,(second.x-first.x)/deltaMs,(second.y-first.y)/deltaMs,(second.bowcant-first.bowcant)/deltaMs);
            haveAimPatternForShotId(shotId,score, aimPoints,peakAimPoint);
        });
        return true;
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
        // Unlike aim patterns, xi requests are accepted whatever the logging state and always
        // return true.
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
        logging=false;
        motionController.sensorIsReset();
    }

    @Override
    protected void startLogging() {
        logging=true;
        motionController.sensorIsLogging();
    }

    @Override
    protected void startStreaming() {
        // canStreamMotion reports false to match this.
        throw new IllegalArgumentException("TestMotionSensor cannot comply with startStreaming()");
    }

    @Override
    protected void stopLogging() {
        logging=false;
        motionController.sensorStoppedLogging();
    }

    @Override
    protected void stopStreaming() {
        throw new IllegalArgumentException("TestMotionSensor cannot comply with stopStreaming()");
    }

    @Override
    protected boolean canLogMotion() {
        return true;
    }

    @Override
    protected boolean canProvideXiValue() {
        return true;
    }

    @Override
    protected boolean canStreamMotion() {
        return false;
    }
}
