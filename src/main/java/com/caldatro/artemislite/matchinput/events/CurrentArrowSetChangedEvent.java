/*
 * Carries one non-null ArrowSet in a final field; the constructor throws NullPointerException on
 * null, so getArrowSet never returns null.
 */
package com.caldatro.artemislite.matchinput.events;

import com.caldatro.artemislite.database.ArrowSet;

import java.util.Objects;

public class CurrentArrowSetChangedEvent {

    private final ArrowSet arrowSet;

    public CurrentArrowSetChangedEvent(ArrowSet arrowSet) {
        Objects.requireNonNull(arrowSet);
        this.arrowSet = arrowSet;
    }

    public ArrowSet getArrowSet() {
        return arrowSet;
    }
}
