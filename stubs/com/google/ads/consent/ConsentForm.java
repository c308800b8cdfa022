package com.google.ads.consent;

import android.util.Log;

/**
 * Stand-in for the consent form of Google's ads consent library (not served by any registry).
 * There is no consent service here to deliver a form, so no form is ever loaded; only the
 * member that the app calls is present.
 */
public class ConsentForm {
    private static final String TAG = "ConsentForm";

    /**
     * Shows the loaded form. Nothing has been loaded without a consent service, so nothing shows.
     */
    public void show() {
        Log.w(TAG, "Consent form not loaded: no consent service");
    }
}
