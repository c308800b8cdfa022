/*
 * Overrides the defaults of the field-series start dialog so a new series starts under ASA 3D
 * rules, with the large left ASA 3D face, distance 50 and units index 1.
 */
package com.caldatro.artemislite.matchinput;

import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.target.FaceType;

public class StartNew3DASASerieDialogFragment extends StartNewFieldSerieDialogFragment {
    @Override
    int getDefaultUnitsIndex() {
        return 1;
    }
    @Override
    float getDefaultDistanceValue() {
        return 50f;
    }
    @Override
    FaceType getDefaultFaceType() {
        return FaceType.ASA_3D_LARGE_LEFT;
    }
    @Override
    RulesType getRulesType() {
        return RulesType.ASA3D;
    }
}
