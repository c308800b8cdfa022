/*
 * Screen offering the ad-free, premium and coached upgrades. `setUI` shows a block only while the
 * current tier can still upgrade to it, fills each button with its price, and enables buttons only
 * if billing was ready at render time. Button clicks resolve an SKU through `UpgradeHelper` and
 * pass it to `upgradeTo`, which starts the billing flow. `setUI` runs whenever the view model
 * publishes new features and again on every resume.
 */
package com.caldatro.artemislite.purchase;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.UpgradeActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

/******************************************************************
 * <p>
 * Allow the user to purchase upgrades of the Artemis App
 * </p>
 ******************************************************************/

public class UpgradeActivity extends MyAppCompatActivity {
    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = UpgradeActivity.class.getSimpleName();

    UpgradeActivityBinding binding;
    private UpgradeHelper upgradeHelper;

    private void setUI(LicenseFeatures featuresData) {
        // Either may be missing, e.g. if a callback arrives before `onCreate` has inflated
        // `binding`; skipping avoids a crash and the next change or resume redraws.
        if (featuresData == null || binding == null) {
            return;
        }
        setTitle("Artemis" + featuresData.getLicense());
        Resources res = getResources();

        // A snapshot of readiness: buttons stay disabled until a later `setUI` call sees billing
        // ready, which is one reason `onResume` redraws.
        boolean was_ready = upgradeHelper.getBillingClient().isReady();


        //remove Ads
        if (featuresData.canUpgradeToAdFree()) {
            binding.purchaseAdfreeBlock.setVisibility(View.VISIBLE);
            binding.upgradeAdfreeBtn.setEnabled(was_ready);
            binding.upgradeAdfreeBtn.setText(res.getString(R.string.remove_ads, upgradeHelper.getFeaturePrice("adfree")));
        } else
            binding.purchaseAdfreeBlock.setVisibility(View.GONE);

        // premium
        if (featuresData.canUpgradeToPremium()) {
            binding.purchasePremiumBlock.setVisibility(View.VISIBLE);
            binding.upgradePremiumBtn.setEnabled(was_ready);
            String upgradePremuim_BtnTxt = res.getString(R.string.upgrade_to_premium) +
                    " (" + upgradeHelper.getFeaturePrice("premium") + ")";
            binding.upgradePremiumBtn.setText(upgradePremuim_BtnTxt);
        } else
            binding.purchasePremiumBlock.setVisibility(View.GONE);

        //coach
        if (featuresData.canUpgradeToCoach()) {
            binding.purchaseCoachedBlock.setVisibility(View.VISIBLE);
            binding.upgradeCoachedBtn.setEnabled(was_ready);

            String upgradeCoached_BtnTxt  = res.getString(R.string.upgrade_to_coached);

            // A user still below premium buys coached through the `"coached_direct"` SKU; a
            // premium user gets the `"coached"` SKU and price. The click listener is set here, not
            // in `onCreate`, because the SKU depends on the current tier.
            if (featuresData.canUpgradeToPremium()) {
                binding.upgradeCoachedBtn.setOnClickListener(v -> upgradeTo(UpgradeHelper.getInstance().getSkuDetails("coached_direct")));
                upgradeCoached_BtnTxt = upgradeCoached_BtnTxt + " (" + upgradeHelper.getFeaturePrice("coached_direct") + ")";
            } else {
                binding.upgradeCoachedBtn.setOnClickListener(v -> upgradeTo(UpgradeHelper.getInstance().getSkuDetails("coached")));
                upgradeCoached_BtnTxt = upgradeCoached_BtnTxt + " (" + upgradeHelper.getFeaturePrice("coached") + ")";
            }
            binding.upgradeCoachedBtn.setText(upgradeCoached_BtnTxt);
        } else
            binding.purchaseCoachedBlock.setVisibility(View.GONE);
    }

    private void upgradeTo(SkuDetails skuDetails) {
        // A null SKU, e.g. when `UpgradeHelper` has no details for that key, only logs and
        // returns, so the click does nothing visible.
        if (skuDetails == null) {
            Log.i(TAG, "UpgradeTo received null skuDetails?");
            return;
        }
        BillingClient billingClient = upgradeHelper.getBillingClient();
        // Billing may have disconnected since `setUI` enabled the button, so readiness is checked
        // again right before launching.
        if (billingClient != null && billingClient.isReady()) {  //DOUBLE check if billing is ready ...
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            BillingResult responseCode = billingClient.launchBillingFlow(this, flowParams);
            // A non-OK result here means the purchase screen did not open; it says nothing about
            // whether a purchase completed.
            if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Toast.makeText(this, "upgradeTo: Launch billing flow failed?", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "upgradeTo: Billingclient null or not ready?", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UpgradeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        upgradeHelper = UpgradeHelper.getInstance();

        binding.adfreeHelp.setOnClickListener(v -> HelpDialog.showWebHelp(this, "features_adfree"));
        binding.adfreeHelpBtn.setOnClickListener(v -> HelpDialog.showWebHelp(this, "features_adfree"));
        binding.upgradeAdfreeBtn.setOnClickListener(v -> upgradeTo(UpgradeHelper.getInstance().getSkuDetails("adfree")));

        binding.premiumHelp.setOnClickListener(v -> HelpDialog.showWebHelp(this, "features_premium"));
        binding.premiumHelpBtn.setOnClickListener(v -> HelpDialog.showWebHelp(this, "features_premium"));
        binding.upgradePremiumBtn.setOnClickListener(v -> upgradeTo(UpgradeHelper.getInstance().getSkuDetails("premium")));

        binding.coachedHelp.setOnClickListener(v -> HelpDialog.showWebHelp(this, "features_coached"));
        binding.coachedHelpBtn.setOnClickListener(v -> HelpDialog.showWebHelp(this, "features_coached"));

        // The provider scopes the view model to this activity, so it survives configuration
        // changes. Observing with `this` as lifecycle owner delivers the current value once the
        // activity starts and stops delivery after it is destroyed.
        LicenseFeaturesViewModel featuresViewModel = new ViewModelProvider(this).get(LicenseFeaturesViewModel.class);
        featuresViewModel.getFeaturesData().observe(this, this::onLicenseFeaturesChange);
    }

    public void onLicenseFeaturesChange(LicenseFeatures featuresData) {
        setUI(featuresData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws directly from the helper because billing readiness can change without any
        // license change reaching the `LiveData`.
        setUI(UpgradeHelper.getInstance().getLicenseFeatures());
    }
}
