package com.caldatro.artemislite.heartrate.btle.events;

import com.caldatro.artemislite.heartrate.btle.RawHeartRate;

/**
 * Posted by the BTLEDeviceService for every sample received from the heart rate device.
 */
public class RawHeartRateEvent {

    private final RawHeartRate rawHeartRate;

    public RawHeartRateEvent(RawHeartRate rawHeartRate) {
        this.rawHeartRate = rawHeartRate;
    }

    public RawHeartRate getRawHeartRate() {
        return rawHeartRate;
    }
}
