/*
 * Overrides the defaults of the field-series start dialog so a new series starts under IBO 3D
 * rules, with the large left IBO 3D face, distance 50 and units index 1.
 */
package com.caldatro.artemislite.matchinput;

import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.target.FaceType;

public class StartNew3DIBOSerieDialogFragment extends StartNewFieldSerieDialogFragment {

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
        return FaceType.IBO_3D_LARGE_LEFT;
    }
    @Override
    RulesType getRulesType() {
        return RulesType.IBO3D;
    }
}
