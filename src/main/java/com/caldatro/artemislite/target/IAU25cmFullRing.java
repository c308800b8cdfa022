/*
 * Defines a 10-ring face with ring radii from 12.5 to 125 in steps of 12.5, scoring 10 down to 1.
 * It also sets the drawables, the scale, the display strings and a background and foreground
 * colour resource for each score. The constructor fills faceRings innermost first, and the two
 * colour switches cover scores 0 to 10.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

/**
 * 25cm full ring target face.
 */
public class IAU25cmFullRing extends Face {

    protected IAU25cmFullRing() {
        super();
        this.type = FaceType.IAU_25CMFULLRING;
        this.thumbID = R.drawable.thumb_face_wa_target_10rings;
        this.id = R.drawable.targetface_wa_10rings_withinner;
        // 250 is twice the outermost radius of 125, so the whole face spans bitmapWidth; a
        // bitmapWidth of 1000 would give a scale of 4.
        this.scale = (float) (bitmapWidth / 250.0);

        // Rings go in ascending radius order, innermost first. IAU25cmFullRingInsideScoring scans
        // this list front to back and returns the first ring that contains the hit, so reordering
        // it would change scores.
        faceRings.add(new FaceRing(12.5, 10,"10"));
        faceRings.add(new FaceRing(25d, 9,"9"));
        faceRings.add(new FaceRing(37.5, 8,"8"));
        faceRings.add(new FaceRing(50d, 7,"7"));
        faceRings.add(new FaceRing(62.5, 6,"6"));
        faceRings.add(new FaceRing(75d, 5,"5"));
        faceRings.add(new FaceRing(87.5, 4,"4"));
        faceRings.add(new FaceRing(100d, 3,"3"));
        faceRings.add(new FaceRing(112.5, 2,"2"));
        faceRings.add(new FaceRing(125d, 1,"1"));

        noLiners();
    }

    @Override
    public String getSizeString() {
        return "25cm";
    }

    @Override
    public String getNameString() {
        // Goes through getSizeString, so an override of the size text changes the name as well.
        return "IAU " + getSizeString() + " 10 rings";
    }


    @Override
    public int getBackgroundColorResIdForValue(int score) {
        // Scores with no case, such as 11 or a negative value, fall back to the platform white.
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
        // Scores 8, 7, 4 and 3 take the light foreground and the other valid scores the dark one;
        // anything outside 0 to 10 gets the platform black.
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
