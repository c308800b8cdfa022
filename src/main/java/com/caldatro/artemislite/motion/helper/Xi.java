/*
 * Immutable value holding a shot id, a shot time and a double, each fixed in the constructor and
 * read through getters.
 */
package com.caldatro.artemislite.motion.helper;

public class Xi {
    private final int shotId;
    private final long shotTime;
    private final double xiValue;

    public Xi(int shotId, long shotTime, double xiValue) {
        this.shotId = shotId;
        this.shotTime = shotTime;
        this.xiValue = xiValue;
    }

    public int getShotId() { return shotId; }
    public long getShotTime() { return shotTime; }
    public double getXiValue() { return xiValue; }
}
