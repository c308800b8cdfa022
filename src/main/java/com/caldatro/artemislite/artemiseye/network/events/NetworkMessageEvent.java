/*
 * Immutable EventBus payload holding one line read from the server, without its line terminator.
 */
package com.caldatro.artemislite.artemiseye.network.events;

public class NetworkMessageEvent {
    private final String mMsg;

    public NetworkMessageEvent(String msg) {
        mMsg = msg;
    }

    public String getNetworkMessage() {
        return mMsg;
    }
}
