/*
 * Worcester face with an extra inner X ring of radius 20 that, like the 5 ring around it, is worth
 * 5. The X column counts only hits noted "X", so a plain 5 adds to the score but not to that
 * count.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class GNASWorcesterXFace extends Face {

    protected GNASWorcesterXFace() {
        this.type = FaceType.GNAS_WORCESTER_X;
        this.thumbID = R.drawable.thumb_face_gnas_worcester;
        this.id = R.drawable.targetface_gnas_worcester_x;

        this.scale = (float) (bitmapWidth / 406.4);

        // Comes before the 5 ring because its radius is smaller; the two share value 5 and differ
        // only by notation.
        faceRings.add(new FaceRing(20.0d, 5, "X"));
        faceRings.add(new FaceRing(40.64d, 5, "5"));
        faceRings.add(new FaceRing(81.28d, 4, "4"));
        faceRings.add(new FaceRing(121.92d, 3, "3"));
        faceRings.add(new FaceRing(162.56d, 2, "2"));
        faceRings.add(new FaceRing(203.2d, 1, "1"));
    }

    @Override
    public boolean countAsX(BowType bowType, int value, String notation) {
        // Compares the notation rather than the value because X and 5 share the value 5. A null
        // notation throws NullPointerException here.
        return notation.equals("X");
    }

    @Override
    public int getBackgroundColorResIdForValue(int value) {
        // Unlike the plain Worcester face, value 5 shares the background of 0 here. Values 1 to 4
        // share another, and anything else is white.
        switch (value) {
            case 0:
            case 5:
                return R.color.facecolor_bg_wa_field_0;
            case 1:
            case 2:
            case 3:
            case 4:
                return R.color.facecolor_bg_wa_field_1_2_3_4;
        }

        return android.R.color.white;
    }

    @Override
    public int getForegroundColorResIdForValue(int value) {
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
        return "GNAS Worcester X-ring " + getSizeString();
    }

    @Override
    public String getSizeString() {
        return "16inch";
    }

    @Override
    public String getTitleNumberOfXs(Resources resources, BowType bowType) {
        return resources.getString(R.string.title_xs);
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
