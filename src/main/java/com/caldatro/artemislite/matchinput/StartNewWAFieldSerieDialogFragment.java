/*
 * Applies WA field rules to the new-series dialog. When nothing is stored, it defaults to units
 * index 0, distance 10 and the WA_FIELD_40CM face.
 */
package com.caldatro.artemislite.matchinput;

import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.target.FaceType;

public class StartNewWAFieldSerieDialogFragment extends StartNewFieldSerieDialogFragment {

    public StartNewWAFieldSerieDialogFragment() {
        super();
    }

    @Override
    int getDefaultUnitsIndex() {
        return 0;
    }

    @Override
    float getDefaultDistanceValue() {
        return 10.f;
    }

    @Override
    RulesType getRulesType() {
        return RulesType.WA_FIELD;
    }

    @Override
    FaceType getDefaultFaceType() {
        return FaceType.WA_FIELD_40CM;
    }
}
