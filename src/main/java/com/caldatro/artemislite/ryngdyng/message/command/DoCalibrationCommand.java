/*
 * Calibration command whose fields Gson serializes under the annotated JSON keys. Image size is
 * fixed at 640 by 480, while target width, height and material start at 122, 122 and foam. The
 * setters validate their input and return this, so calls can be chained.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import util.Preconditions;

public class DoCalibrationCommand extends Command {

    /**
     * Final with an initializer, so every serialized command sends width 640 and height 480.
     */
    @SerializedName("width")
    private final int imageWidth = 640;

    @SerializedName("height")
    private final int imageHeight = 480;

    @SerializedName("target_width")
    private int targetWidth = 122;

    @SerializedName("target_height")
    private int targetHeight = 122;

    @SerializedName("target_material")
    private String targetMaterial = "foam";

    public DoCalibrationCommand(String id) {
        super("do_calibration", id);
    }

    public DoCalibrationCommand setTargetHeight(int targetHeight) {
        Preconditions.checkArgument(targetHeight > 0);
        this.targetHeight = targetHeight;
        return this;
    }

    /**
     * Null is refused first; contentEquals then requires exactly foam or stramit, with case
     * mattering.
     */
    public DoCalibrationCommand setTargetMaterial(String targetMaterial) {
        Preconditions.checkNotNull(targetMaterial);
        Preconditions.checkArgument(targetMaterial.contentEquals("foam") || targetMaterial.contentEquals("stramit"));
        this.targetMaterial = targetMaterial;
        return this;
    }

    public DoCalibrationCommand setTargetWidth(int targetWidth) {
        // Zero and negative widths are refused; setTargetHeight applies the same rule.
        Preconditions.checkArgument(targetWidth > 0);
        this.targetWidth = targetWidth;
        return this;
    }

}
