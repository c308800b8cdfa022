package com.caldatro.artemislite.ryngdyng.network.events;

/**
 * An event used to inform about the status of the RyngDyng connection.
 */

public class NetworkConnectionStatusEvent {
    private final NetworkConnectionStatus status;

    public NetworkConnectionStatusEvent(NetworkConnectionStatus status) {
        this.status = status;
    }

    public NetworkConnectionStatus getNetworkConnectionStatus() {
        return status;
    }

    /**
     * Posted on the default Bus by ConnectionTask and TcpClientThread. DISCONNECTED can arrive
     * more than once for one connection.
     */
    public enum NetworkConnectionStatus {
        ERROR,
        LOOKING_FOR_SERVER,
        CONNECTED,
        DISCONNECTED;
    }
}
