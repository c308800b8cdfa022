/*
 * Turns backlight compensation on or off, sending the constructor's boolean under value with the
 * name set_backlightcompensation.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

public class SetBacklightCompensationCommand extends Command {

    @SerializedName("value")
    private final boolean on;

    public SetBacklightCompensationCommand(String id, boolean on) {
        super("set_backlightcompensation", id);

        this.on = on;
    }
}
