package com.caldatro.artemislite.database;

import java.util.Objects;

/**
 * Enum for the competition types
 *
 */
public enum CompetitionType {
    TRAINING(0,"Training"),
    COMPETITION(1,"Competition"),
    TUNING(2,"Tuning");

    // Constructor
    CompetitionType(int index, String name) {
        Objects.requireNonNull(name);
        this.name = name;
        this.index = index;
    }

    // Get CompetitionType from index
    public static CompetitionType fromIndex(int i) {
        // An index with no matching constant falls back to TRAINING, so this never returns null.
        for (CompetitionType v : values()) {
            if (v.index() == i) return v;
        }
        // TRAINING as default
        return TRAINING;
    }

    // Get CompetitionType from name
    public static CompetitionType fromString(String name) {
        // A null name also maps to TRAINING rather than throwing.
        if (name == null) return TRAINING;
        for (CompetitionType b : CompetitionType.values()) {
            // Matches the display name from toString(), such as "Tuning", not the constant name,
            // and is case-sensitive.
            if (b.toString().contentEquals(name)) return b;
        }
        // Return TRAINING as default
        return TRAINING;
    }

    public int index() { return index; }

    @Override
    public String toString() { return name; }

    private final String name;
    private final int index;

}
