/*
 * Bow categories, each with a fixed integer index for storage. fromIndex scans the values and
 * returns RECURVE for any index that matches none.
 */
package com.caldatro.artemislite.database;

public enum BowType {

    NONE(0),
    RECURVE(1),
    COMPOUND(2),
    IAU_FIELD_CROSSBOW(3),
    WCSA_TARGET_CROSSBOW(4),
    WCSA_SPORTING_CROSSBOW(5),
    BAREBOW(6),
    LONGBOW(7);

    private final int index;

    BowType(int i) {
        index = i;
    }

    public static BowType fromIndex(int index) {
        for (BowType b : BowType.values()) {
            if (b.index() == index) return b;
        }
        return RECURVE; // Default
    }

    public int index() {
        return index;
    }
}
