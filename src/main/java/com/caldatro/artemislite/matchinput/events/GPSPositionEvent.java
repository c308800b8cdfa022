package com.caldatro.artemislite.matchinput.events;

import android.location.Location;

/**
 * The current GPS position, or why there is none. The location is null unless a fix is known.
 */
public class GPSPositionEvent {

    public enum Type {GPS, NO_GPS, NO_PERMISSION}

    private final Type type;
    private final Location location;

    public GPSPositionEvent(Type type, Location location) {
        this.type = type;
        this.location = location;
    }

    public Type getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }
}
