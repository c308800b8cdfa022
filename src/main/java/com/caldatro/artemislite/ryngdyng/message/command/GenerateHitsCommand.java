/*
 * Asks for a number of hits modelled on a Hit template, sent under the keys number and template.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;
import com.caldatro.artemislite.ryngdyng.message.response.Hit;

import util.Preconditions;

public class GenerateHitsCommand extends Command {

    @SerializedName("number")
    private final int number;

    @SerializedName("template")
    private final Hit hitTemplate;

    public GenerateHitsCommand(String id, int number, Hit hitTemplate) {
        super("generate_hits", id);

        // These checks run after super, so a null template or a negative count is refused only
        // once Command has been built; zero passes.
        Preconditions.checkNotNull(hitTemplate);
        Preconditions.checkArgument(number >= 0);

        this.number = number;
        this.hitTemplate = hitTemplate;
    }
}
