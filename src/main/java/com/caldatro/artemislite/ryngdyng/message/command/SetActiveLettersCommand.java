/*
 * Sends the caller's list under letters. Only null is refused, so an empty list passes, and
 * because the reference is stored as is, later changes to the list show up in the command.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import util.Preconditions;

public class SetActiveLettersCommand extends Command {

    @SerializedName("letters")
    private final List<String> letters;

    public SetActiveLettersCommand(String id, List<String> letters) {
        super("set_active_letters", id);

        Preconditions.checkNotNull(letters);

        this.letters = letters;
    }

}
