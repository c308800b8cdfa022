/*
 * Update command whose only payload, update_software, is a final field set to true for every
 * instance.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

public class DoUpdateCommand extends Command {

    @SerializedName("update_software")
    private final boolean updateSoftware = true;

    public DoUpdateCommand(String id) {
        super("update", id);
    }

}
