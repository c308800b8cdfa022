/*
 * Target search in which nearly every option is fixed: beermat, berger, no_target and nfaa are
 * off, one target is requested and the image is 640 by 480.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

public class FindTargetsCommand extends Command {

    @SerializedName("beermat")
    private final boolean beerMat = false;

    @SerializedName("berger")
    private final boolean bergerCross = false;

    @SerializedName("no_target")
    private final boolean noTarget = false;

    @SerializedName("num_targets")
    private final int numTargets = 1;

    @SerializedName("width")
    private final int imageWidth = 640;

    @SerializedName("height")
    private final int imageHeight = 480;

    @SerializedName("nfaa")
    private final boolean nfaaTarget = false;

    /**
     * The only mutable option. It starts as false and changes through setLowBlue, which returns
     * this for chaining.
     */
    @SerializedName("low_blue")
    private boolean lowBlue = false;

    public FindTargetsCommand(String id) {
        super("find_targets", id);
    }

    public FindTargetsCommand setLowBlue(boolean lowBlue) {
        this.lowBlue = lowBlue;
        return this;
    }
}
