/*
 * Carries no data beyond the start_detection name and the caller's id.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class StartDetectionCommand extends Command {

    public StartDetectionCommand(String id) {
        super("start_detection", id);
    }
}
