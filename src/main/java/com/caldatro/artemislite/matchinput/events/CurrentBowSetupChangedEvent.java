/*
 * Carries one non-null BowSetup in a final field; the constructor throws NullPointerException on
 * null, so getBowSetup never returns null.
 */
package com.caldatro.artemislite.matchinput.events;

import com.caldatro.artemislite.database.BowSetup;

import java.util.Objects;

public class CurrentBowSetupChangedEvent {

    private final BowSetup bowSetup;

    public CurrentBowSetupChangedEvent(BowSetup bowSetup) {
        Objects.requireNonNull(bowSetup);
        this.bowSetup = bowSetup;
    }

    public BowSetup getBowSetup() {
        return bowSetup;
    }
}
