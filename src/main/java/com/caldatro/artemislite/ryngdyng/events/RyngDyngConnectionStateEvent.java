/*
 * Immutable event that carries one RyngDyngSystem.Connection value, fixed when the event is built
 * and read back through getConnectionState.
 */
package com.caldatro.artemislite.ryngdyng.events;

import com.caldatro.artemislite.ryngdyng.RyngDyngSystem;

public class RyngDyngConnectionStateEvent {

    /**
     * Any value passes, including null; the constructor stores it without checks.
     */
    private final RyngDyngSystem.Connection connectionState;

    public RyngDyngConnectionStateEvent(RyngDyngSystem.Connection connectionState) {
        this.connectionState = connectionState;
    }

    public RyngDyngSystem.Connection getConnectionState() {
        return connectionState;
    }
}
