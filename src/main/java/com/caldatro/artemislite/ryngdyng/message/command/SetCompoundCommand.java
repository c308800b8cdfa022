/*
 * Carries no data beyond the set_compound name and the caller's id.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class SetCompoundCommand extends Command {
    public SetCompoundCommand(String id) {
        super("set_compound", id);
    }
}
