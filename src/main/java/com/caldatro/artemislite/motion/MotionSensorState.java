package com.caldatro.artemislite.motion;

/**
 * Listed in order of connection progress, OFF through PROCESSING; ERROR stands apart from that
 * sequence.
 */
public enum MotionSensorState {
    OFF, // bluetooth off
    READY,  // ready to connect
    CONNECTED, // connected, but not yet streaming motion data
    STREAMING, // connected and streaming motion data
    PROCESSING, // connected, streaming and processing motion data
    ERROR, // an error occurred when connecting or scanning for a sensor.
}
