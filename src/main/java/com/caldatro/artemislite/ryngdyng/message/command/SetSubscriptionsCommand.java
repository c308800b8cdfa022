/*
 * Request whose action is set_subscriptions; it adds the subscription flags as a nested
 * "subscriptions" object next to the action and password.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SetSubscriptionsCommand extends Command {
    @SerializedName("subscriptions")
    private final Subscriptions subscriptions;

    public SetSubscriptionsCommand(String password, Subscriptions subscriptions) {
        super("set_subscriptions", password );

        // Rejects a null subscriptions object.
        Objects.requireNonNull(subscriptions);
        this.subscriptions = subscriptions;
    }
}
