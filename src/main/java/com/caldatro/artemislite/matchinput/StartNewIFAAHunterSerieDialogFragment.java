/*
 * Applies IFAA hunter rules to the new-series dialog. When nothing is stored, it defaults to units
 * index 0, distance 10 and the IFAA_HUNTER_35CM face.
 */
package com.caldatro.artemislite.matchinput;

import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.target.FaceType;

public class StartNewIFAAHunterSerieDialogFragment extends StartNewFieldSerieDialogFragment {

    public StartNewIFAAHunterSerieDialogFragment() {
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
        return RulesType.IFAA_HUNTER;
    }

    @Override
    FaceType getDefaultFaceType() {
        return FaceType.IFAA_HUNTER_35CM;
    }
}
