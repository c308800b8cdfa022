/*
 * Exposes the heart-rate switches stored under the "heartrate" prefix as static readers and builds
 * the settings screen from R.xml.settings_heartrate. The readers need no fragment instance, only a
 * SharedPreferences. The screen's connect entry opens BTLEDeviceControlActivity.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.heartrate.btle.BTLEDeviceControlActivity;
import com.caldatro.artemislite.helper.PrefHelper;

import java.util.Objects;

public class HeartRateSettingsFragment extends PreferenceFragmentCompat {
    @SuppressWarnings("unused")
    private static final String TAG = HeartRateSettingsFragment.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    public static final String P_PREFIX = "heartrate";

    private static final String P_USE = P_PREFIX + "_use";
    private static final String P_ENABLEHEARTRATESTUBS = P_PREFIX + "_enable_heartratestubs";
    private static final String P_ENABLEHEARTRATESTUBSWITHRR = P_PREFIX + "_enable_stubswithrr";
    private static final String P_CONNECT = P_PREFIX + "_connect";


    /**
     * Both stub flags pass false as the fallback to PrefHelper, so stubs stay off until the user
     * turns them on.
     */
    public static boolean isEnableHeartRateStubs(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_ENABLEHEARTRATESTUBS, false);
    }

    public static boolean isEnableHeartRateStubsWithRR(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_ENABLEHEARTRATESTUBSWITHRR, false);
    }

    public static boolean withHeartRateSensor(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_USE, false);
    }



    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Retrieve and update UI
        addPreferencesFromResource(R.xml.settings_heartrate);
        // With readAgain false, the XML defaults are written only the first time, so later calls
        // keep values the user has changed.
        PreferenceManager.setDefaultValues(requireContext(), R.xml.settings_heartrate, false);

        Preference p = findPreference(P_CONNECT);
        // requireNonNull throws at screen creation if the XML has no entry with the connect key.
        Objects.requireNonNull(p).setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(requireActivity(), BTLEDeviceControlActivity.class));
            return true;
        });
    }


}
