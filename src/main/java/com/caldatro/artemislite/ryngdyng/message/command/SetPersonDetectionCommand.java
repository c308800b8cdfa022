/*
 * Person-detection switch whose boolean is sent under value and fixed at construction.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

public class SetPersonDetectionCommand extends Command {

    @SerializedName("value")
    private final boolean on;

    public SetPersonDetectionCommand(String id, boolean on) {
        super("set_person_detection", id);

        this.on = on;
    }
}
