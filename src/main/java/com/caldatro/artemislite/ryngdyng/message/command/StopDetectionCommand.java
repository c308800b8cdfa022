/*
 * Carries no data beyond the stop_detection name and the caller's id.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class StopDetectionCommand extends Command {

    public StopDetectionCommand(String id) {
        super("stop_detection", id);
    }
}
