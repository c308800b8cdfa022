/*
 * Immutable orientation reading: a millisecond timestamp with cant, pitch and torque values, set
 * once in the constructor and only read through getters. BowCantAlerter compares getCant against
 * its threshold.
 */
package com.caldatro.artemislite.motion.helper;

public class Orientation {
    private final long timeStamp;   // ms
    private final double cant;      // Aiming deviation from a right angle.
    private final double pitch;     // up/down - 0 deg is horizontal
    private final double torque;    // twist/pivot ?

    public Orientation(long timeStamp, double cant, double pitch, double torque) {
        this.timeStamp = timeStamp;
        this.cant = cant;
        this.pitch = pitch;
        this.torque = torque;
    }

    public double getCant() {
        return cant;
    }
    public double getPitch() {
        return pitch;
    }
    public long getTimeStamp() {
        return timeStamp;
    }
    public double getTorque() {
        return torque;
    }

    @Override
    public String toString() {
        return timeStamp + " : cant=" + cant + " pitch=" + pitch + " torque=" + torque;
    }
}
