/*
 * Two-valued link state reported to onUDPConnectionChange when a UDP receiver opens or closes its
 * socket.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.network;

public enum UDPConnectionState {
    UP,
    DOWN
}
