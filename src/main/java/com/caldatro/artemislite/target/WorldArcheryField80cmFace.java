/*
 * WA field 80cm face; the parent gives drawables, colours and scoring, this sets type, scale and
 * rings.
 */
package com.caldatro.artemislite.target;

public class WorldArcheryField80cmFace extends WorldArcheryFieldFace {

    protected WorldArcheryField80cmFace() {
        super();

        this.type = FaceType.WA_FIELD_80CM;

        // 800 is twice the outermost ring value of 400, so 400 times scale is half the bitmap
        // width.
        this.scale = (float) (bitmapWidth / 800.0);

        // faceringen voor boog, zowel compound als anderen
        this.faceRings.clear();
        // The 6 ring is half the 5 ring, then rings step by 80 out to the 1 ring.
        this.faceRings.add(new FaceRing(40.0, 6, "6"));
        this.faceRings.add(new FaceRing(80.0, 5, "5"));
        this.faceRings.add(new FaceRing(160.0, 4, "4"));
        this.faceRings.add(new FaceRing(240.0, 3, "3"));
        this.faceRings.add(new FaceRing(320.0, 2, "2"));
        this.faceRings.add(new FaceRing(400.0, 1, "1"));
    }

    @Override
    public String getSizeString() {
        return "80cm";
    }
}
