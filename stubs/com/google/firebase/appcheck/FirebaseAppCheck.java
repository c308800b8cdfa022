package com.google.firebase.appcheck;

/**
 * Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck, which no registry
 * serves). App Check attests the app to Firebase services; no attestation service is reachable
 * here, so this only keeps the provider factory that the app installs.
 */
public class FirebaseAppCheck {
    private static FirebaseAppCheck instance = null;

    private AppCheckProviderFactory appCheckProviderFactory = null;

    private FirebaseAppCheck() {
    }

    public static synchronized FirebaseAppCheck getInstance() {
        if (instance == null) {
            instance = new FirebaseAppCheck();
        }
        return instance;
    }

    /**
     * Replaces any factory installed before.
     */
    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        appCheckProviderFactory = factory;
    }
}
