/*
 * Carries one non-null Shot; the field is package-private final, so code in this package may read
 * it directly besides getShot.
 */
package com.caldatro.artemislite.matchinput.events;

import com.caldatro.artemislite.database.Shot;

import java.util.Objects;

public class ShotStoredinDatabaseEvent {

    final Shot shot;

    public ShotStoredinDatabaseEvent(Shot shot) {
        Objects.requireNonNull(shot);
        this.shot = shot;
    }

    public Shot getShot() {
        return shot;
    }
}
