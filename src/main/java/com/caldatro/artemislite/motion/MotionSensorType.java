/*
 * Lists the motion sensor kinds, each with a fixed integer index that fromIndex maps back; an
 * unknown index such as 9 yields NONE instead of throwing.
 */
package com.caldatro.artemislite.motion;

public enum MotionSensorType {
    NONE(0),
    BOWDOMETER(1),
    METAWEAR(2),
    TEST_LIVE(3),
    TEST_AIM(4);

    private final int index;

    MotionSensorType(int index) {
        this.index = index;
    }

    public static MotionSensorType fromIndex(int index) {
        for (MotionSensorType type : MotionSensorType.values())
            if (type.index() == index)
                return type;

        return NONE;
    }

    public int index() {
        return index;
    }
}
