/*
 * Five stress levels, each tied to an integer index: -1 for no measurement and 0 to 3 for the
 * graded levels.
 */
package com.caldatro.artemislite.heartrate;

public enum StressLevel {
    NO_MEASUREMENT (-1),
    LEVEL_0 (0),
    LEVEL_1 (1),
    LEVEL_2 (2),
    LEVEL_3 (3);
    public int index() {
        return this.index;
    }
    private final int index;
    private StressLevel(int index) {
        this.index = index;
    }
    /**
     * Any index outside -1 to 3 maps to NO_MEASUREMENT.
     */
    public static StressLevel fromIndex(final int index) {
        for (StressLevel stressLevel : StressLevel.values()) {
            if (stressLevel.index() == index) {
                return stressLevel;
            }
        }
        return StressLevel.NO_MEASUREMENT;
    }
}
