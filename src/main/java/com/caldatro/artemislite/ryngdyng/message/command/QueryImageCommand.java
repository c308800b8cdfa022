/*
 * Image request with the cross-hair on and a fixed 640 by 480 size; only the camera comes from the
 * caller.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import util.Preconditions;

public class QueryImageCommand extends Command {

    @SerializedName("hair_cross")
    private final boolean crossHair = true;

    @SerializedName("width")
    private final int imageWidth = 640;

    @SerializedName("height")
    private final int imageHeight = 480;

    @SerializedName("camera")
    private final String camera;

    public QueryImageCommand(String id, String camera) {
        super("query_image", id);

        // Only main, second, third or all are accepted. A null camera throws NullPointerException
        // from contentEquals before the check is reached.
        Preconditions.checkArgument(camera.contentEquals("main") || camera.contentEquals("second") || camera.contentEquals("third") || camera.contentEquals("all"));

        this.camera = camera;

    }

}
