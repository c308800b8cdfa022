/*
 * WA field 20cm face; the parent gives drawables, colours and scoring, this sets type, scale and
 * rings.
 */
package com.caldatro.artemislite.target;

public class WorldArcheryField20cmFace extends WorldArcheryFieldFace {

    protected WorldArcheryField20cmFace() {
        super();

        this.type = FaceType.WA_FIELD_20CM;

        // 200 is twice the outermost ring value of 100, so 100 times scale is half the bitmap
        // width.
        this.scale = (float) (bitmapWidth / 200.0);

        // faceringen voor boog, zowel compound als anderen
        this.faceRings.clear();
        // The 6 ring is half the 5 ring, then rings step by 20 out to the 1 ring.
        this.faceRings.add(new FaceRing(10.0, 6, "6"));
        this.faceRings.add(new FaceRing(20.0, 5, "5"));
        this.faceRings.add(new FaceRing(40.0, 4, "4"));
        this.faceRings.add(new FaceRing(60.0, 3, "3"));
        this.faceRings.add(new FaceRing(80.0, 2, "2"));
        this.faceRings.add(new FaceRing(100.0, 1, "1"));
    }

    @Override
    public String getSizeString() {
        return "20cm";
    }
}
