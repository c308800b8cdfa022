/*
 * Progress states of a match, each carrying a fixed integer code; getFromValue maps a code back to
 * its state.
 */
package com.caldatro.artemislite.database;

public enum MatchProgress {
    NOT_STARTED(0),
    IN_PROGRESS(1),
    FINISHED(2);

    private final int value;

    MatchProgress(int value) {
        this.value = value;
    }

    /**
     * Any code other than 1 or 2, including negative ones, yields NOT_STARTED.
     */
    public static MatchProgress getFromValue(int val) {
        switch (val) {
            case 1:
                return IN_PROGRESS;
            case 2:
                return FINISHED;
            case 0:
            default:
                return NOT_STARTED;
        }
    }

    public int getValue() {
        return value;
    }
}
