package com.caldatro.artemislite.heartrate.events;

import com.caldatro.artemislite.database.HeartRate;

/**
 * Posted by the HeartRateSensor each time a new HeartRate has been computed and stored.
 */
public class HeartRateEvent {

    private final HeartRate heartRate;

    public HeartRateEvent(HeartRate heartRate) {
        this.heartRate = heartRate;
    }

    public HeartRate getHeartRate() {
        return heartRate;
    }
}
