/*
 * NL Gilde 50cm face with rings worth 1 to 6, where a 6 counts as X. Its colour scheme marks only
 * value 5 with a separate background and light text. The X count gets a resource title for 6s.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import androidx.annotation.ColorRes;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class NHBHoutFace extends Face {

    protected NHBHoutFace() {
        super();

        this.type = FaceType.NHB_HOUT;

        this.thumbID = R.drawable.thumb_face_beursault;
        this.id = R.drawable.targetface_nhb_hout;

        // 500 is twice the outermost ring value of 250, so that ring spans the full bitmap width.
        this.scale = (float) (bitmapWidth / 500.0);

        // The 6 ring is much smaller than the 50-wide steps between the other rings, which run
        // from 50 to 250.
        this.faceRings.add(new FaceRing( 16.5, 6, "6"));
        this.faceRings.add(new FaceRing( 50.0, 5, "5"));
        this.faceRings.add(new FaceRing(100.0, 4, "4"));
        this.faceRings.add(new FaceRing(150.0, 3, "3"));
        this.faceRings.add(new FaceRing(200.0, 2, "2"));
        this.faceRings.add(new FaceRing(250.0, 1, "1"));

    }

    @Override
    public boolean countAsX(BowType bowType, int value, String ringName) {
        // Only the bow-independent value is checked, so any ring worth 6 is an X.
        return value == 6;
    }

    @ColorRes
    @Override
    public int getBackgroundColorResIdForValue(int value) {
        // Value 5 borrows the WA field 1 to 4 background; every other listed value, 6 included,
        // uses the WA field 0 background, and unlisted values fall back to white.
        switch( value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                return R.color.facecolor_bg_wa_field_0;
            case 5:
                return R.color.facecolor_bg_wa_field_1_2_3_4;
            default:
                return android.R.color.white;
        }
    }

    @ColorRes
    @Override
    public int getForegroundColorResIdForValue( int value) {
        // Light text only on the 5 background, dark on all other listed values, black for unlisted
        // ones.
        switch( value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                return R.color.facecolor_fg_dark;
            case 5:
                return R.color.facecolor_fg_light;
            default:
                return android.R.color.black;
        }
    }

    @Override
    public String getNameString() {
        return "NL Gilde " + getSizeString();
    }

    @Override
    public String getSizeString() {
        return "50cm";
    }

    /**
     * Matches countAsX, which counts 6s.
     */
    @Override
    public String getTitleNumberOfXs(Resources res, BowType bowType) {
        return res.getString( R.string.title_6s);
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
