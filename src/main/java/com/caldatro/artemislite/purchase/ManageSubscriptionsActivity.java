package com.caldatro.artemislite.purchase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingFlowParams;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.UpgradeActivityBinding;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Activity for a user to manage existing subscriptions and for non-subscribers to see information about available subscription options
 */
public class ManageSubscriptionsActivity extends MyAppCompatActivity {

    private static final String TAG = ManageSubscriptionsActivity.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * Stays null until onCreate inflates the layout; setUI checks it before touching any view.
     */
    UpgradeActivityBinding binding;

    /**
     * Iterates over a list of product details and finds first occurrence of a product offer that contains (at least) the given tags
     * @param productDetails - the product for which to search the offers for a (set of) tag(s).
     * @param tags - the list of tags which should match
     * @return null is no match could be found, else the SubscriptionOfferDetails
     */
    private ProductDetails.SubscriptionOfferDetails findFirstOfferMatching (@NonNull ProductDetails productDetails, @NonNull List<String> tags) {
        // Offers are checked in list order and the first one carrying every requested tag wins. An
        // empty tag list therefore matches the first offer.
        Objects.requireNonNull(productDetails);
        Objects.requireNonNull(tags);
        // A null offer list from getSubscriptionOfferDetails() skips the search and ends in the null return below.
        if(productDetails.getSubscriptionOfferDetails() != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : productDetails.getSubscriptionOfferDetails()) {
                boolean matchingOffer = true;
                // The check is an AND over all tags; extra tags on the offer and the tag order do
                // not matter.
                for (String tag : tags) {
                    if (!hasTag(offer, tag)) {
                        matchingOffer = false;
                        break;
                    }
                }
                if (matchingOffer) {
                    return offer;
                }
            }
        }

