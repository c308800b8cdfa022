/*
 * Shows the PB settings screen inflated from settings_pb, storing its XML defaults on first use,
 * and offers static getters that read two of its values from any SharedPreferences.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.PrefHelper;

/**
 * Preferences for the PB feature.
 */
public class PBSettingsFragment extends PreferenceFragmentCompat {

    private static final String TAG = "PBSettingsFragment";
    private static final boolean LOCAL_LOGV = false;

    public static final String
            P_PREFIX      = "pb";

    private static final String
            P_PB_IS_NEW                 = P_PREFIX + "_is_new",
            P_PB_INCL_TRAINING          = P_PREFIX + "_include_practise" ;

    /**
     * Passes 14 to PrefHelper.get as the default number of days.
     */
    public static long getPBIsNewDays(SharedPreferences sharedPrefs) {
        return PrefHelper.get(sharedPrefs,P_PB_IS_NEW, 14);
    }

    public static boolean inclTraining(SharedPreferences sharedPrefs)
    {
        return PrefHelper.get(sharedPrefs,P_PB_INCL_TRAINING,true);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_pb);

        // With readAgain false, the XML defaults are stored only once and never overwrite choices
        // the user has made.
        PreferenceManager.setDefaultValues(requireContext(),R.xml.settings_pb,false);
    }
}
