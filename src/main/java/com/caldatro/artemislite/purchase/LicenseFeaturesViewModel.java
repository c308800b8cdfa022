/*
 * Exposes the shared `LicenseFeatures` from the `UpgradeHelper` singleton as `LiveData` for UI
 * observers. It seeds the value once at construction, then republishes whatever object the helper
 * passes to its change callback.
 */
package com.caldatro.artemislite.purchase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LicenseFeaturesViewModel extends ViewModel implements UpgradeHelper.LicenseFeaturesChangeListener {
    private static final String TAG = LicenseFeaturesViewModel.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private final MutableLiveData<LicenseFeatures> featuresData = new MutableLiveData<>();

    public LicenseFeaturesViewModel() {
        featuresData.setValue(UpgradeHelper.getInstance().getLicenseFeatures());
        // Registering after seeding means observers see the current features at once and later
        // changes through `onLicenseFeaturesChange`.
        UpgradeHelper.getInstance().registerFeaturesChangeListener(this);
    }

    public LiveData<LicenseFeatures> getFeaturesData() {
        return featuresData;
    }

    @Override
    public void onLicenseFeaturesChange(LicenseFeatures featuresData) {
        // `setValue` must run on the main thread, so the helper has to invoke this callback there.
        this.featuresData.setValue(featuresData);
    }
}
