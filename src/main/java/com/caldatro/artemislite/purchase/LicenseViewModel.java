package com.caldatro.artemislite.purchase;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

/**
 * Exposes the license, billing state and product details of the UpgradeHelper as LiveData.
 */
public class LicenseViewModel extends AndroidViewModel {

    private final LiveData liveLicense;
    private final LiveData liveBillingState;
    private final LiveData liveProductDetails;

    public LicenseViewModel(Application application) {
        super(application);
        this.liveLicense = UpgradeHelper.getInstance().getLicenseData();
        this.liveBillingState = UpgradeHelper.getInstance().getBillingStateData();
        this.liveProductDetails = UpgradeHelper.getInstance().getProductDetailsListData();
    }

    public LiveData getLiveBillingState() {
        return liveBillingState;
    }

    public LiveData getLiveLicense() {
        return liveLicense;
    }

    public LiveData getLiveProductDetails() {
        return liveProductDetails;
    }

}
