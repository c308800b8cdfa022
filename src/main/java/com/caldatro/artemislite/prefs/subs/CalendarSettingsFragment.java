/*
 * Shows the calendar preference screen from its XML resource and exposes one static reader for
 * whether weeks start on Monday, stored under "calendar_weekstartonmonday" and defaulting to true
 * when unset. Opening the screen also writes the XML's default values, but only if defaults have
 * not already been set.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.PrefHelper;

/**
 * Settings fragment for calendar
 */
public class CalendarSettingsFragment extends PreferenceFragmentCompat {
    private static final String TAG = "CalendarSettingsFragment";
    private static final boolean LOCAL_LOGV = false;

    public static final String P_PREFIX = "calendar";
    private static final String P_WEEKSTARTSONMONDAY = P_PREFIX + "_weekstartonmonday";

    public static boolean weekStartsOnMonday(SharedPreferences preferences) {
        return PrefHelper.get(preferences, P_WEEKSTARTSONMONDAY, true);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_calendar);
        PreferenceManager.setDefaultValues(requireContext(), R.xml.settings_calendar, false);
    }
}
