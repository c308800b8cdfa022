/*
 * Abstract base for the IFAA hunter faces that fixes the thumbnail and face drawable and turns off
 * gold and X tallies. Subclasses supply the type, scale and rings. Ring values map to colour
 * resources: 0 and 5 share one pair, 3 and 4 another.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import androidx.annotation.ColorRes;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public abstract class IFAAHunterFace extends Face {

    protected IFAAHunterFace() {
        super();

        this.thumbID = R.drawable.thumb_face_ifaa_3rings;
        this.id = R.drawable.targetface_ifaa_hunter;
    }

    /**
     * Neither test looks at its arguments, so no arrow on a hunter face counts as gold or X.
     */
    @Override
    public boolean countAsGold(BowType bowType, int value, String ringName) {
        return false;
    }

    @Override
    public boolean countAsX(BowType bowType, int value, String ringName) {
        return false;
    }

    @ColorRes
    @Override
    public int getBackgroundColorResIdForValue(int value) {
        // Values 1 and 2, like any value not listed, fall to the default white background and
        // black foreground.
        switch( value) {
            case 0:
            case 5:
            return R.color.facecolor_bg_ifaa_hunter_0_5;
            case 3:
            case 4:
                return R.color.facecolor_bg_ifaa_hunter_3_4;
            default:
                return android.R.color.white;
        }
    }

    @ColorRes
    @Override
    public int getForegroundColorResIdForValue( int value) {
        switch( value) {
            case 0:
            case 5:
                return R.color.facecolor_fg_dark;
            case 3:
            case 4:
                return R.color.facecolor_fg_light;
            default:
                return android.R.color.black;
        }
    }

    @Override
    public String getNameString() {
        return "IFAA hunter " + getSizeString();
    }

    /**
     * Empty titles go with the gold and X counts that are never incremented.
     */
    @Override
    public String getTitleNumberOfGolds(Resources res, BowType bowType) {
        return "";
    }

    @Override
    public String getTitleNumberOfXs(Resources res, BowType bowType) {
        return "";
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
