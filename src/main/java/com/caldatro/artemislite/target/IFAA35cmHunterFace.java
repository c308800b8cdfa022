/*
 * Sizes the IFAA hunter face to 35cm, with four rings out to radius 175 and a scale of bitmapWidth
 * over 350.
 */
package com.caldatro.artemislite.target;

/**
 * IFAA 35cm hunter target face.
 *
 */
public class IFAA35cmHunterFace extends IFAAHunterFace {

    protected IFAA35cmHunterFace() {
        super();
        this.type = FaceType.IFAA_HUNTER_35CM;
        this.scale = (float) (bitmapWidth / 350.0);

        faceRings.clear();
        faceRings.add(new FaceRing(17.5d, 5, "X"));
        // The X ring, radius 17.5, is the inner half of the 5 ring and carries the same value, 5.
        faceRings.add(new FaceRing(35d, 5, "5"));
        faceRings.add(new FaceRing(105d, 4,"4"));
        faceRings.add(new FaceRing(175d, 3,"3"));
    }

    @Override
    public String getSizeString() {
        return "35cm";
    }

}
