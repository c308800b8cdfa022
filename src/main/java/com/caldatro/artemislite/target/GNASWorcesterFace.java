/*
 * Defines the 16-inch GNAS Worcester face: five rings worth 5 down to 1, each 40.64 units wider
 * than the last. Only the 5 counts in the X column, and the face reuses the WA field colour
 * resources.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class GNASWorcesterFace extends Face {

    protected GNASWorcesterFace() {
        this.type = FaceType.GNAS_WORCESTER;
        this.thumbID = R.drawable.thumb_face_gnas_worcester;
        this.id = R.drawable.targetface_gnas_worcester;

        // 406.4 is 16 times 25.4, matching the 16inch size string. The outer radius of 203.2 is
        // half of it, so the whole face spans the bitmap width.
        this.scale = (float) (bitmapWidth / 406.4);

        faceRings.add(new FaceRing(40.64d, 5, "5"));
        faceRings.add(new FaceRing(81.28d, 4, "4"));
        faceRings.add(new FaceRing(121.92d, 3, "3"));
        faceRings.add(new FaceRing(162.56d, 2, "2"));
        faceRings.add(new FaceRing(203.2d, 1, "1"));
    }

    @Override
    public boolean countAsX(BowType bowType, int value, String notation) {
        return (5 == value);
    }

    @Override
    public int getBackgroundColorResIdForValue(int value) {
        // Values 1 to 4 share one background, 0 and 5 each get their own, and anything else is
        // white.
        switch (value) {
            case 0:
                return R.color.facecolor_bg_wa_field_0;
            case 1:
            case 2:
            case 3:
            case 4:
                return R.color.facecolor_bg_wa_field_1_2_3_4;
            case 5:
                return R.color.facecolor_bg_wa_field_5;
        }

        return android.R.color.white;
    }

    @Override
    public int getForegroundColorResIdForValue(int value) {
        // Text is dark on 0 and 5, light on 1 to 4, and black for any other value.
        switch (value) {
            case 0:
            case 5:
                return R.color.facecolor_fg_dark;
            case 1:
            case 2:
            case 3:
            case 4:
                return R.color.facecolor_fg_light;
            default:
                return android.R.color.black;
        }
    }

    @Override
    public String getNameString() {
        return "GNAS Worcester " + getSizeString();
    }

    @Override
    public String getSizeString() {
        return "16inch";
    }

    @Override
    public String getTitleNumberOfXs(Resources resources, BowType bowType) {
        return resources.getString(R.string.title_5s);
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
