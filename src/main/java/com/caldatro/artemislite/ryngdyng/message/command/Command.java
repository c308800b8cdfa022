/*
 * Base of outgoing requests: each one holds an action name and a password, which Gson writes under
 * "action" and "password".
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public abstract class Command {

    @SerializedName("action")
    private final String action;

    @SerializedName("password")
    private final String password;

    public Command(String action, String password) {
        // Only action is checked, so password may be null.
        Objects.requireNonNull(action);
        this.action = action;
        this.password = password;
    }
}
