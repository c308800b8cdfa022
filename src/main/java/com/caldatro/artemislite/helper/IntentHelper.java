package com.caldatro.artemislite.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class IntentHelper {

    /**
     * Is there an installed activity that can handle this intent? Callers use it to decide
     * between starting a chooser and telling the user what to install.
     *
     * @param context the context to reach the package manager
     * @param intent  the intent to check
     * @return true when at least one activity accepts the intent
     */
    public static boolean isIntentAvailable(@NonNull Context context, @NonNull Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        return !packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
