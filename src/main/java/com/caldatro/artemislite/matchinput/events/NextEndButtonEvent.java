/*
 * Carries one boolean fixed at construction and returned unchanged by isShown.
 */
package com.caldatro.artemislite.matchinput.events;

public class NextEndButtonEvent {

    private final boolean isShown;

    public NextEndButtonEvent(boolean isShown) {
        this.isShown = isShown;
    }

    public boolean isShown() {
        return isShown;
    }
}
