/*
 * Sends a hostname under hostname. Null and empty strings are refused, while any other content
 * passes, including whitespace.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import util.Preconditions;

public class SetHostnameCommand extends Command {

    @SerializedName("hostname")
    private final String hostname;

    public SetHostnameCommand(String id, String hostname) {
        super("set_hostname", id);

        Preconditions.checkNotNull(hostname);
        Preconditions.checkArgument(hostname.length() > 0);

        this.hostname = hostname;
    }

}
