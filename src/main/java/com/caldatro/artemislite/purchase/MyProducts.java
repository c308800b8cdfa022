/*
 * Holds the product id strings for one-time and subscription products, and three overloaded LOGV
 * methods that write verbose logcat dumps of a ProductDetails, a single subscription offer, or a
 * Purchase. The subscription ids are what ManageSubscriptionsActivity looks up in the product
 * details list and passes to findPurchaseForProduct. The LOGV methods only read their argument and
 * log it, so they can be called in any order.
 */
package com.caldatro.artemislite.purchase;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Objects;

/**
 * The SUB ids are matched by content against p.getProductId() and passed to findPurchaseForProduct. A change
 * here must equal the ids in those lists, or the tier shows no offer.
 */
public class MyProducts {
    // PRODUCT_ID for purchase products
    public static final String PRODUCTID_INAPP_PREMIUM = "premium";
    public static final String PRODUCTID_INAPP_COACHED = "coached";
    public static final String PRODUCTID_INAPP_COACHED_DIRECT = "coached_direct";
    public static final String PRODUCTID_INAPP_ADFREE = "adfree";
    /**
     * findProductDetails compares these with contentEquals, which is case-sensitive, so each value
     * must match the store's product id character for character.
     */
    public static final String PRODUCTID_SUB_PREMIUM = "sub_premium";
    public static final String PRODUCTID_SUB_COACHED = "sub_coach";
    public static final String PRODUCTID_SUB_COACHCUSTOM = "sub_coachcustom";


    /**
     * Verbose dump of one product and each of its offers. Both arguments must be non-null or
     * requireNonNull throws NullPointerException. A null getSubscriptionOfferDetails() skips the offer section.
     */
    static void LOGV(@NonNull String LOGTAG, @NonNull ProductDetails productDetails) {
        Objects.requireNonNull(LOGTAG);
        Objects.requireNonNull(productDetails);

        // Every dump opens with a line of '=' and closes with a line of '-', so consecutive dumps
        // stay apart in logcat.
        Log.v(LOGTAG, "=================================================================");
        Log.v(LOGTAG, "Found product ID       : " + productDetails.getProductId());
        Log.v(LOGTAG, "   type                : " + productDetails.getProductType());
        Log.v(LOGTAG, "   description         : " + productDetails.getDescription());
        if (productDetails.getSubscriptionOfferDetails() != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : productDetails.getSubscriptionOfferDetails()) {
                Log.v(LOGTAG, "   offer");
                Log.v(LOGTAG, "        token          : " + offer.getOfferToken());
                Log.v(LOGTAG, "        tags");
                // For each offer, the token is logged first, then every tag on its own line, then
                // every pricing phase.
                for (String tag : offer.getOfferTags()) {
                    Log.v(LOGTAG, "            tag        :" + tag);
                }
                ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                Log.v(LOGTAG, "        pricingphases ");
                for (ProductDetails.PricingPhase pricingPhase : pricingPhases.getPricingPhaseList()) {
                    // Period and price share one line here, unlike the offer overload, which logs
                    // them on separate lines.
                    Log.v(LOGTAG, "            phase      :" + pricingPhase.getBillingPeriod() + " cost " + pricingPhase.getFormattedPrice());
                }

            }
        }
        Log.v(LOGTAG, "-----------------------------------------------------------------");
    }

    /**
     * Same as the product dump but for one offer, with no product header. Both arguments must be
     * non-null, or requireNonNull throws NullPointerException.
     */
    static void LOGV(@NonNull String LOGTAG, @NonNull ProductDetails.SubscriptionOfferDetails offer) {
        Objects.requireNonNull(LOGTAG);
        Objects.requireNonNull(offer);

        Log.v(LOGTAG, "=================================================================");
        Log.v(LOGTAG, "Found offer                 : " + offer.getOfferToken());
        Log.v(LOGTAG, "    tags");
        for (String tag : offer.getOfferTags()) {
            Log.v(LOGTAG, "        tag                 :" + tag);
        }
        Log.v(LOGTAG, "   pricingPhases");
        // The counter starts at 1 and rises after each phase, so a two-phase offer logs "phase 1"
        // then "phase 2", matching get(0) and get(1) in the activity.
        int count = 1;
        for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
            Log.v(LOGTAG, "    phase " + count);
            // ManageSubscriptionsActivity parses the second character of this period string as the
            // month count.
            Log.v(LOGTAG, "        billingperiod       :" + phase.getBillingPeriod());
            Log.v(LOGTAG, "        formatted price     :" + phase.getFormattedPrice());
            count++;
        }
        Log.v(LOGTAG, "-----------------------------------------------------------------");
    }

    /**
     * Dumps one purchase, printing each entry of getProducts() on its own line.
     */
    static void LOGV(@NonNull String LOGTAG, @NonNull Purchase purchase) {
        Objects.requireNonNull(LOGTAG);
        Objects.requireNonNull(purchase);

        Log.v(LOGTAG, "=================================================================");
        Log.v(LOGTAG, "Purchase token                : " + purchase.getPurchaseToken());
        // getPurchaseState() is logged as the raw value it returns, without translation.
        Log.v(LOGTAG, "Purchase state                : " + purchase.getPurchaseState());
        Log.v(LOGTAG, "Purchase is AKCed?            : " + purchase.isAcknowledged());
        Log.v(LOGTAG, "    product(s)");
        for (String i : purchase.getProducts() ) {
            Log.v(LOGTAG,"        productID             :" + i);
        }
        Log.v(LOGTAG, "-----------------------------------------------------------------");
    }
}
