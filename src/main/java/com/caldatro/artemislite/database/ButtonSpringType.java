/*
 * Button spring strengths with fixed integer indexes for storage. fromIndex scans the values and
 * returns MEDIUM for any unmatched index, for example 7.
 */
package com.caldatro.artemislite.database;

public enum ButtonSpringType {
    NONE(0),
    SOFT(1),
    MEDIUM(2),
    FIRM(3),
    HEAVY(4);

    private final int index;

    ButtonSpringType(int i) {
        index = i;
    }

    public static ButtonSpringType fromIndex(int index) {
        for (ButtonSpringType b : ButtonSpringType.values()) {
            if (b.index() == index) return b;
        }
        return MEDIUM; // Default
    }

    public int index() {
        return index;
    }
}
