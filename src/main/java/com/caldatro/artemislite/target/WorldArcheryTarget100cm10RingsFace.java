/*
 * WA 100cm 10-ring face that uses one ring list for all bows, with an X ring inside the 10. X and
 * gold are told apart by name and value, and both counts get resource titles.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget100cm10RingsFace extends WorldArcheryTargetFace {

    protected WorldArcheryTarget100cm10RingsFace() {
        super();

        this.type = FaceType.WA_TARGET_100CM_10RINGS;

        this.thumbID = R.drawable.thumb_face_wa_target_10rings;    // thumbnail van blazoen
        this.id = R.drawable.targetface_wa_10rings_withinner;

        // 1000 is twice the outermost ring value of 500, so that ring spans the full bitmap width.
        this.scale = (float) (bitmapWidth / 1000.0);

        // faceringen voor boog, zowel compound als anderen
        this.faceRings.clear();
        // Rings step by 50 from 50 to 500, one point less each step; X sits at half the 10 at 25
        // and also scores 10.
        this.faceRings.add(new FaceRing(25.0, 10, "X"));
        this.faceRings.add(new FaceRing(50.0, 10, "10"));
        this.faceRings.add(new FaceRing(100.0, 9, "9"));
        this.faceRings.add(new FaceRing(150.0, 8, "8"));
        this.faceRings.add(new FaceRing(200.0, 7, "7"));
        this.faceRings.add(new FaceRing(250.0, 6, "6"));
        this.faceRings.add(new FaceRing(300.0, 5, "5"));
        this.faceRings.add(new FaceRing(350.0, 4, "4"));
        this.faceRings.add(new FaceRing(400.0, 3, "3"));
        this.faceRings.add(new FaceRing(450.0, 2, "2"));
        this.faceRings.add(new FaceRing(500.0, 1, "1"));
    }

    @Override
    public boolean countAsX(BowType bowType, int value, String ringName) {
        // X and 10 share value 10, so the ring name is the only way to single out X; ringName must
        // not be null.
        return ringName.equals("X");
    }

    @Override
    public boolean countAsGold(BowType bowType, int value, String ringName) {
        // Both the X ring and the 10 ring have value 10, so every X also counts as gold.
        return value == 10;
    }

    @Override
    public String getSizeString() {
        return "100cm";
    }

    /**
     * Titles match the tests above: golds are labelled as 10s and Xs as Xs.
     */
    @Override
    public String getTitleNumberOfGolds(Resources res, BowType bowType) {
        return res.getString(R.string.title_10s);
    }

    @Override
    public String getTitleNumberOfXs(Resources res, BowType bowType) {
        return res.getString(R.string.title_xs);
    }
}
