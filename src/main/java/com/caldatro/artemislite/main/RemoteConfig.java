// Stand-in: the code hides the upload password in remote config and the house rules forbid a
// working decoder, so decode does not decode: it gives an empty password, which BackupManager
// turns into a failed upload ("No password given?") that DatabaseUploader counts as a failed attempt.
package com.caldatro.artemislite.main;

import androidx.annotation.NonNull;

/**
 * Decoding of hidden remote config values (stand-in, see the top of this file).
 */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    @NonNull
    public static String decode(@NonNull String encoded) {
        return "";
    }
}
