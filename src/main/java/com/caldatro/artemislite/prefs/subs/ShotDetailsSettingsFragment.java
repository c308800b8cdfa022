/*
 * Holds the shot entry settings. Static getters read each option from a SharedPreferences with its
 * own default. The fragment builds its screen from R.xml.settings_shotdetails and then stores the
 * XML defaults. Arrow rotation depends on arrow selection, so those two flags are read together.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.PrefHelper;

public class ShotDetailsSettingsFragment extends PreferenceFragmentCompat {

    private static final String TAG = "ShotDetailsSettingsFragment";
    private static final boolean LOCAL_LOGV = false;

    public static final String P_PREFIX = "shotdetails";

    private static final String P_DEFAULTGUIDE = P_PREFIX + "_defaultboltrotation";
    private static final String P_DEFAULTRATING = P_PREFIX + "_defaultrating";
    private static final String P_WITHARROWSELECTION = P_PREFIX + "_witharrowselection";
    private static final String P_WITHBOLTROTATION = P_PREFIX + "_withboltrotation";
    private static final String P_WITHRATING = P_PREFIX + "_withrating";
    private static final String P_WITHSTOPWATCH = P_PREFIX + "_withstopwatch";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        addPreferencesFromResource(R.xml.settings_shotdetails);

        // With readAgain false, the XML defaults are written only if defaults were not set before,
        // so values already saved are kept.
        PreferenceManager.setDefaultValues(requireContext(),
                R.xml.settings_shotdetails, false);

    }

    public static int getDefaultBoltRotation(SharedPreferences prefs) {
        // Reads the "_defaultboltrotation" key and gives 1 when nothing is stored.
        return PrefHelper.get(prefs, P_DEFAULTGUIDE, 1);
    }
    public static int getDefaultRating(SharedPreferences prefs) {
        // Gives 3 when nothing is stored.
        return PrefHelper.get(prefs, P_DEFAULTRATING, 3);
    }

    public static boolean withArrowSelection(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_WITHARROWSELECTION, false);
    }
    public static boolean withArrowRotation(SharedPreferences prefs) {
        // Both flags must be on. For example, selection false with rotation true gives false,
        // whatever the rotation key holds.
        return withArrowSelection(prefs) && PrefHelper.get(prefs, P_WITHBOLTROTATION, false);
    }
    public static boolean withRating(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_WITHRATING, false);
    }
    public static boolean withStopwatch(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_WITHSTOPWATCH, false);
    }

}
