/*
 * Warped-image request sent as query_warped_image, with the cross-hair on and a fixed 640 by 480
 * size; the caller picks the camera.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import util.Preconditions;

public class QueryWarpedImageCommand extends Command {

    @SerializedName("hair_cross")
    private final boolean crossHair = true;

    @SerializedName("width")
    private final int imageWidth = 640;

    @SerializedName("height")
    private final int imageHeight = 480;

    @SerializedName("camera")
    private final String camera;

    public QueryWarpedImageCommand(String id, String camera) {
        super("query_warped_image", id);

        // The camera rule is the same as for query_image, exact and case-sensitive. A null value
        // fails inside contentEquals.
        Preconditions.checkArgument(camera.contentEquals("main") || camera.contentEquals("second") || camera.contentEquals("third") || camera.contentEquals("all"));

        this.camera = camera;
    }

}
