/*
 * Carries a single boolean fixed at construction and read back through isFinished.
 */
package com.caldatro.artemislite.matchinput.events;

public class MatchFinishedEvent {

    private final boolean isFinished;

    public MatchFinishedEvent(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public boolean isFinished() {
        return isFinished;
    }
}
