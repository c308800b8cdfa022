/*
 * HDR switch whose constructor boolean is sent under value with the name use_hdr.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

public class UseHDRCommand extends Command {

    @SerializedName("value")
    private final boolean on;

    public UseHDRCommand(String id, boolean on) {
        super("use_hdr", id);

        this.on = on;
    }

}
