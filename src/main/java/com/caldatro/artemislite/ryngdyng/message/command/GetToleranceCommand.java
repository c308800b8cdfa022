/*
 * Sends the literal name get_*_tolerance with the caller's id and nothing more.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class GetToleranceCommand extends Command {
    public GetToleranceCommand(String id) {
        super("get_*_tolerance", id);
    }
}
