/*
 * Carries no data beyond the shutdown name and the caller's id.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class ShutdownCommand extends Command {

    public ShutdownCommand(String id) {
        super("shutdown", id);
    }

}
