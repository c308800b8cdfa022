/*
 * Immutable EventBus payload carrying one connection state; the network code posts it as a sticky
 * event, so later subscribers still receive the latest state.
 */
package com.caldatro.artemislite.artemiseye.network.events;

public class ArtemisEyeConnectionStatusEvent {
    private final ConnectionStatus mStatus;

    public ArtemisEyeConnectionStatusEvent(ConnectionStatus status) {
        mStatus = status;
    }

    public ConnectionStatus getConnectionStatus() {
        return mStatus;
    }

    /**
     * The shown network code posts LOOKING_FOR_SERVER, CONNECTED_OFFLINE and DISCONNECTED.
     */
    public enum ConnectionStatus {OFF, ERROR, LOOKING_FOR_SERVER, CONNECTED_OFFLINE, CONNECTED_RUNNING, DISCONNECTED}
}
