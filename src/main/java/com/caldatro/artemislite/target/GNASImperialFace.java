/*
 * Shared colouring and naming for GNAS imperial faces. Subclasses set the rings and the size
 * string, and the name is "GNAS " followed by that size, for example "GNAS 122cm".
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public abstract class GNASImperialFace extends Face {

    protected GNASImperialFace() {}

    @Override
    public int getBackgroundColorResIdForValue(int value) {
        // Values 0 to 10 reuse the WA target background colour of the same value, and any other
        // value falls through to white.
        switch (value) {
            case 0:
                return R.color.facecolor_bg_wa_target_0;
            case 1:
                return R.color.facecolor_bg_wa_target_1;
            case 2:
                return R.color.facecolor_bg_wa_target_2;
            case 3:
                return R.color.facecolor_bg_wa_target_3;
            case 4:
                return R.color.facecolor_bg_wa_target_4;
            case 5:
                return R.color.facecolor_bg_wa_target_5;
            case 6:
                return R.color.facecolor_bg_wa_target_6;
            case 7:
                return R.color.facecolor_bg_wa_target_7;
            case 8:
                return R.color.facecolor_bg_wa_target_8;
            case 9:
                return R.color.facecolor_bg_wa_target_9;
            case 10:
                return R.color.facecolor_bg_wa_target_10;
        }

        return android.R.color.white;
    }

    @Override
    public int getForegroundColorResIdForValue(int value) {
        // Values 3, 4, 7 and 8 get the light text colour and the rest of 0 to 10 get the dark one.
        // Values outside that range get black.
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 9:
            case 10:
                return R.color.facecolor_fg_dark;
            case 3:
            case 4:
            case 7:
            case 8:
                return R.color.facecolor_fg_light;
        }

        return android.R.color.black;
    }

    @Override
    public String getNameString() {
        return "GNAS " + getSizeString();
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
