/*
 * Debug-image request whose camera, height and width are set through chained setters that return
 * this, with no validation.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

public class GetDebugImageCommand extends Command {

    /**
     * Left unset, camera stays null and both sizes stay 0; by default Gson omits null fields but
     * still writes the zeros.
     */
    @SerializedName("camera")
    private String camera;

    @SerializedName("height")
    private int imageHeight;

    @SerializedName("width")
    private int imageWidth;

    /**
     * Sends the get_debug_image name and the caller's id to Command.
     */
    public GetDebugImageCommand(String id) {
        super("get_debug_image", id);
    }

    public GetDebugImageCommand setCamera(String camera) {
        this.camera = camera;
        return this;
    }

    public GetDebugImageCommand setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public GetDebugImageCommand setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

}
