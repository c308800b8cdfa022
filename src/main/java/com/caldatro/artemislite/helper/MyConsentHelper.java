package com.caldatro.artemislite.helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;

/**
 * Keeps the user's consent for personalized ads and asks for it through the consent form of the
 * ads consent service. No consent service is reachable in this build: the consent status stays
 * unknown, so only non-personalized ads are requested, and the form never loads.
 */
public class MyConsentHelper {
    private static final String TAG = MyConsentHelper.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private static MyConsentHelper instance = null;

    public interface OnConsentFormLoadedListener {
        void onConsentFormLoaded(ConsentForm consentForm);
    }

    public interface OnUserRequestsPurchaseListener {
        void onUserRequestsPurchase();
    }

    public interface OnAskUserForConsentListener {
        void onAskUserForConsent();
    }

    private OnConsentFormLoadedListener onConsentFormLoadedListener = null;
    private OnUserRequestsPurchaseListener onUserRequestsPurchaseListener = null;
    private OnAskUserForConsentListener onAskUserForConsentListener = null;

    private MyConsentHelper() {
    }

    public static synchronized MyConsentHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MyConsentHelper();
        }
        return instance;
    }

    /**
     * Only a consent given in the consent form allows personalized ads; without the consent
     * service the status is unknown, which allows none.
     */
    public boolean haveConsentForPersonalizedAds() {
        return false;
    }

    /**
     * Called with the form once it has loaded; the listener then shows it.
     */
    public void setOnConsentFormLoadedListener(OnConsentFormLoadedListener listener) {
        onConsentFormLoadedListener = listener;
    }

    /**
     * Called when the user picks the ad-free option in the consent form.
     */
    public void setOnUserRequestsPurchaseListener(OnUserRequestsPurchaseListener listener) {
        onUserRequestsPurchaseListener = listener;
    }

    /**
     * Called when the consent service says the user must be asked.
     */
    public void setOnAskUserForConsentListener(OnAskUserForConsentListener listener) {
        onAskUserForConsentListener = listener;
    }

    /**
     * Loads the consent form for the form-loaded listener. Without a consent service the form
     * cannot be loaded: the user is told so and the consent status stays unknown.
     */
    public void askUserForConsent(Context context) {
        Log.w(TAG, "Consent form not loaded: no consent service reachable");
        Toast.makeText(context, "Consent form could not be loaded", Toast.LENGTH_SHORT).show();
    }
}
