/*
 * Sizes the IFAA hunter face to 20cm, with four rings out to radius 100 and a scale of bitmapWidth
 * over 200.
 */
package com.caldatro.artemislite.target;

/**
 * IFAA 20cm hunter target face.
 *
 */
public class IFAA20cmHunterFace extends IFAAHunterFace {

    protected IFAA20cmHunterFace() {
        super();
        this.type = FaceType.IFAA_HUNTER_20CM;
        this.scale = (float) (bitmapWidth / 200.0);

        faceRings.clear();
        faceRings.add(new FaceRing(10d, 5, "X"));
        // The X and 5 rings both score 5; only the notation and the radius (10 against 20) set
        // them apart.
        faceRings.add(new FaceRing(20d, 5, "5"));
        faceRings.add(new FaceRing(60d, 4,"4"));
        faceRings.add(new FaceRing(100d, 3,"3"));
    }

    @Override
    public String getSizeString() {
        return "20cm";
    }

}
