/*
 * Carries one int code set at construction; the four constants give codes 1 to 4, but the
 * constructor accepts any int without checking.
 */
package com.caldatro.artemislite.matchinput.events;

public class StopwatchEvent {

    public static final int START = 1;
    public static final int UPDATE = 2;
    public static final int STOP = 3;
    public static final int RESET = 4;

    private final int event;

    public StopwatchEvent(int event) {
        this.event = event;
    }

    public int getLastEvent() {
        return event;
    }
}
