/*
 * Carries one shot id as a long, fixed in the constructor.
 */
package com.caldatro.artemislite.matchinput.events;

public class EditShotEvent {

    private final long id;

    public EditShotEvent(long id) {
        this.id = id;
    }

    public long getShotId() {
        return id;
    }
}
