/*
 * Fast-mode switch whose boolean is sent under value and cannot change after construction.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

public class SetFastModeCommand extends Command {

    @SerializedName("value")
    private final boolean on;

    public SetFastModeCommand(String id, boolean on) {
        super("set_fast_mode", id);

        this.on = on;
    }

}
