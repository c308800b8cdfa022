package com.caldatro.artemislite.purchase;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Objects;

/**
 * The SUB ids are matched by content against p.c() and passed to findPurchaseForProduct. A change
 * here must equal the ids in those lists, or the tier shows no offer.
 */
public class MyProducts {
    // PRODUCT_ID for purchase products
    public static final String PRODUCTID_INAPP_PREMIUM = "premium";
    public static final String PRODUCTID_INAPP_COACHED = "coached";
    public static final String PRODUCTID_INAPP_COACHED_DIRECT = "coached_direct";
    public static final String PRODUCTID_INAPP_ADFREE = "adfree";
    public static final String PRODUCTID_SUB_PREMIUM = "sub_premium";
    public static final String PRODUCTID_SUB_COACHED = "sub_coach";
    public static final String PRODUCTID_SUB_COACHCUSTOM = "sub_coachcustom";


    /**
     * Verbose dump of one product and each of its offers. Both arguments must be non-null or
     * requireNonNull throws NullPointerException. A null e() skips the offer section.
     */
    static void LOGV(@NonNull String LOGTAG, @NonNull ProductDetails productDetails) {
        Objects.requireNonNull(LOGTAG);
        Objects.requireNonNull(productDetails);

        Log.v(LOGTAG, "=================================================================");
        Log.v(LOGTAG, "Found product ID       : " + productDetails.c());
        Log.v(LOGTAG, "   type                : " + productDetails.d());
        Log.v(LOGTAG, "   description         : " + productDetails.a());
        if (productDetails.e() != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : productDetails.e()) {
                Log.v(LOGTAG, "   offer");
                Log.v(LOGTAG, "        token          : " + offer.b());
                Log.v(LOGTAG, "        tags");
                for (String tag : offer.a()) {
                    Log.v(LOGTAG, "            tag        :" + tag);
                }
                ProductDetails.c_2 pricingPhases = offer.c();
                Log.v(LOGTAG, "        pricingphases ");
                for (ProductDetails.b_2 pricingPhase : pricingPhases.a()) {
                    Log.v(LOGTAG, "            phase      :" + pricingPhase.b() + " cost " + pricingPhase.c());
                }

            }
        }
        Log.v(LOGTAG, "-----------------------------------------------------------------");
    }

    /**
     * Dumps one offer, numbering its entries from 1 in list order.
     */
    static void LOGV(@NonNull String LOGTAG, @NonNull ProductDetails.SubscriptionOfferDetails offer) {
        Objects.requireNonNull(LOGTAG);
        Objects.requireNonNull(offer);

        Log.v(LOGTAG, "=================================================================");
        Log.v(LOGTAG, "Found offer                 : " + offer.b());
        Log.v(LOGTAG, "    tags");
        for (String tag : offer.a()) {
            Log.v(LOGTAG, "        tag                 :" + tag);
        }
        Log.v(LOGTAG, "   pricingPhases");
        int count = 1;
        for (ProductDetails.b_2 phase : offer.c().a()) {
            Log.v(LOGTAG, "    phase " + count);
            Log.v(LOGTAG, "        billingperiod       :" + phase.b());
            Log.v(LOGTAG, "        formatted price     :" + phase.c());
            count++;
        }
        Log.v(LOGTAG, "-----------------------------------------------------------------");
    }

    /**
     * Dumps one purchase, printing each entry of b() on its own line.
     */
    static void LOGV(@NonNull String LOGTAG, @NonNull Purchase purchase) {
        Objects.requireNonNull(LOGTAG);
        Objects.requireNonNull(purchase);

        Log.v(LOGTAG, "=================================================================");
        Log.v(LOGTAG, "Purchase token                : " + purchase.d());
        Log.v(LOGTAG, "Purchase state                : " + purchase.c());
        Log.v(LOGTAG, "Purchase is AKCed?            : " + purchase.f());
        Log.v(LOGTAG, "    product(s)");
        for (String i : purchase.b() ) {
            Log.v(LOGTAG,"        productID             :" + i);
        }
        Log.v(LOGTAG, "-----------------------------------------------------------------");
    }
}
