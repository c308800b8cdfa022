/*
 * Sends a Config under the JSON key template with the save_config name.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import util.Preconditions;

public class SaveConfigCommand extends Command {

    @SerializedName("template")
    private final Config config;

    public SaveConfigCommand(String id, Config config) {
        super("save_config", id);

        // Null is refused; the Config's own contents are not checked.
        Preconditions.checkNotNull(config);

        this.config = config;
    }
}
