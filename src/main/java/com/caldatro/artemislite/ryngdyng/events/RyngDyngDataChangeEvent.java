/*
 * Immutable event holding a reference to a RyngDyngSystem, passed in at construction and returned
 * unchanged by the getter.
 */
package com.caldatro.artemislite.ryngdyng.events;

import com.caldatro.artemislite.ryngdyng.RyngDyngSystem;

public class RyngDyngDataChangeEvent {

    private final RyngDyngSystem ryngDyngSystem;

    public RyngDyngDataChangeEvent(RyngDyngSystem ryngDyngSystem) {
        this.ryngDyngSystem = ryngDyngSystem;
    }

    public RyngDyngSystem getRyngDyngSystem() {
        return ryngDyngSystem;
    }
}
