/*
 * Abstract base for WA field faces that fixes the field thumbnail and drawable and the scoring
 * rules. A 5 counts as gold and a 6 as X, and the title methods label those counts to match. Ring
 * values map to colour resources, and subclasses supply type, scale and rings.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import androidx.annotation.ColorRes;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public abstract class WorldArcheryFieldFace extends Face {

    protected WorldArcheryFieldFace() {
        super();

        this.thumbID = R.drawable.thumb_face_wa_field;
        this.id = R.drawable.targetface_wa_field;
    }

    /**
     * Only the value is checked, so the bow type and ring name never change the result; a 6 is not
     * gold.
     */
    @Override
    public boolean countAsGold(BowType bowType, int value, String ringName) {
        return value == 5;
    }

    @Override
    public boolean countAsX(BowType bowType, int value, String ringName) {
        // A 6 counts as X but not as gold, so the two tallies never overlap.
        return value == 6;
    }

    @ColorRes
    @Override
    public int getBackgroundColorResIdForValue( int value) {
        // Values 6, 5 and 0 each get their own background, 1 to 4 share one, and anything else
        // falls back to white.
        switch( value) {
            case 6:
                return R.color.facecolor_bg_wa_field_6;
            case 5:
                return R.color.facecolor_bg_wa_field_5;
            case 1:
            case 2:
            case 3:
            case 4:
                return R.color.facecolor_bg_wa_field_1_2_3_4;
            case 0:
                return R.color.facecolor_bg_wa_field_0;
            default:
                return android.R.color.white;
        }
    }

    @ColorRes
    @Override
    public int getForegroundColorResIdForValue( int value) {
        // Dark text on the 0, 5 and 6 backgrounds, light on 1 to 4, black for unlisted values.
        switch( value) {
            case 0:
            case 5:
            case 6:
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
        return "WA field " + getSizeString();
    }

    /**
     * Golds are titled as 5s and Xs as 6s, matching countAsGold and countAsX.
     */
    @Override
    public String getTitleNumberOfGolds(Resources res, BowType bowType) {
        return res.getString( R.string.title_5s);
    }

    @Override
    public String getTitleNumberOfXs(Resources res, BowType bowType) {
        return res.getString( R.string.title_6s);
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
