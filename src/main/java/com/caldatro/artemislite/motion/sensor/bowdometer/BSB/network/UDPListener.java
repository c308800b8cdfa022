/*
 * Callbacks a UDP receiver uses to report changes in link state, each received payload with its
 * valid length, and the measured data and datagram rates.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.network;

public interface UDPListener {
    void    onUDPConnectionChange(UDPConnectionState connectionState);
    void    onUDPData(byte[] data, int len);                     // invoked as a worker thread
    void    onUDPFPS(double dataFPS, double datagramFPS);
}
