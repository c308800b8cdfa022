/*
 * Vegas 3-spot 40cm face that keeps only the 6 to 10 rings plus an X ring, with one list for every
 * bow.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public class VegasTarget40cm5RingsFace extends WorldArcheryTargetFace {

    protected VegasTarget40cm5RingsFace() {
        super();

        this.type = FaceType.VEGAS_TARGET_40CM_5RINGS;

        this.thumbID = R.drawable.thumb_face_vegas;       // thumbnail van blazoen
        this.id = R.drawable.targetface_wa_5rings;

        // 200 is twice the outermost ring value of 100, so the 6 ring spans the full bitmap width.
        this.scale = (float) (bitmapWidth / 200.0);

        // faceringen voor boog, zowel compound als anderen
        this.faceRings.clear();
        // Same values as the compound list of the Kings of Archery face: steps of 20 with an X at
        // 10 worth 10.
        this.faceRings.add(new FaceRing(10.0, 10, "X"));
        this.faceRings.add(new FaceRing(20.0, 10, "10"));
        this.faceRings.add(new FaceRing(40.0, 9, "9"));
        this.faceRings.add(new FaceRing(60.0, 8, "8"));
        this.faceRings.add(new FaceRing(80.0, 7, "7"));
        this.faceRings.add(new FaceRing(100.0, 6, "6"));
    }

    @Override
    public String getNameString() {
        return "Vegas 3-spot " + getSizeString();
    }

    @Override
    public String getSizeString() {
        return "40cm";
    }
}
