/*
 * Defines a 10-ring face with radii from 30 to 300 in steps of 30, scoring 10 down to 1. It shares
 * the 10-ring thumbnail with the 25cm face but draws with the drawable that has no inner ring. It
 * supplies the scale, the size and name strings, and background and foreground colours for each
 * score, with white and black for scores outside 0 to 10.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

/**
 * 60cm full ring target face.
 */
public class IAU60cmFullRing extends Face {

    protected IAU60cmFullRing() {
        super();
        this.type = FaceType.IAU_60CMFULLRING;
        this.thumbID = R.drawable.thumb_face_wa_target_10rings;
        this.id = R.drawable.targetface_wa_10rings_noinner;
        // 600 is twice the outermost radius of 300; a bitmapWidth of 1200 would give a scale of 2.
        this.scale = (float) (bitmapWidth / 600.0);

        // Listed innermost first, so scanning from the front for the first radius at least the
        // distance finds the smallest ring that holds the hit. Each ring is 30 wide, so a distance
        // of 95 fails 90 and lands in the 7 ring at radius 120.
        faceRings.add(new FaceRing(30d, 10,"10"));
        faceRings.add(new FaceRing(60d, 9,"9"));
        faceRings.add(new FaceRing(90d, 8,"8"));
        faceRings.add(new FaceRing(120d, 7,"7"));
        faceRings.add(new FaceRing(150d, 6,"6"));
        faceRings.add(new FaceRing(180d, 5,"5"));
        faceRings.add(new FaceRing(210d, 4,"4"));
        faceRings.add(new FaceRing(240d, 3,"3"));
        faceRings.add(new FaceRing(270d, 2,"2"));
        faceRings.add(new FaceRing(300d, 1,"1"));

        noLiners();
    }

    @Override
    public String getSizeString() {
        return "60cm";
    }

    @Override
    public String getNameString() {
        // Built from getSizeString, giving "IAU 60cm 10 rings".
        return "IAU " + getSizeString() + " 10 rings";
    }


    @Override
    public int getBackgroundColorResIdForValue(int score) {
        // Each score from 0 to 10 has its own background resource; other scores fall back to
        // white.
        switch (score) {
            case 10: return R.color.facecolor_bg_wa_target_10;
            case 9: return R.color.facecolor_bg_wa_target_9;
            case 8: return R.color.facecolor_bg_wa_target_8;
            case 7: return R.color.facecolor_bg_wa_target_7;
            case 6: return R.color.facecolor_bg_wa_target_6;
            case 5: return R.color.facecolor_bg_wa_target_5;
            case 4: return R.color.facecolor_bg_wa_target_4;
            case 3: return R.color.facecolor_bg_wa_target_3;
            case 2: return R.color.facecolor_bg_wa_target_2;
            case 1: return R.color.facecolor_bg_wa_target_1;
            case 0: return R.color.facecolor_bg_wa_target_0;

            default: return android.R.color.white;
        }
    }

    @Override
    public int getForegroundColorResIdForValue(int score) {
        // Scores 8, 7, 4 and 3 take the light foreground and the other valid scores the dark one,
        // as on the 25cm face.
        switch (score) {
            case 10:
            case 9:
            case 6:
            case 5:
            case 2:
            case 1:
            case 0:
                return R.color.facecolor_fg_dark;

            case 8:
            case 7:
            case 4:
            case 3:
                return R.color.facecolor_fg_light;

            default: return android.R.color.black;
        }
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }

}
