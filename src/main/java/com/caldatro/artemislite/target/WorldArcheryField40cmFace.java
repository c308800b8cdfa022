/*
 * WA field 40cm face; the parent gives drawables, colours and scoring, this sets type, scale and
 * rings.
 */
package com.caldatro.artemislite.target;

public class WorldArcheryField40cmFace extends WorldArcheryFieldFace {

    protected WorldArcheryField40cmFace() {
        super();

        this.type = FaceType.WA_FIELD_40CM;

        // 400 is twice the outermost ring value of 200, so 200 times scale is half the bitmap
        // width.
        this.scale = (float) (bitmapWidth / 400.0);

        // faceringen voor boog, zowel compound als anderen
        this.faceRings.clear();
        // The 6 ring is half the 5 ring, then rings step by 40 out to the 1 ring.
        this.faceRings.add(new FaceRing(20.0, 6, "6"));
        this.faceRings.add(new FaceRing(40.0, 5, "5"));
        this.faceRings.add(new FaceRing(80.0, 4, "4"));
        this.faceRings.add(new FaceRing(120.0, 3, "3"));
        this.faceRings.add(new FaceRing(160.0, 2, "2"));
        this.faceRings.add(new FaceRing(200.0, 1, "1"));
    }

    @Override
    public String getSizeString() {
        return "40cm";
    }
}