        Log.v(TAG, "findFirstOfferWith() Found NULL");
        return null;
    }

    /**
     * Finds the product for the given list of product details and product id
     *
     * @param productDetailsList - the list to search
     * @param productId - the product id to search for
     * @return null is no match as found (or empty product list) else the ProductDetails for that product id
     */
    private ProductDetails findProductDetails(@NonNull List<ProductDetails> productDetailsList, @NonNull String productId) {
        Objects.requireNonNull(productDetailsList);
        Objects.requireNonNull(productId);
        // The first entry in list order whose getProductId() has exactly the same content wins; the
        // comparison is case-sensitive.
        for (ProductDetails p : productDetailsList) {
            if(p.getProductId().contentEquals(productId)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Checks whether a certain tag is in the list of tags of a SubscriptionOfferDetails
     * @param offer - the offer to check
     * @param tag - the tag (string) to check for
     * @return true if tag is there else false
     */
    private boolean hasTag(ProductDetails.SubscriptionOfferDetails offer, String tag) {
        // A null offer or tag yields false instead of throwing.
        if(offer == null || tag == null) return false;
        for(String t : offer.getOfferTags()) {
            if(t.contentEquals(tag)) return true;
        }
        return false;
    }

    /**
     * Call back from live data of the upgrade helper informing us that the billing state has changed
     * @param billingState
     */
    private void onBillingStateChange(UpgradeHelper.BillingState billingState) {
        // Each callback supplies one fresh input and reads the other two from UpgradeHelper, so
        // setUI always gets a complete current set.
        Objects.requireNonNull(billingState);
        setUI(billingState, UpgradeHelper.getInstance().getLicense(), UpgradeHelper.getInstance().getProductDetailsList());
    }

    /**
     * Call back from live data of the upgrade helper informing us that the license has changed
     * @param license
     */
    private void onLicenseChange(License license) {
        Objects.requireNonNull(license);
        setUI(UpgradeHelper.getInstance().getBillingState(), license, UpgradeHelper.getInstance().getProductDetailsList());
    }

    /**
     * Call back from live data of the upgrade helper informing us that the product details list has changed
     * @param productDetailsList
     */
    private void onProductDetailsListChange(List<ProductDetails> productDetailsList) {
        Objects.requireNonNull(productDetailsList);
        setUI(UpgradeHelper.getInstance().getBillingState(), UpgradeHelper.getInstance().getLicense(), productDetailsList);
    }

    /**
     * Sets up the user interface. Could be called from various states (license changed, for instance) => hence synchronized
     * @param billingState
     * @param license
     * @param productDetailsList
     */
    synchronized private void setUI(UpgradeHelper.BillingState billingState, License license, List<ProductDetails> productDetailsList) {
        Objects.requireNonNull(billingState);
        Objects.requireNonNull(license);
        Objects.requireNonNull(productDetailsList);
        // Skips drawing while binding is still null; nothing else in setUI guards against that.
        if(binding == null) return; // not yet initialized?
        setTitle(license.getAppName());
        // When not READY, the three blocks are only disabled. Visibility, texts and click
        // listeners from an earlier draw stay as they were.
        if(billingState != UpgradeHelper.BillingState.READY) {
            binding.purchasePremiumBlock.setEnabled(false);
            binding.purchaseCoachedBlock.setEnabled(false);
            binding.purchaseCoachcustomBlock.setEnabled(false);
            return;
        }

        // Each tier is handled on its own: shown only when the license allows that upgrade, gone
        // otherwise. If the product is missing from the list, the block is shown but its plan text
        // and button are left untouched.
        if(license.canUpgradeToPremium()) {
            binding.purchasePremiumBlock.setVisibility(View.VISIBLE);
            ProductDetails p = findProductDetails(productDetailsList, MyProducts.PRODUCTID_SUB_PREMIUM);
            if(p != null) {
                final String token;
                String text = null;
                // Offers are tried in a fixed order: "firsttime", then "special", then "base". A
                // later search runs only when the earlier ones found nothing, and every search
                // also requires "ar1y".
                ProductDetails.SubscriptionOfferDetails offer = findFirstOfferMatching (p, new ArrayList<>(Arrays.asList("premium", "ar1y", "offer", "firsttime")) );
                if(offer != null) {
                    // Writes every entry at error level, regardless of LOCAL_LOGV; it has no
                    // effect on the UI.
                    for(int i = 0; i < offer.getPricingPhases().getPricingPhaseList().size(); i++) {
                        ProductDetails.PricingPhase pp = offer.getPricingPhases().getPricingPhaseList().get(i);
                        Log.e(TAG, "getBillingCycleCount " + i + ":" + pp.getBillingCycleCount());
                        Log.e(TAG, "getFormattedPrice " + i + ":" + pp.getFormattedPrice());
                        Log.e(TAG, "getBillingPeriod " + i + ":" + pp.getBillingPeriod());
                    }
                    // The offer must have at least two entries in offer.getPricingPhases().getPricingPhaseList(), or get(1) throws
                    // IndexOutOfBoundsException. The two entries' getFormattedPrice() values fill the string.
                    ProductDetails.PricingPhase pricing1 = offer.getPricingPhases().getPricingPhaseList().get(0);
                    ProductDetails.PricingPhase pricing2 = offer.getPricingPhases().getPricingPhaseList().get(1);
                    // Only the single character at index 1 is parsed; it must be a decimal digit
                    // or parseInt throws NumberFormatException.
                    int months = Integer.parseInt(pricing1.getBillingPeriod().substring(1, 2)) ;
                    text = getResources().getString(R.string.sub_premium_offer_firsttime, months, pricing1.getFormattedPrice(), pricing2.getFormattedPrice());
                }
                if(offer == null) {    /* try next one */
                    offer = findFirstOfferMatching(p, new ArrayList<>(Arrays.asList("premium", "ar1y", "offer", "special")));
                    if(offer != null) {
                        ProductDetails.PricingPhase pricing1 = offer.getPricingPhases().getPricingPhaseList().get(0);
                        ProductDetails.PricingPhase pricing2 = offer.getPricingPhases().getPricingPhaseList().get(1);
                        int months = Integer.parseInt(pricing1.getBillingPeriod().substring(1, 2)) ;
                        text = getResources().getString(R.string.sub_premium_offer_special, months, pricing1.getFormattedPrice(), pricing2.getFormattedPrice());
                    }
                }
                if(offer == null) {    /* try next one */
                    // The base offer needs only one entry, and only its getFormattedPrice() is shown.
                    offer = findFirstOfferMatching(p, new ArrayList<>(Arrays.asList("premium", "ar1y", "base")));
                    if(offer != null) {
                        ProductDetails.PricingPhase pricing1 = offer.getPricingPhases().getPricingPhaseList().get(0);
                        text = getResources().getString(R.string.sub_premium_offer, pricing1.getFormattedPrice());
                    }
                }
                if(offer != null) {
                    // The token is captured as final so the click listener uses the offer chosen
                    // in this draw.
                    token = offer.getOfferToken();
                    binding.subPremium1yPlan.setText(text);
                    binding.subPremium1yBtn.setText(R.string.upgrade_to_premium);
                    binding.subPremium1yBtn.setEnabled(true);
                    binding.subPremium1yBtn.setOnClickListener(v -> upgradeTo(p, token));
                }
                else {
                    // With no matching offer the button is disabled and shows "?". Its listener is
                    // removed, so a token from an earlier draw cannot be used.
                    binding.subPremium1yPlan.setText("");
                    binding.subPremium1yBtn.setText("?");
                    binding.subPremium1yBtn.setEnabled(false);
                    binding.subPremium1yBtn.setOnClickListener(null);
                }
            }
        }
        else {
            binding.purchasePremiumBlock.setVisibility(View.GONE);
        }


        if(license.canUpgradeToCoach()) {
            binding.purchaseCoachedBlock.setVisibility(View.VISIBLE);
            ProductDetails p = findProductDetails(productDetailsList, MyProducts.PRODUCTID_SUB_COACHED);
            if(p != null) {
                final String token;
                String text = null;
                ProductDetails.SubscriptionOfferDetails offer = findFirstOfferMatching (p, new ArrayList<>(Arrays.asList("coach", "ar1y", "offer", "firsttime")) );
                if(offer != null) {
                    ProductDetails.PricingPhase pricing1 = offer.getPricingPhases().getPricingPhaseList().get(0);
                    ProductDetails.PricingPhase pricing2 = offer.getPricingPhases().getPricingPhaseList().get(1);
                    int months = Integer.parseInt(pricing1.getBillingPeriod().substring(1, 2)) ;
                    text = getResources().getString(R.string.sub_coach_offer_firsttime, months, pricing1.getFormattedPrice(), pricing2.getFormattedPrice());
                    // The premium suffix reads the license from UpgradeHelper, not the license
                    // parameter. It is appended to the "firsttime" and "base" texts only.
                    if(UpgradeHelper.getInstance().getLicense().isPremium()) {
                        text = text + " " + getResources().getString(R.string.sub_coach_offer_from_premium);
                    }
                }
                if(offer == null) {    /* try next one */
                    offer = findFirstOfferMatching(p, new ArrayList<>(Arrays.asList("coach", "ar1y", "offer", "special")));
                    if(offer != null) {
                        ProductDetails.PricingPhase pricing1 = offer.getPricingPhases().getPricingPhaseList().get(0);
                        ProductDetails.PricingPhase pricing2 = offer.getPricingPhases().getPricingPhaseList().get(1);
                        int months = Integer.parseInt(pricing1.getBillingPeriod().substring(1, 2)) ;
                        text = getResources().getString(R.string.sub_coach_offer_special, months, pricing1.getFormattedPrice(), pricing2.getFormattedPrice());
                    }
                }
                if(offer == null) {    /* try next one */
                    offer = findFirstOfferMatching (p, new ArrayList<>(Arrays.asList("coach", "ar1y", "base")) );
                    if(offer != null) {
                        ProductDetails.PricingPhase pricing1 = offer.getPricingPhases().getPricingPhaseList().get(0);
                        text = getResources().getString(R.string.sub_coach_offer, pricing1.getFormattedPrice());
                        if(UpgradeHelper.getInstance().getLicense().isPremium()) {
                            text = text + " " + getResources().getString(R.string.sub_coach_offer_from_premium);
                        }
                    }
                }

                if(offer != null) {
                    token = offer.getOfferToken();
                    binding.subCoach1yPlan.setText(text);
                    binding.subCoach1yBtn.setText(R.string.upgrade_to_coached);
                    binding.subCoach1yBtn.setEnabled(true);
                    binding.subCoach1yBtn.setOnClickListener(v -> upgradeTo(p, token));
                }
                else {
                    binding.subCoach1yPlan.setText("");
                    binding.subCoach1yBtn.setText("?");
                    binding.subCoach1yBtn.setEnabled(false);
                    binding.subCoach1yBtn.setOnClickListener(null);
                }

            }
        }
        else {
            binding.purchaseCoachedBlock.setVisibility(View.GONE);
        }

        if(license.canUpgradeToCoachCustom()) {
            binding.purchaseCoachcustomBlock.setVisibility(View.VISIBLE);
            ProductDetails p = findProductDetails(productDetailsList, MyProducts.PRODUCTID_SUB_COACHCUSTOM);
            if(p != null) {
                final String token;
                String text = null;
                // This tier searches for a single "base" offer, with no fallback.
                ProductDetails.SubscriptionOfferDetails offer = findFirstOfferMatching (p, new ArrayList<>(Arrays.asList("coachcustom", "ar1y", "base")) );
                if (offer != null) {
                    ProductDetails.PricingPhase pricing1 = offer.getPricingPhases().getPricingPhaseList().get(0);
                    text = getResources().getString(R.string.sub_coachcustom_offer, pricing1.getFormattedPrice());
                    if(UpgradeHelper.getInstance().getLicense().isPremium()) {
                        text = text + " " + getResources().getString(R.string.sub_coachcustom_offer_from_others);
                    }

                    token = offer.getOfferToken();
                    binding.subCoachcustom1yPlan.setText(text);
                    binding.subCoachcustom1yBtn.setText(R.string.upgrade_to_coachcustom);
                    binding.subCoachcustom1yBtn.setEnabled(true);
                    binding.subCoachcustom1yBtn.setOnClickListener(v -> upgradeTo(p, token));
                } else {
                    binding.subCoachcustom1yPlan.setText("");
                    binding.subCoachcustom1yBtn.setText("?");
                    binding.subCoachcustom1yBtn.setEnabled(false);
                    binding.subCoachcustom1yBtn.setOnClickListener(null);
                }
            }
        }
        else {
            binding.purchaseCoachcustomBlock.setVisibility(View.GONE);
        }

    }

    /**
     * Initiates the flow for an upgrade
     * @param p ProductDetails of the subscription to upgrade to
     * @param token
     */
    private void upgradeTo(ProductDetails p, String token) {
        // Only the token is checked; p is used without a null check.
        Objects.requireNonNull(token);
        BillingClient bc = UpgradeHelper.getInstance().getBillingClient();
        // If the client is null or bc.isReady() is false, no flow is started and only a toast appears.
        if(bc != null && bc.isReady()) {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            productDetailsParamsList.add( BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(p).setOfferToken(token).build() );
            Purchase premiumPurchase = UpgradeHelper.getInstance().findPurchaseForProduct(MyProducts.PRODUCTID_SUB_PREMIUM);
            Purchase coachPurchase = UpgradeHelper.getInstance().findPurchaseForProduct(MyProducts.PRODUCTID_SUB_COACHED);

            final BillingResult billingResult;
            // The first matching branch wins. When the target is COACHCUSTOM and both a premium
            // and a coach purchase exist, the premium purchase's getPurchaseToken() goes into the update params.
            // Any other target or purchase combination launches without update params.
            if (premiumPurchase != null && p.getProductId().contentEquals(MyProducts.PRODUCTID_SUB_COACHED)) {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(premiumPurchase.getPurchaseToken())
                        .setReplaceProrationMode(2)
                        .build();

                billingResult = bc.launchBillingFlow(this,
                        BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .setSubscriptionUpdateParams(subscriptionUpdateParams)
                                .build());
            } else if (premiumPurchase != null && p.getProductId().contentEquals(MyProducts.PRODUCTID_SUB_COACHCUSTOM)) {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(premiumPurchase.getPurchaseToken())
                        .setReplaceProrationMode(2)
                        .build();
                billingResult = bc.launchBillingFlow(this,
                        BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .setSubscriptionUpdateParams(subscriptionUpdateParams)
                                .build());
            } else if (coachPurchase != null && p.getProductId().contentEquals(MyProducts.PRODUCTID_SUB_COACHCUSTOM)) {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(coachPurchase.getPurchaseToken())
                        .setReplaceProrationMode(2)
                        .build();

                billingResult = bc.launchBillingFlow(this,
                        BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .setSubscriptionUpdateParams(subscriptionUpdateParams)
                                .build());
            } else {
                billingResult = bc.launchBillingFlow(this,
                        BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build());
            }
            // Any non-zero getResponseCode() counts as failure and only produces a toast; there is no retry.
            if(billingResult.getResponseCode() != 0) {
                Toast.makeText(this, "Upgrade failed received from Google Play?", Toast.LENGTH_LONG).show();
            }
        } else {
         Toast.makeText(this, "Google Play billing client not ready?", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding is assigned before the observers are registered below, so their callbacks never
        // find it null.
        binding = UpgradeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.upgrade_options);
        }

        // Only the language code is checked: "nl" loads the Dutch page, and every other language
        // gets the English one.
        if (Locale.getDefault().getLanguage().contentEquals("nl"))
            binding.webviewIntro.loadUrl("https://www.helpfiles-host.example/artemis/helpfiles/nl/features_sub_intro.html");
        else
            binding.webviewIntro.loadUrl("https://www.helpfiles-host.example/artemis/helpfiles/en/features_sub_intro.html");

        // Opens the Play Store subscriptions page through ACTION_VIEW, outside this app.
        binding.subManageBtn.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
            startActivity(i);
        });

        // JavaScript is enabled for the three feature pages but not for the intro page.
        binding.webviewPremium.getSettings().setJavaScriptEnabled(true);
        if (Locale.getDefault().getLanguage().contentEquals("nl"))
            binding.webviewPremium.loadUrl("https://www.helpfiles-host.example/artemis/helpfiles/nl/features_sub_premium.html");
        else
            binding.webviewPremium.loadUrl("https://www.helpfiles-host.example/artemis/helpfiles/en/features_sub_premium.html");

        binding.webviewCoach.getSettings().setJavaScriptEnabled(true);
        if (Locale.getDefault().getLanguage().contentEquals("nl"))
            binding.webviewCoach.loadUrl("https://www.helpfiles-host.example/artemis/helpfiles/nl/features_sub_coached.html");
        else
            binding.webviewCoach.loadUrl("https://www.helpfiles-host.example/artemis/helpfiles/en/features_sub_coached.html");

        binding.webviewCoachcustom.getSettings().setJavaScriptEnabled(true);
        if (Locale.getDefault().getLanguage().contentEquals("nl"))
            binding.webviewCoachcustom.loadUrl("https://www.helpfiles-host.example/artemis/helpfiles/nl/features_sub_coachcustom.html");
        else
            binding.webviewCoachcustom.loadUrl("https://www.helpfiles-host.example/artemis/helpfiles/en/features_sub_coachcustom.html");

        // Each of the three live values feeds its own callback, and every callback redraws through
        // setUI.
        LicenseViewModel model = new ViewModelProvider(this).get(LicenseViewModel.class);
        model.getLiveLicense().observe(this, (l) -> {
            onLicenseChange(l);
        });
        model.getLiveBillingState().observe(this, (bs) -> {
            onBillingStateChange(bs);
        });
        model.getLiveProductDetails().observe(this, (pl) -> {
            onProductDetailsListChange(pl);
        });
    }

    @Override
    protected void onResume() {
        // Redraws from the current UpgradeHelper state on every resume, independent of the
        // live-data callbacks.
        super.onResume();
        // simply update the gui
        setUI(UpgradeHelper.getInstance().getBillingState(), UpgradeHelper.getInstance().getLicense(), UpgradeHelper.getInstance().getProductDetailsList());
    }
}
