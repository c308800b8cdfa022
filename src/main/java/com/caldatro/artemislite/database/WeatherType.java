/*
 * Lists weather kinds, each with a fixed integer index; fromIndex maps an index back by linear
 * search and falls back to NONE.
 */
package com.caldatro.artemislite.database;

public enum WeatherType {
    NONE(0),
    SUNNY(1),
    FAIR(2),
    CLOUDY(3),
    DRIZZLE(4),
    RAIN(5),
    INDOOR(6);

    private final int mIndex;

    WeatherType(int index) {
        mIndex = index;
    }

    /**
     * Example: 5 gives RAIN, while an unknown index such as 9 gives NONE.
     */
    public static WeatherType fromIndex(int _index) {
        for (WeatherType w : values()) {
            if (w.index() == _index) {
                return w;
            }
        }

        return NONE;
    }

    public int index() {
        return mIndex;
    }
}
