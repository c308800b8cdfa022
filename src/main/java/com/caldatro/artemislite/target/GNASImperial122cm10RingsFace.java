/*
 * Defines the 122cm GNAS imperial face: five scoring rings worth 9, 7, 5, 3 and 1, with only 9s
 * counted as golds.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class GNASImperial122cm10RingsFace extends GNASImperialFace {

    protected GNASImperial122cm10RingsFace() {
        this.type = FaceType.GNAS_IMPERIAL_122CM;
        this.thumbID = R.drawable.thumb_face_gnas_imperial;
        this.id = R.drawable.targetface_gnas_imperial_scoring;

        // 1220 face units span the bitmap width, and the outer ring radius of 610 is half of that,
        // so the whole face fills the bitmap.
        this.scale = (float) (bitmapWidth / 1220.0);

        // Drops any rings that superclass construction put in the list, so only the five below
        // remain.
        faceRings.clear();

        faceRings.add(new FaceRing(122, 9, "9"));
        faceRings.add(new FaceRing(244, 7, "7"));
        faceRings.add(new FaceRing(366, 5, "5"));
        faceRings.add(new FaceRing(488, 3, "3"));
        faceRings.add(new FaceRing(610, 1, "1"));
    }

    @Override
    public boolean countAsGold(BowType bowType, int value, String notation) {
        return (9 == value);
    }

    @Override
    public String getSizeString() {
        return "122cm";
    }

    @Override
    public String getTitleNumberOfGolds(Resources resources, BowType bowType) {
        return resources.getString(R.string.title_golds);
    }
}
