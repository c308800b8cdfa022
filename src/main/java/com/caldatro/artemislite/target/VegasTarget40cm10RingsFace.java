/*
 * Vegas 40cm face with ten scoring rings and an X ring, sharing the WA 10-ring drawables. It uses
 * one ring list for every bow and only overrides name, size and SVG support.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public class VegasTarget40cm10RingsFace extends WorldArcheryTargetFace {

    protected VegasTarget40cm10RingsFace() {
        super();

        this.type = FaceType.VEGAS_TARGET_40CM_10RINGS;

        this.thumbID = R.drawable.thumb_face_wa_target_10rings;    // thumbnail van blazoen
        this.id = R.drawable.targetface_wa_10rings_withinner;

        // 400 is twice the outermost ring value of 200, so that ring spans the full bitmap width.
        this.scale = (float) (bitmapWidth / 400.0);

        // faceringen voor boog, zowel compound als anderen
        this.faceRings.clear();
        // Rings step by 20 from 20 to 200, one point less each step, with X at 10 inside the 10; X
        // and 10 share value 10.
        this.faceRings.add(new FaceRing(10.0, 10, "X"));
        this.faceRings.add(new FaceRing(20.0, 10, "10"));
        this.faceRings.add(new FaceRing(40.0, 9, "9"));
        this.faceRings.add(new FaceRing(60.0, 8, "8"));
        this.faceRings.add(new FaceRing(80.0, 7, "7"));
        this.faceRings.add(new FaceRing(100.0, 6, "6"));
        this.faceRings.add(new FaceRing(120.0, 5, "5"));
        this.faceRings.add(new FaceRing(140.0, 4, "4"));
        this.faceRings.add(new FaceRing(160.0, 3, "3"));
        this.faceRings.add(new FaceRing(180.0, 2, "2"));
        this.faceRings.add(new FaceRing(200.0, 1, "1"));
    }

    @Override
    public String getNameString() {
        // With the size appended, this yields "Vegas 40cm face 40cm".
        return "Vegas 40cm face " + getSizeString();
    }

    @Override
    public String getSizeString() {
        return "40cm";
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
