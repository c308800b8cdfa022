/*
 * Abstract base for IFAA indoor faces holding the shared colour scheme and name. Subclasses set
 * type, drawables, scale and rings, and their getSizeString feeds the name.
 */
package com.caldatro.artemislite.target;

import androidx.annotation.ColorRes;

import com.caldatro.artemislite.R;

public abstract class IFAAIndoorFace extends Face {

    protected IFAAIndoorFace() {
        super();
    }

    @ColorRes
    @Override
    public int getBackgroundColorResIdForValue(int value) {
        // 5 and 0 each get their own background, 1 to 4 share one, and any other value falls back
        // to white.
        switch( value) {
            case 0:
                return R.color.facecolor_bg_ifaa_indoor_0;
            case 5:
                return R.color.facecolor_bg_ifaa_indoor_5;
            case 1:
            case 2:
            case 3:
            case 4:
                return R.color.facecolor_bg_ifaa_indoor_1_4;
            default:
                return android.R.color.white;
        }
    }

    @ColorRes
    @Override
    public int getForegroundColorResIdForValue( int value) {
        // Dark text on the 0 and 5 backgrounds, light text on 1 to 4; unlisted values get black.
        switch( value) {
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
        return "IFAA Indoor " + getSizeString();
    }

    /**
     * Used when a subclass does not override it, giving the name "IFAA Indoor ?".
     */
    @Override
    public String getSizeString() {
        return "?";
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
