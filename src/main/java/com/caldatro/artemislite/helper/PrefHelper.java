package com.caldatro.artemislite.helper;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Typed reads from the shared preferences, used by the getters of the settings fragments.
 * List and edit-text preferences store their values as strings, and the fragments write numbers
 * back as strings too, so the int and float getters parse the stored text. A value that was
 * stored as a number or boolean is read as such. A missing or unreadable value gives the
 * caller's default.
 */
public class PrefHelper {

    public static boolean get(@NonNull SharedPreferences prefs, @NonNull String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            final Object value = prefs.getAll().get(key);
            if (value instanceof String) {
                final String s = ((String) value).trim();
                if (s.equalsIgnoreCase("true")) return true;
                if (s.equalsIgnoreCase("false")) return false;
            }
            return defValue;
        }
    }

    public static int get(@NonNull SharedPreferences prefs, @NonNull String key, int defValue) {
        try {
            final String s = prefs.getString(key, null);
            return (s == null) ? defValue : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        } catch (ClassCastException e) {
            // Stored as a number, for example by a seek bar preference.
            final Object value = prefs.getAll().get(key);
            return (value instanceof Number) ? ((Number) value).intValue() : defValue;
        }
    }

    public static float get(@NonNull SharedPreferences prefs, @NonNull String key, float defValue) {
        try {
            final String s = prefs.getString(key, null);
            return (s == null) ? defValue : Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        } catch (ClassCastException e) {
            final Object value = prefs.getAll().get(key);
            return (value instanceof Number) ? ((Number) value).floatValue() : defValue;
        }
    }

    @Nullable
    public static String get(@NonNull SharedPreferences prefs, @NonNull String key, @Nullable String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            // A number or boolean stored under this key is returned as its text.
            final Object value = prefs.getAll().get(key);
            return (value == null) ? defValue : String.valueOf(value);
        }
    }
}
