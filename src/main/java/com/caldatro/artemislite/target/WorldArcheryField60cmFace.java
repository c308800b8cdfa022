/*
 * WA field 60cm face; the parent gives drawables, colours and scoring, this sets type, scale and
 * rings.
 */
package com.caldatro.artemislite.target;

public class WorldArcheryField60cmFace extends WorldArcheryFieldFace {

    protected WorldArcheryField60cmFace() {
        super();

        this.type = FaceType.WA_FIELD_60CM;

        // 600 is twice the outermost ring value of 300, so 300 times scale is half the bitmap
        // width.
        this.scale = (float) (bitmapWidth / 600.0);

        // faceringen voor boog, zowel compound als anderen
        this.faceRings.clear();
        // The 6 ring is half the 5 ring, then rings step by 60 out to the 1 ring.
        this.faceRings.add(new FaceRing(30.0, 6, "6"));
        this.faceRings.add(new FaceRing(60.0, 5, "5"));
        this.faceRings.add(new FaceRing(120.0, 4, "4"));
        this.faceRings.add(new FaceRing(180.0, 3, "3"));
        this.faceRings.add(new FaceRing(240.0, 2, "2"));
        this.faceRings.add(new FaceRing(300.0, 1, "1"));
    }

    @Override
    public String getSizeString() {
        return "60cm";
    }
}
