/*
 * Sunlight switch whose boolean is sent under value and fixed at construction.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

public class SetSunlightCommand extends Command {

    @SerializedName("value")
    private final boolean on;

    public SetSunlightCommand(String id, boolean on) {
        super("set_sunlight", id);

        this.on = on;
    }

}
