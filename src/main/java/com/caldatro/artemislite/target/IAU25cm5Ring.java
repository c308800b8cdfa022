/*
 * Defines the 25cm IAU face with five rings worth 10 down to 6, each 12.5 units wider than the
 * last, drawn on the WA five-ring recurve bitmap.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public class IAU25cm5Ring extends Face {

    protected IAU25cm5Ring() {
        this.type = FaceType.IAU_25CM5RING;
        this.thumbID = R.drawable.thumb_face_wa_target_5rings_10x;
        this.id = R.drawable.targetface_wa_5rings_recurve;

        // 125 units span the bitmap width, which is twice the outer radius of 62.5.
        this.scale = (float) (bitmapWidth / 125.0);

        faceRings.add(new FaceRing(12.5d, 10, "10"));
        faceRings.add(new FaceRing(25.0d, 9, "9"));
        faceRings.add(new FaceRing(37.5d, 8, "8"));
        faceRings.add(new FaceRing(50.0d, 7, "7"));
        faceRings.add(new FaceRing(62.5d, 6, "6"));

        noLiners();
    }

    @Override
    public int getBackgroundColorResIdForValue(int value) {
        // Only 6 to 9 have their own background. Every other value, including 10 and a miss of 0,
        // takes the 10 colour.
        switch (value) {
            case 9:
                return R.color.facecolor_bg_wa_target_9;
            case 8:
                return R.color.facecolor_bg_wa_target_8;
            case 7:
                return R.color.facecolor_bg_wa_target_7;
            case 6:
                return R.color.facecolor_bg_wa_target_6;
        }

        return R.color.facecolor_bg_wa_target_10;
    }

    @Override
    public int getForegroundColorResIdForValue(int value) {
        // Light text is used on 7 and 8 only. All other values, including 0, get dark text.
        switch (value) {
            case 8:
            case 7:
                return R.color.facecolor_fg_light;
        }

        return R.color.facecolor_fg_dark;
    }

    @Override
    public String getNameString() {
        return "IAU " + getSizeString() + " 5 rings";
    }

    @Override
    public String getSizeString() {
        return "25cm";
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
