/*
 * Sizes the IFAA field face to 50cm, with four rings out to radius 250 and a scale of bitmapWidth
 * over 500.
 */
package com.caldatro.artemislite.target;

/**
 * IFAA 50cm field target face.
 *
 */
public class IFAA50cmFieldFace extends IFAAFieldFace {

    protected IFAA50cmFieldFace() {
        super();
        this.type = FaceType.IFAA_FIELD_50CM;
        this.scale = (float) (bitmapWidth / 500.0);

        // Cleared so that only these four rings remain, whatever the parent constructors added.
        faceRings.clear();
        faceRings.add(new FaceRing(25d, 5, "X"));
        faceRings.add(new FaceRing(50d, 5, "5"));
        faceRings.add(new FaceRing(150d, 4,"4"));
        faceRings.add(new FaceRing(250d, 3,"3"));
    }

    @Override
    public String getSizeString() {
        return "50cm";
    }

}
