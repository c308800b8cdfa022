/*
 * Holds the match-input display and feedback settings under the "matchinput" prefix. Each setting
 * has a static reader with its own fallback, so other code can read it from any SharedPreferences
 * without this fragment. The fragment itself only builds the screen from R.xml.settings_matchinput
 * and writes its defaults once. It also locks the vibration switch off on devices without a
 * vibrator.
 */
package com.caldatro.artemislite.prefs.subs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.PrefHelper;

import util.Preconditions;

public class MatchInputSettingsFragment extends PreferenceFragmentCompat {
    @SuppressWarnings("unused")
    private static final String TAG = MatchInputSettingsFragment.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    public static final String P_PREFIX = "matchinput";

    private static final String P_SHOWSCORECARD = P_PREFIX + "_showscorecard";
    private static final String P_SHOWPREVEND = P_PREFIX + "_showprevend";
    private static final String P_PREVENDSCALE = P_PREFIX + "_prevendscale";
    private static final String P_CURRENDSCALE = P_PREFIX + "_currendscale";
    private static final String P_SHOWCURRAVERAGE = P_PREFIX + "_showcurraverage";

    private static final String P_TARGETLIGHTNESS = P_PREFIX + "_targetlightness";

    private static final String P_HANDEDNESS = P_PREFIX + "_handedness";
    private static final String P_POINTERSIZE = P_PREFIX + "_pointersize";

    private static final String P_FEEDBACK_VIBRATE = P_PREFIX + "_feedback_vibrate";
    private static final String P_FEEDBACK_TONE = P_PREFIX + "_feedback_tone";
    private static final String P_WITHTRUENOCKCOLOR = P_PREFIX + "_withtruenockcolor";

    private static final String P_BOWCANTDISPLAYFCATOR = P_PREFIX + "_bowcantdisplayfactor";
    private static final String P_RELEASE_TO_PLOT = P_PREFIX + "_release_to_plot";
    private static final String P_ADDSHOT_BTN = P_PREFIX + "_addshot_btn";


    public static boolean showScorecard(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SHOWSCORECARD,true);
    }

    public static boolean showPreviousEnds(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SHOWPREVEND,true);
    }
    /**
     * The previous ends fall back to scale 1.0 and the current end to 1.5, so by default the
     * current end's scale is one and a half times the previous ends'.
     */
    public static float getPreviousEndScale(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_PREVENDSCALE,1.0f);
    }
    public static float getCurrentEndScale(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_CURRENDSCALE,1.5f);
    }

    public static boolean showCurrentEndAverage(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SHOWCURRAVERAGE,false);
    }



    public static int getTargetTransparancy(SharedPreferences prefs) {
        // The stored value is clamped into 0..255 (0xff); e.g. 300 reads as 255 and -4 as 0, while
        // 128 passes through.
        return Math.min(Math.max(PrefHelper.get(prefs, P_TARGETLIGHTNESS,0), 0), 0xff);
    }

    public static float getHandedness(SharedPreferences prefs) {
        // Falls back to 45 when nothing is stored; the value is returned as is, without clamping.
        return PrefHelper.get(prefs, P_HANDEDNESS,45f);
    }
    public static float getPointerSize(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_POINTERSIZE,1.0f);
    }

    /**
     * Vibration feedback defaults to on, but onCreatePreferences unchecks this switch on devices
     * without a vibrator.
     */
    public static boolean withVibrateFeedback(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_FEEDBACK_VIBRATE,true);
    }
    public static boolean withToneFeedback(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_FEEDBACK_TONE,false);
    }
    public static boolean withTrueNockColor(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_WITHTRUENOCKCOLOR,false);
    }

    public static float getBowCantDisplayFactor(SharedPreferences prefs) {
        // Falls back to 1.0, like the pointer size and the previous-end scale.
        return PrefHelper.get(prefs, P_BOWCANTDISPLAYFCATOR, 1.0f);
    }

    public static boolean withReleaseToPlot(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_RELEASE_TO_PLOT,false);
    }

    public static boolean withAddShotButton(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_ADDSHOT_BTN,false);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Activity activity = getActivity();
        // getActivity can be null if the fragment is not attached; the check stops here, before
        // the preference XML is loaded.
        Preconditions.checkNotNull(activity);

        // Retrieve and update UI
        addPreferencesFromResource(R.xml.settings_matchinput);
        // readAgain false writes the XML defaults only once, keeping values the user has since
        // changed.
        PreferenceManager.setDefaultValues(getActivity(), R.xml.settings_matchinput, false);

        // Check preconditions
        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null for the vibrator service; the check makes that fail
        // right away.
        Preconditions.checkNotNull(v);

        SwitchPreferenceCompat p = (SwitchPreferenceCompat) findPreference(P_FEEDBACK_VIBRATE);
        Preconditions.checkNotNull(p);
        // On a device with a vibrator the switch stays usable and keeps its stored state.
        if (v.hasVibrator()) {
            p.setEnabled(true);
        } else {
            // Unchecked before being disabled, so the switch cannot remain on for hardware that
            // cannot vibrate.
            p.setChecked(false);
            p.setEnabled(false);
        }
    }


}
