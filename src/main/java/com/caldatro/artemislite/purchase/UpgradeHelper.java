/*
 * Connects to the Play billing service, reads the store's products and the user's purchases, and
 * turns the owned products into a License published as LiveData. The private constructor derives a
 * challenge from the Android ID, restores the stored pin, publishes the initial values and starts
 * the connection. Once setup succeeds, onBillingSetupFinished publishes READY and starts queries
 * for subscription details, in-app details and both kinds of purchases. Purchases from those
 * queries and from onPurchasesUpdated go through handlePurchase, which acknowledges them if needed
 * before addPurchaseToLicense maps product ids to license types. Failed or dropped connections are
 * retried on the main looper up to a limit, and listeners of the older upgrade screen get
 * LicenseFeatures rebuilt whenever the license changes.
 */
package com.caldatro.artemislite.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

public class UpgradeHelper implements
        PurchasesUpdatedListener,
        BillingClientStateListener
{
    private static final String TAG = UpgradeHelper.class.getSimpleName();

    private static final boolean LOCAL_LOGV = false;

    /**
     * Preferences key written by setPin and read back in the constructor, where a missing value
     * gives a pin of 0.
     */
    private static final String KEY_PINCODE = "p_upgrade_pin";

    /**
     * Connection states, each published through billingStateData and mirrored in the billingState
     * field; getBillingStateString gives their display text.
     */
    public enum BillingState {
        INITIALISING,
        READY,
        NO_BILLING_CLIENT,
        NO_CONNECTION
    }

    /**
     * A failure increments the count before it is compared, so failures 1 to 10 each schedule a
     * retry 15000 ms later and the 11th sets NO_CONNECTION.
     */
    private static final int MAX_BILLING_RETRY_COUNT = 10;
    private static final int DELAY_BETWEEN_CONNECTION_RETRIES = 15000;

    /**
     * Application context, so the singleton keeps no activity alive.
     */
    private final Context appContext;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile UpgradeHelper sInstance;
    /**
     * Single License changed in place; each change is posted to licenseData with the value its
     * mutator returns.
     */
    private final License license = new License();
    private final MutableLiveData<License> licenseData = new MutableLiveData<>();

    /**
     * Null when the builder threw in the constructor, which is why each use checks it first.
     */
    private BillingClient billingClient;

    private final MutableLiveData<BillingState> billingStateData = new MutableLiveData<>();
    /**
     * Copy of the last state for synchronous reads; every update assigns it and posts it in one
     * expression.
     */
    private BillingState billingState;

    /**
     * Replaced, not edited, when the product details query succeeds; it starts as an empty list.
     */
    private List<ProductDetails> productDetailsList = new ArrayList<>();
    private final MutableLiveData<List<ProductDetails>> productDetailsListData =
            new MutableLiveData<>();

    /**
     * Stays null when the Android ID is missing or shorter than 8 characters, and becomes "ERROR"
     * when reading or parsing it throws.
     */
    private String challengeString;

    private int billingRetryCount = 0;
    /**
     * Made on the first retry and bound to the main looper, so retries start from the main thread.
     */
    private android.os.Handler retryHandler = null;

    /**
     * Grows in addPurchaseToLicense; a purchase reported more than once is added again, and
     * findPurchaseForProduct returns the first match.
     */
    private final List<Purchase> myActivePurchases = new ArrayList<>();

    /**
     * Told of the license features of the older upgrade screen whenever the license changes.
     */
    public interface LicenseFeaturesChangeListener {
        void onLicenseFeaturesChange(LicenseFeatures featuresData);
    }

    /**
     * One reused instance, refilled by every getLicenseFeatures call, so all listeners receive the
     * same object.
     */
    private final LicenseFeatures licenseFeatures = new LicenseFeatures();
    private final List<LicenseFeaturesChangeListener> featuresChangeListeners = new ArrayList<>();
    /**
     * One observer for all feature listeners, attached when the first listener registers.
     */
    private final Observer<License> featuresObserver = license -> notifyFeaturesChange();
    /**
     * Filled by the in-app details query, keyed by product id; later results overwrite earlier
     * ones for the same id.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * Each product id of the purchase that matches a case adds its license type and posts the
     * result; postValue is used because this runs in billing callbacks. For example
     * "coached_direct" and "coached" both add COACHED, and "sub_premium" adds PREMIUM like
     * "premium". An unknown id adds no license, though the purchase is still stored.
     */
    private void addPurchaseToLicense(Purchase purchase) {
        Log.i(TAG, "BILLING: addPurchaseToLicense()");
        myActivePurchases.add(purchase);
        for (String purchaseType : purchase.getProducts()) {
            switch (purchaseType) {
                case "adfree":
                    Log.i(TAG, "BILLING: addPurchaseToLicense INAPP ADFREE");
                    licenseData.postValue(license.add(LicenseType.ADFREE));
                    break;
                case "premium":
                    Log.i(TAG, "BILLING: addPurchaseToLicense INAPP PREMIUM");
                    licenseData.postValue(license.add(LicenseType.PREMIUM));
                    break;
                case "coached_direct":
                case "coached":
                    Log.i(TAG, "BILLING: addPurchaseToLicense INAPP COACH");
                    licenseData.postValue(license.add(LicenseType.COACHED));
                    break;
                case "sub_premium":
                    Log.i(TAG, "BILLING: addPurchaseToLicense SUB PREMIUM");
                    licenseData.postValue(license.add(LicenseType.PREMIUM));
                    break;
                case "sub_coach":
                    Log.i(TAG, "BILLING: addPurchaseToLicense SUB COACH");
                    licenseData.postValue(license.add(LicenseType.COACHED));
                    break;
                case "sub_coachcustom":
                    Log.i(TAG, "BILLING: addPurchaseToLicense SUB COACHCUSTOM");
                    licenseData.postValue(license.add(LicenseType.COACHED_CUSTOM));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * First call creates the instance from that context; later contexts are ignored. The
     * constructor uses setValue, so this first call has to run on the main thread.
     */
    public static UpgradeHelper getInstance(Context context) {
        Objects.requireNonNull(context);
        if (sInstance == null) {
            synchronized (UpgradeHelper.class) {
                if (sInstance == null) {
                    sInstance = new UpgradeHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Only PURCHASED purchases count: an unacknowledged one is acknowledged first and added only
     * if the acknowledgement answers OK, while an acknowledged one is added at once. Pending and
     * other states are only logged. Without a ready client the purchase is dropped and the state
     * becomes NO_BILLING_CLIENT.
     */
    private void handlePurchase(Purchase purchase) {
        Log.i(TAG, "BILLING: handlePurchase()");
        Objects.requireNonNull(purchase);
        if (billingClient == null || !billingClient.isReady()) {
            Log.e(TAG, "BILLING: handlePurchase() no billingclient?");
            billingStateData.postValue(billingState = BillingState.NO_BILLING_CLIENT);
        } else {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    Log.i(TAG, "BILLING: not ACKed yet, acking");
                    AcknowledgePurchaseParams parameters =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(
                                            purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(
                            parameters,
                            billingResult -> {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    Log.i(TAG, "BILLING: reply after ACKing");
                                    addPurchaseToLicense(purchase);
                                }
                            });
                } else {
                    Log.i(TAG, "BILLING: ACKed, looking for right type");
                    addPurchaseToLicense(purchase);
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Log.i(TAG, "BILLING: handlePurchase() purchase PENDING");
            } else {
                Log.e(TAG, "BILLING: handlePurchase() unspecified error");
            }
        }
    }

    private UpgradeHelper(Context context) {
        Objects.requireNonNull(context);
        appContext = context.getApplicationContext();
        // Any RuntimeException from reading or parsing the ID is caught below, so construction
        // carries on without a challenge.
        try {
            // challenge is taken from the last 8 hex digits of the Android ID
            String stringId =
                    Settings.Secure.getString(
                            appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (stringId != null) {
                int length = stringId.length();
                if (length >= 8) {
                    // For an ID ending in "1a2b3c4d" the challenge is 0x1a2b3c4d and
                    // challengeString is "1a 2b 3c 4d".
                    String shortId = stringId.substring(length - 8);
                    license.setChallenge(Long.parseLong(shortId, 16));
                    challengeString =
                            shortId.substring(0, 2)
                                    + " "
                                    + shortId.substring(2, 4)
                                    + " "
                                    + shortId.substring(4, 6)
                                    + " "
                                    + shortId.substring(6, 8);
                }
            }
        } catch (RuntimeException e) {
            challengeString = "ERROR";
        }

        SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(appContext);
        license.setPin(preferences.getLong(KEY_PINCODE, 0));

        // setValue publishes the starting values synchronously; purchases are only added later by
        // the query callbacks.
        licenseData.setValue(license.reset());
        billingStateData.setValue(billingState = BillingState.INITIALISING);
        productDetailsListData.setValue(productDetailsList);
        // If building the client throws, the state is NO_BILLING_CLIENT and no connection is
        // started.
        try {
            billingClient =
                    BillingClient
                            .newBuilder(appContext)
                            .setListener(this)
                            .enablePendingPurchases()
                            .build();
        } catch (Exception e) {
            billingStateData.setValue(billingState = BillingState.NO_BILLING_CLIENT);
            billingClient = null;
        }

        if (billingClient != null) {
            startBillingConnection();
        }
    }

    private void retryBillingConnection() {
        billingRetryCount++;
        if (billingRetryCount > MAX_BILLING_RETRY_COUNT) {
            billingStateData.postValue(billingState = BillingState.NO_CONNECTION);
        } else {
            if (retryHandler != null) {
                // Clears any pending retry, so at most one retry is ever waiting.
                retryHandler.removeCallbacksAndMessages(null);
            } else {
                retryHandler = new android.os.Handler(Looper.getMainLooper());
            }
            retryHandler.postDelayed(
                    () -> startBillingConnection(),
                    DELAY_BETWEEN_CONNECTION_RETRIES);
        }
    }

    /**
     * Does nothing without a client or when it is already connected, so repeated calls open no
     * second connection.
     */
    private void startBillingConnection() {
        if (billingClient == null) {
            return;
        }
        if (billingClient.isReady()) {
            return;
        }
        billingClient.startConnection(this);
    }

    /**
     * Exact content match against the products of purchases seen so far; null when none has that
     * id, including before the purchase queries return.
     */
    public Purchase findPurchaseForProduct(String productId) {
        for (Purchase purchase : myActivePurchases) {
            for (String s : purchase.getProducts()) {
                if (s.contentEquals(productId)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A non-OK setup result counts as a failure and goes through the retry limit.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            retryBillingConnection();
        } else if (billingClient != null && billingClient.isReady()) {
            billingStateData.postValue(billingState = BillingState.READY);
            // A non-OK answer here only shows a toast; the queries below still run.
            BillingResult fffResult = billingClient.isFeatureSupported("fff");
            if (fffResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Toast.makeText(
                                appContext,
                                "Get product details feature not supported?",
                                Toast.LENGTH_LONG)
                        .show();
            }

            // -----
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            // Subscription ids whose purchases addPurchaseToLicense maps to license types.
            for (String productId : Arrays.asList(
                    "sub_premium",
                    "sub_coach",
                    "sub_coachcustom")) {
                productList.add(
                        QueryProductDetailsParams.Product
                                .newBuilder()
                                .setProductId(productId)
                                .setProductType("subs")
                                .build());
            }
            QueryProductDetailsParams productParams =
                    QueryProductDetailsParams
                            .newBuilder()
                            .setProductList(productList)
                            .build();
            billingClient.queryProductDetailsAsync(
                    productParams,
                    (result, productDetails) -> {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // The field is replaced before posting so getProductDetailsList agrees
                            // with the value observers receive.
                            productDetailsList = productDetails;
                            productDetailsListData.postValue(productDetails); // trigger
                        } else {
                            Log.e(
                                    TAG,
                                    "queryProductDetailsAsync() responds " +
                                            result.getDebugMessage());
                        }
                    });

            // ----- the in-app products of the older upgrade screen
            billingClient.querySkuDetailsAsync(
                    SkuDetailsParams
                            .newBuilder()
                            .setSkusList(Arrays.asList("adfree", "premium", "coached", "coached_direct"))
                            .setType("inapp")
                            .build(),
                    (result, skuDetailsList) -> {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                            }
                            // Listeners are notified from the main looper, the thread they are
                            // registered on, because the listener list has no locking.
                            new Handler(Looper.getMainLooper()).post(this::notifyFeaturesChange);
                        } else {
                            Log.e(
                                    TAG,
                                    "querySkuDetailsAsync() responds " +
                                            result.getDebugMessage());
                        }
                    });

            // -----
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams
                            .newBuilder()
                            .setProductType(
                                    "inapp")
                            .build(),
                    (result, purchases) -> {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase); // add or update the purchase
                            }
                        } else {
                            Log.e(
                                    TAG,
                                    "queryPurchasesAsync() responds " +
                                            result.getDebugMessage());
                        }
                    });

            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams
                            .newBuilder()
                            .setProductType(
                                    "subs")
                            .build(),
                    (result, purchases) -> {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase); // add or update the purchase
                            }
                        } else {
                            Log.e(
                                    TAG,
                                    "queryPurchasesAsync() responds " +
                                            result.getDebugMessage());
                        }
                    });

        } else {
            // Setup answered OK but the client is missing or not ready.
            billingStateData.postValue(billingState = BillingState.NO_BILLING_CLIENT);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A dropped connection counts toward the same retry limit as a failed setup.
        retryBillingConnection();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null list or any non-OK code, such as a cancelled purchase, is only logged.
        if (purchases == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.i(TAG, "BILLING: Error: " + billingResult.getDebugMessage());
            return;
        }
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    public static String getBillingStateString(BillingState billingState) {
        // A null state throws NullPointerException, as any switch on a null enum does.
        switch (billingState) {
            case INITIALISING:
                return "Initialising";
            case READY:
                return "Ready";
            case NO_CONNECTION:
                return "No connection with Google Play";
            case NO_BILLING_CLIENT:
                return "No billing client?";
            default:
                return "Unknown error";
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setPin(long pincode) {
        // commit() writes synchronously, so the pin is stored before the license update is posted;
        // the annotation silences the lint warning about commit.
        androidx.preference.PreferenceManager
                .getDefaultSharedPreferences(appContext)
                .edit()
                .putLong(KEY_PINCODE, pincode)
                .commit();
        licenseData.postValue(license.setPin(pincode));
    }

    /**
     * Usable only after getInstance(Context) has created the instance; before that it throws
     * NullPointerException.
     */
    public static UpgradeHelper getInstance() {
        return Objects.requireNonNull(sInstance);
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public SkuDetails getSkuDetails(String sku) {
        // Null until the in-app details query has returned this product.
        return skuDetailsMap.get(sku);
    }

    /**
     * The store's price of an in-app product, "?" while it is not known.
     */
    public String getFeaturePrice(String sku) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        // For a product whose details have not arrived it returns "?".
        return skuDetails == null ? "?" : skuDetails.getPrice();
    }

    /**
     * The license as features of the older upgrade screen.
     */
    public LicenseFeatures getLicenseFeatures() {
        // Rebuilt from scratch on every call so removed license types do not linger.
        licenseFeatures.resetLicense();
        licenseFeatures.addLicense(license.getLicenseType());
        return licenseFeatures;
    }

    /**
     * Must be called on the main thread; the listener is told at once and on every license change.
     */
    public void registerFeaturesChangeListener(LicenseFeaturesChangeListener listener) {
        // The first listener attaches the observer, and observeForever delivers the current
        // license at once, which notifies it; later listeners are called directly. No listener is
        // ever removed.
        featuresChangeListeners.add(listener);
        if (featuresChangeListeners.size() == 1) {
            licenseData.observeForever(featuresObserver);
        } else {
            listener.onLicenseFeaturesChange(getLicenseFeatures());
        }
    }

    private void notifyFeaturesChange() {
        // Builds the features once and gives the same object to every listener.
        LicenseFeatures features = getLicenseFeatures();
        for (LicenseFeaturesChangeListener listener : featuresChangeListeners) {
            listener.onLicenseFeaturesChange(features);
        }
    }

    public BillingState getBillingState() {
        return billingState;
    }

    public LiveData<BillingState> getBillingStateData() {
        return billingStateData;
    }

    public String getChallengeString() {
        return challengeString;
    }

    public License getLicense() {
        // Returns the live, mutable License that this class keeps changing.
        return license;
    }

    public LiveData<License> getLicenseData() {
        return licenseData;
    }

    public List<ProductDetails> getProductDetailsList() {
        // An empty list until the subscription details query succeeds.
        return productDetailsList;
    }

    public LiveData<List<ProductDetails>> getProductDetailsListData() {
        return productDetailsListData;
    }
}
