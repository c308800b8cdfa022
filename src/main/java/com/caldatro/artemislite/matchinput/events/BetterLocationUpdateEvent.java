/*
 * Carries one non-null Location as an immutable event; the constructor throws NullPointerException
 * on null, so getLocation never returns null.
 */
package com.caldatro.artemislite.matchinput.events;

import android.location.Location;

import java.util.Objects;

public class BetterLocationUpdateEvent {

    private final Location location;

    public BetterLocationUpdateEvent(Location location) {
        this.location = Objects.requireNonNull(location);
    }

    public Location getLocation() {
        return location;
    }

}
