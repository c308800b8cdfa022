/*
 * Carries no data beyond the get_subscriptions name and the caller's id.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class GetSubscriptionsCommand extends Command {

    public GetSubscriptionsCommand(String id) {
        super("get_subscriptions", id);
    }
}
