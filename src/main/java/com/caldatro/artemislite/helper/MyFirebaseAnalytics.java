package com.caldatro.artemislite.helper;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * The app's Firebase Analytics names: the user properties set by MainApplication, and the events
 * for the main menu tiles and the premium functions. Whether anything is collected is decided
 * elsewhere (MainActivity follows the analytics opt-in of the info settings).
 */
public class MyFirebaseAnalytics {

    /** User property: "versionName/versionCode" of the installed app. */
    public static final String USER_PROP_VERSION = "app_version";
    /** User property: the current license. */
    public static final String USER_PROP_USERTYPE = "user_type";

    /** Event for a tile opened on one of the main screens; the tile is the item name. */
    private static final String EVENT_MAIN_MENU = "main_menu";
    /** Event for a function that was started; the function is the item name. */
    private static final String EVENT_FUNCTION = "function";

    /** The tiles of the main screens. */
    public enum MenuItemType {
        // Coach
        SWITCHATHLETE, EDITISA,
        // Archer
        CALENDAR, FORMCHANGE, ISA, PERSONALBEST,
        // Setup
        ARROWSET, BOW, BOWSETUP, SIGHT,
        // Shoot
        ENTRY, ROUND, SIGHTSETTINGS, TIMER,
        // Analysis
        MULTIVIEW, GROUPVIEW, GRAPH, SAS
    }

    /** The functions whose use is counted. */
    public enum FunctionType {
        BESTARROWSET, SHAREPDF, DARE2DREAM, ARROWADVICE, SIGHTADVICE
    }

    public static void LogMainMenuEvent(@NonNull Context context, @NonNull MenuItemType menuItemType) {
        logEvent(context, EVENT_MAIN_MENU, menuItemType.name());
    }

    public static void LogFunctionEvent(@NonNull Context context, @NonNull FunctionType functionType) {
        logEvent(context, EVENT_FUNCTION, functionType.name());
    }

    private static void logEvent(@NonNull Context context, @NonNull String event, @NonNull String item) {
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.toLowerCase(Locale.ROOT));
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }
}
