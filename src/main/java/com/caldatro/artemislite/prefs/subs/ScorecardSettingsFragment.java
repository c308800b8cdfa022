/*
 * Exposes the scorecard display settings through static getters, so other code can read each flag
 * straight from a SharedPreferences without creating this fragment. Each getter asks
 * PrefHelper.get for one key built from the "scorecard" prefix and gives its own default. Most
 * flags default to true. Bolt rotation, the timing graph, the stress indicator and timing default
 * to false. The fragment only inflates R.xml.settings_scorecard.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.PrefHelper;

public class ScorecardSettingsFragment extends PreferenceFragmentCompat {

    private static final String TAG = "ScorecardSettingsFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Public so other code can match keys of this group; every key below starts with it.
     */
    public static final String P_PREFIX     = "scorecard";

    /**
     * Each key is the exact stored name. Changing a string here leaves values saved under the old
     * name unread, and the getter then returns its default.
     */
    private static final String P_SHOWARROWIDENT    = P_PREFIX + "_showarrowident";
    private static final String P_SHOWBOLTROTATION  = P_PREFIX + "_showboltrotation";
    private static final String P_SHOWCOLORBACKGROUND = P_PREFIX + "_showcolorbackground";
    private static final String P_SHOWISA           = P_PREFIX + "_showisa";
    private static final String P_SHOWRYTHM         = P_PREFIX + "_showrythm";
    private static final String P_SHOWRYTHMGRAPH    = P_PREFIX + "_show_rythm_graph";
    private static final String P_SHOWSHOTNUMBER    = P_PREFIX + "_showshotnumber";
    private static final String P_SHOWSTRESSINDICATOR = P_PREFIX + "_showstressindicator";
    private static final String P_SHOWTIMING        = P_PREFIX + "_showtiming";
    private static final String P_SHOWTIMINGGRAPH   = P_PREFIX + "_show_timing_graph";
    private static final String P_SHOWXI            = P_PREFIX + "_showxi";
    private static final String P_SHOWXIVALUEGRAPH  = P_PREFIX + "_show_xivalue_graph";
    private static final String P_SORTONSCORE       = P_PREFIX + "_sortonscore";

    public static boolean showArrowIdent(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SHOWARROWIDENT, true);
    }
    public static boolean showArrowRotation(SharedPreferences prefs) {
        // Reads the bolt rotation key with default false, so rotation stays hidden until that key
        // is stored as on.
        return PrefHelper.get(prefs, P_SHOWBOLTROTATION, false);
    }

    public static boolean showColorBackground(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SHOWCOLORBACKGROUND, true);
    }

    public static boolean showISA(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SHOWISA, true);
    }

    public static boolean showRythm(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SHOWRYTHM, true);
    }
    public static boolean showShotNumber(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SHOWSHOTNUMBER, true);
    }
    public static boolean showShotRythmGraph(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SHOWRYTHMGRAPH, true);
    }
    public static boolean showShotTimingGraph(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SHOWTIMINGGRAPH, false);
    }
    public static boolean showStressIndicator(SharedPreferences prefs) { return PrefHelper.get(prefs, P_SHOWSTRESSINDICATOR, false); }
    public static boolean showTiming(SharedPreferences prefs) { return PrefHelper.get(prefs, P_SHOWTIMING, false); }
    public static boolean showXi(SharedPreferences prefs) { return PrefHelper.get(prefs, P_SHOWXI, true); }
    public static boolean showXiValueGraph(SharedPreferences prefs) { return PrefHelper.get(prefs, P_SHOWXIVALUEGRAPH, true); }

    public static boolean sortOnScore(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SORTONSCORE, true);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Passing rootKey lets the screen open at a nested preference screen of the XML instead of
        // its root when rootKey is not null.
        setPreferencesFromResource(R.xml.settings_scorecard, rootKey);
    }
}
