/*
 * Carries one non-null Bow; requireNonNull throws on null, so getBow always returns a value.
 */
package com.caldatro.artemislite.matchinput.events;

import com.caldatro.artemislite.database.Bow;

import java.util.Objects;

public class CurrentBowChangedEvent {

    private final Bow bow;

    public CurrentBowChangedEvent(Bow bow) {
        Objects.requireNonNull(bow);
        this.bow = bow;
    }

    public Bow getBow() {
        return bow;
    }
}
