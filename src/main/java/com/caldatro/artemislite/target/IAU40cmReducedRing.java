/*
 * Defines a five-ring face with radii from 20 to 100 in steps of 20, scoring 10 down to 6, plus
 * its drawables, scale, names and colour resources. Rings are added innermost first, and the
 * colour switches cover the five ring values and 0.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

/**
 * IAU 40cm reduced 5 ring target face
 */
public class IAU40cmReducedRing extends Face {

    protected IAU40cmReducedRing() {
        super();
        this.type = FaceType.IAU_40CMREDUCEDRING;
        this.thumbID = R.drawable.thumb_face_iau_40cmreduced;
        this.id = R.drawable.targetface_iau_40cmreduced;
        // 200 is twice the outermost radius of 100, so the ring area spans bitmapWidth.
        this.scale = (float) (bitmapWidth / 200.0);

        // The table stops at value 6; this face has no ring worth 1 to 5.
        faceRings.add(new FaceRing(20d, 10,"10"));
        faceRings.add(new FaceRing(40d, 9,"9"));
        faceRings.add(new FaceRing(60d, 8,"8"));
        faceRings.add(new FaceRing(80d, 7,"7"));
        faceRings.add(new FaceRing(100d, 6,"6"));

        noLiners();
    }

    @Override
    public String getSizeString() {
        return "40cm";
    }

    @Override
    public String getNameString() {
        return "IAU " + getSizeString() + " 5 rings";
    }


    @Override
    public int getBackgroundColorResIdForValue(int score) {
        // Scores 1 to 5 have no case and fall to the white default, since no ring on this face
        // carries those values.
        switch (score) {
            case 10: return R.color.facecolor_bg_wa_target_10;
            case 9: return R.color.facecolor_bg_wa_target_9;
            case 8: return R.color.facecolor_bg_wa_target_8;
            case 7: return R.color.facecolor_bg_wa_target_7;
            case 6: return R.color.facecolor_bg_wa_target_4;  // the 6 ring uses 4-ring background color

            case 0: return R.color.facecolor_bg_wa_target_0;

            default: return android.R.color.white;
        }
    }

    @Override
    public int getForegroundColorResIdForValue(int score) {
        // 6 takes the light foreground like 7 and 8, to match its darker background; scores
        // without a case get black.
        switch (score) {
            case 10:
            case 9:
            case 0:
                return R.color.facecolor_fg_dark;

            case 8:
            case 7:
            case 6:
                return R.color.facecolor_fg_light;

            default: return android.R.color.black;
        }
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
