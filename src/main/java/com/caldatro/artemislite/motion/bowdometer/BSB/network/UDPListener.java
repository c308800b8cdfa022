package com.caldatro.artemislite.motion.bowdometer.BSB.network;

/**
 * Callbacks run on the UDPThread that delivers them, not on the caller's thread.
 */
public interface UDPListener {
    /**
     * Callback for receiving udp data
     */
    void onUDPData(byte[] data, int size);

    /**
     * Callback for UDP Connection state change
     */
    void onUDPConnectionChange(UDPConnectionState state);

    /**
     * Callback for fps values
     */
    void onFPS(double fps, long time);
}
