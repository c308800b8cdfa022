/*
 * Hands the UI the license, billing state and product list held by UpgradeHelper. Each LiveData
 * reference is fetched once in the constructor and returned unchanged by its getter, so observers
 * receive whatever updates UpgradeHelper posts to those objects.
 */
package com.caldatro.artemislite.purchase;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * Exposes the license, billing state and product details of the UpgradeHelper as LiveData.
 */
public class LicenseViewModel extends AndroidViewModel {

    private final LiveData<License> liveLicense;
    private final LiveData<UpgradeHelper.BillingState> liveBillingState;
    private final LiveData<List<ProductDetails>> liveProductDetails;

    public LicenseViewModel(Application application) {
        super(application);
        // getInstance() is called separately for each field, and all three fields are fixed once
        // here and never replaced, so a UI that observes them sees the LiveData objects
        // UpgradeHelper gave out at construction.
        this.liveLicense = UpgradeHelper.getInstance().getLicenseData();
        this.liveBillingState = UpgradeHelper.getInstance().getBillingStateData();
        this.liveProductDetails = UpgradeHelper.getInstance().getProductDetailsListData();
    }

    public LiveData<UpgradeHelper.BillingState> getLiveBillingState() {
        return liveBillingState;
    }

    public LiveData<License> getLiveLicense() {
        return liveLicense;
    }

    public LiveData<List<ProductDetails>> getLiveProductDetails() {
        return liveProductDetails;
    }

}
