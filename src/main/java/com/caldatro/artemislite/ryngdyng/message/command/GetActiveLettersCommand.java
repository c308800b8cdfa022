/*
 * Request whose action is get_active_letters; only the password varies.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class GetActiveLettersCommand extends Command {

    public GetActiveLettersCommand(String password) {
        super("get_active_letters", password);
    }
}
