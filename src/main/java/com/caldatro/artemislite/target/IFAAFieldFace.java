/*
 * Holds what the IFAA field faces share: thumbnail and drawable, X and gold counting, the titles
 * for those counts, a name built from the size string, and colours that pair 5 with 3 and 4 with
 * 0. Subclasses set the type, scale, size text and ring table. getSizeString here returns "?"
 * until a subclass overrides it.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

/**
 * IFAA field target face (20cm, 35cm, 50cm, 65cm).
 *
 */
public abstract class IFAAFieldFace extends Face {

    protected IFAAFieldFace() {
        super();
        this.thumbID = R.drawable.thumb_face_ifaa_5rings;
        this.id = R.drawable.targetface_ifaa_field;
    }

    // Standard scoring methods for IFAA
    @Override
    public boolean countAsX(BowType bowType, int score, String notation) {
        // Decided by notation, not score, because the X and 5 rings both carry value 5. The
        // notation must be non-null, since equals is called on it.
        return notation.equals("X");
    }

    @Override
    public boolean countAsGold(BowType bowType, int score, String notation) {
        // Any value-5 ring counts, so both X and 5 hits are golds, matching the title_5plusx title
        // below.
        return (score == 5);
    }

    @Override
    public String getTitleNumberOfXs(Resources resources, BowType bowType) {
        return resources.getString(R.string.title_xs);
    }
    @Override
    public String getTitleNumberOfGolds(Resources resources, BowType bowType) {
        return resources.getString(R.string.title_5plusx);
    }


    /**
     * The field target face size (e.g. 350mm).
     * @return the string target (e.g. 35cm).
     */
    @Override
    public String getSizeString() {
        return "?";
    }

    @Override
    public String getNameString() {
        // Calls getSizeString dynamically, so a 35cm subclass yields "IFAA field 35cm".
        return "IFAA field " + getSizeString();
    }


    @Override
    public int getBackgroundColorResIdForValue(int score) {
        // Scores other than 0, 3, 4 and 5 fall back to white.
        switch (score) {
            case 5:
            case 3:
                return R.color.facecolor_bg_ifaa_field_3_5;

            case 4:
            case 0:
                return R.color.facecolor_bg_ifaa_field_0_4;

            default: return android.R.color.white;
        }
    }

    @Override
    public int getForegroundColorResIdForValue(int score) {
        switch (score) {
            case 4:
            case 0:
                return R.color.facecolor_fg_dark;

            case 5:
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
