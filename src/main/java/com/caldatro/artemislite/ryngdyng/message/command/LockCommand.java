/*
 * Lock command whose single flag, is_locked, is set by the constructor argument and cannot change
 * afterwards.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

public class LockCommand extends Command {

    @SerializedName("is_locked")
    private final boolean locked;

    public LockCommand(String id, boolean locked) {
        super("lock", id);
        this.locked = locked;
    }
}
