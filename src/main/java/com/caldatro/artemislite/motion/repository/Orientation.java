package com.caldatro.artemislite.motion.repository;

/**
 * The orientation of the device.<p>
 * Cant is given in cant angle, pitch in pitch angle and torque is an angle or rate-of-turn.
 */
public class Orientation {
    /**
     * Immutable, since every field is final and set once. getOrientation compares timeStamp
     * directly with its query value, so both must use the same unit.
     */
    private final long timeStamp;
    private final double cant;
    private final double pitch;
    private final double torque;

    /**
     * @param timeStamp the time the orientation was measured
     * @param cant      device cant angle in rads
     * @param pitch     the device pitch angle in rads
     * @param torque    is angle in rads or rate of turn
     */
    public Orientation(long timeStamp, double cant, double pitch, double torque) {
        this.timeStamp = timeStamp;
        this.cant = cant;
        this.pitch = pitch;
        this.torque = torque;
    }

    /**
     * @return the cant angle in rads
     */
    public double getCant() {
        return cant;
    }

    /**
     * @return the pitch angle in rads
     */
    public double getPitch() {
        return pitch;
    }

    /**
     * @return the timeStamp of the orientation
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * @return the rate of turn or the angle or the torque in rads, up to the implementer of the {@link com.caldatro.artemislite.motion.MotionSensor}
     */
    public double getTorque() {
        return torque;
    }

    @Override
    public String toString() {
        return timeStamp+" : cant="+cant+" pitch="+pitch+" torque="+torque;
    }
}
