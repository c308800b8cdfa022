package com.caldatro.artemislite.motion.sensor;

import com.caldatro.artemislite.motion.helper.AimPoint;
import com.caldatro.artemislite.motion.helper.Xi;

import java.util.List;

/**
 * The interface for receiving the callbacks from the Sensor class.
 * <p>
 *     Interface definition for callbacks to be invoked when:
 * <ul>
 *     <li>An angles update received from the BowDometer.</li>
 *     <li>A shot is detected by the BowDometer.</li>
 *     <li>Aim pattern result is received from BowDometer.</li>
 *     <li>Xi value results are received from the BowDometer.</li>
 * </ul>
 */
public interface SensorListener
{
     /**
     * Called when a shot is detected by the BowDometer.
     * @param timestamp the local timestamp when the shot occurred and was detected.
     * @param delay the delay in milliseconds for looking up the results for the shot.
     */
    void onShotDetected(long timestamp, long delay);

    /**
     * Called with streamed angle data.
     * @param timestamp the local timestamp of the data update
     * @param rawBank the bank angle
     * @param rawAim the aim angle
     * @param rawBowTilt the bow tilt angle
     */
    void onStreamAngles(long timestamp, double rawBank, double rawAim, double rawBowTilt);

    /**
     * Called with the aim pattern for a particular shot.
     * @param timestamp the local timestamp when the shot occurred and was detected.
     * @param sectionNumber the session section number
     * @param locations the locations
     * @param notInView the location not in view otherwise null
     */
    void onAimPattern(long timestamp, int sectionNumber, List<AimPoint> locations, AimPoint notInView);

    /**
     * Called when the sensor has been reset.
     */
    void onReset();

    /**
     * Called with Xi value results for particular shot.
     * @param timestamp the local timestamp when the shot occurred and was detected.
     * @param sectionNumber the session section number
     * @param xiValues Xi values
     */
     void onXiValues(long timestamp, int sectionNumber, List<Xi> xiValues);
}
