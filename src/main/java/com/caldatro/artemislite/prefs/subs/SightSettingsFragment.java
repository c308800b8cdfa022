/*
 * Holds the sight settings: a string alignment read as one of two enum values, and a
 * rules-compliance switch. Together with a competition type and a rules type, that switch decides
 * whether sight advice may be given. The fragment builds its screen from R.xml.settings_sight,
 * stores the XML defaults and wires a help entry to web help.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.PrefHelper;

import util.Preconditions;

public class SightSettingsFragment extends PreferenceFragmentCompat {

    private static final String TAG = "SightSettingsFragment";
    private static final boolean LOCAL_LOGV = false;

    public static final String P_PREFIX     = "sight";

    private static final String P_STRINGALIGNMENT       = P_PREFIX + "_sightalignment";
    private static final String P_WARULES_COMPLIANT   = P_PREFIX + "_wacompliant";
    private static final String P_WARULES_HELP        = P_PREFIX + "_wacompliant_explain";

    public enum StringAlignment {
        ON_HANDLE,
        ON_APERTURE,
    }

    public static StringAlignment getStringAlignment(SharedPreferences prefs) {
        // A stored 1, or no value, since the default is 1, gives ON_HANDLE. Any other number, such
        // as 2, gives ON_APERTURE.
        return PrefHelper.get(prefs, P_STRINGALIGNMENT, 1) == 1
                ? StringAlignment.ON_HANDLE
                : StringAlignment.ON_APERTURE;
    }
    /**
     * While the compliance setting is on (fallback true), advice is refused only for a competition
     * under the listed rules. When it is off, advice is always allowed. Null arguments match
     * nothing and give true.
     */
    public static boolean isSightAdviceAllowed(SharedPreferences prefs,
                                               CompetitionType competitionType,
                                               RulesType rulesType) {

        boolean enabled = PrefHelper.get(prefs, P_WARULES_COMPLIANT, true);
        if (!enabled) {
            return true;
        }
        // not allowed in a competition under WA or WAVI rules
        if (competitionType == CompetitionType.COMPETITION
                && (rulesType == RulesType.WA_OUTDOOR
                || rulesType == RulesType.WAVI_OUTDOOR
                || rulesType == RulesType.WA_INDOOR
                || rulesType == RulesType.WAVI_INDOOR
                || rulesType == RulesType.WA_FIELD)) {
            // For example, COMPETITION with WA_FIELD ends here with false. COMPETITION with an
            // unlisted rules type, or another competition type with WA_FIELD, reaches the true
            // below.
            return false;
        }
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        addPreferencesFromResource(R.xml.settings_sight);
        // getActivity is null while the fragment is detached. This check stops there before
        // setDefaultValues receives it.
        Preconditions.checkNotNull(getActivity());
        PreferenceManager.setDefaultValues(getActivity(),
                R.xml.settings_sight, false);

        Preference waExplain = findPreference(P_WARULES_HELP);
        // The help entry must exist under this key in R.xml.settings_sight, or this check fails.
        Preconditions.checkNotNull(waExplain);
        waExplain.setOnPreferenceClickListener(preference -> {
            HelpDialog.showWebHelp(getActivity(), "wa_compliancy");
            // Returning false reports the click as not handled, so default click handling still
            // runs after showWebHelp is called.
            return false;
        });
    }

}
