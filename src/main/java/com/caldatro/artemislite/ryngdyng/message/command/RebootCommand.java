/*
 * Carries no data beyond the reboot name and the caller's id.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class RebootCommand extends Command {

    public RebootCommand(String id) {
        super("reboot", id);
    }

}
