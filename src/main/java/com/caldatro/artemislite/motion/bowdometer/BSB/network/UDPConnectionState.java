/*
 * Two connection states, UP and DOWN, reported to a UDPListener.
 */
package com.caldatro.artemislite.motion.bowdometer.BSB.network;

public enum UDPConnectionState{
    UP(),
    DOWN()
}
