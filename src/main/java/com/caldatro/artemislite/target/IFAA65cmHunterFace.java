/*
 * Sizes the IFAA hunter face to 65cm, with four rings out to radius 325 and a scale of bitmapWidth
 * over 650.
 */
package com.caldatro.artemislite.target;

/**
 * IFAA 65cm hunter target face.
 *
 */
public class IFAA65cmHunterFace extends IFAAHunterFace {

    protected IFAA65cmHunterFace() {
        super();
        this.type = FaceType.IFAA_HUNTER_65CM;
        this.scale = (float) (bitmapWidth / 650.0);

        faceRings.clear();
        // The X ring, radius 32.5, is the inner half of the 5 ring and carries the same value, 5.
        faceRings.add(new FaceRing(32.5d, 5, "X"));
        faceRings.add(new FaceRing(65d, 5, "5"));
        faceRings.add(new FaceRing(195d, 4,"4"));
        faceRings.add(new FaceRing(325d, 3,"3"));
    }

    @Override
    public String getSizeString() {
        return "65cm";
    }

}
