package com.google.firebase.appcheck;

/**
 * Stand-in for the App Check provider factory type of firebase-appcheck (which no registry
 * serves): what FirebaseAppCheck.installAppCheckProviderFactory takes.
 */
public interface AppCheckProviderFactory {
}
