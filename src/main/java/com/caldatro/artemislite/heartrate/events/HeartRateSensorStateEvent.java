package com.caldatro.artemislite.heartrate.events;

import com.caldatro.artemislite.heartrate.HeartRateSensor;

/**
 * Carries a state change of the HeartRateSensor; posted sticky, so new subscribers get the
 * current state.
 */
public class HeartRateSensorStateEvent {

    private final HeartRateSensor.State state;

    public HeartRateSensorStateEvent(HeartRateSensor.State state) {
        this.state = state;
    }

    public HeartRateSensor.State getState() {
        return state;
    }
}
