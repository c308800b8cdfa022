/*
 * Sends a tolerance under value with the literal name set_*_tolerance.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import util.Preconditions;

public class SetToleranceCommand extends Command {

    @SerializedName("value")
    private final int tolerance;

    public SetToleranceCommand(String id, int tolerance) {
        super("set_*_tolerance", id);

        // The value must be strictly positive, so zero and negatives are refused.
        Preconditions.checkArgument(tolerance > 0);

        this.tolerance = tolerance;
    }
}
