/*
 * Keeps the preference keys and transparency constants for app-wide colors and shows the color
 * preference screen. All color keys share the "color_" prefix, which resetAllColors uses to find
 * them. It removes each stored key with that prefix, then re-applies the XML defaults with
 * readAgain true so the removed keys get their defaults back. The reset entry on the screen calls
 * that method and then closes the host activity.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;

import java.util.Map;

import util.Preconditions;

/**
 * Settings fragment for app wide color settings.
 */
public class ColorsSettingsFragment extends PreferenceFragmentCompat {
    private static final String TAG = "ColorsSettingsFragment";
    private static final boolean LOCAL_LOGV = false;

    /** Transparency for pointers */
    public static final int POINTER_TRANSPARANCY = 192;

    /** Transparency for group headers */
    public static final int GROUP_TRANSPARANCY = 230;

    /** Transparency for scorecard */
    public static final int SCORECARD_TRANSPARANCY = 112;


    /**
     * Every key here starts with "color_", which is what resetAllColors matches, and this reset
     * entry's own key is matched too; a key without that prefix would survive a reset. The string
     * values, not the constant names, are what is stored, so changing a string leaves previously
     * saved colors under the old key.
     */
    public static final String P_RESET_ALL_COLORS = "color_reset_all_colors";

    // COLORS FOR MATCH DETAIL SCREEN

    public static final String P_MATCHINPUT_POINTER_FILL = "color_matchinput_pointer_fill";
    public static final String P_MATCHINPUT_POINTER_FILL_SELECTED = "color_matchinput_pointer_fill_selected";
    public static final String P_MATCHINPUT_POINTER_ARROW = "color_matchinput_pointer_arrow";
    public static final String P_MATCHINPUT_POINTER_ARROW_SELECTED = "color_matchinput_pointer_arrow_selected";
    public static final String P_MATCHINPUT_POINTER_SCORE = "color_matchinput_pointer_score";
    public static final String P_MATCHINPUT_POINTER_SCOREOUTLINE = "color_matchinput_pointer_scoreoutline";

    public static final String P_MATCHINPUT_CURR_SERIE_ARROW_FILL = "color_matchinput_curr_serie_arrow_fill";
    public static final String P_MATCHINPUT_CURR_SERIE_ARROW_STROKE_INNER = "color_matchinput_curr_serie_arrow_stroke_inner";
    public static final String P_MATCHINPUT_CURR_SERIE_ARROW_STROKE_OUTER = "color_matchinput_curr_serie_arrow_stroke_outer";

    public static final String P_MATCHINPUT_CURREND_AVERAGE_FILL = "color_matchinput_currend_average_fill";

    public static final String P_DEFAULT_NOCKCOLOR_ON_BLACKFACE = "color_default_nockcolor_on_blackface";
    public static final String P_DEFAULT_NOCKCOLOR_ON_COLORFACE = "color_default_nockcolor_on_colorface";


    // COLORS FOR ANALYSIS SCREEN

    public static final String P_ANALYSIS_DATASET1 = "color_analysis_dataset1";
    public static final String P_ANALYSIS_DATASET2 = "color_analysis_dataset2";
    public static final String P_ANALYSIS_DATASET3 = "color_analysis_dataset3";
    public static final String P_ANALYSIS_DATASET4 = "color_analysis_dataset4";
    public static final String P_ANALYSIS_DATASET5 = "color_analysis_dataset5";
    public static final String P_ANALYSIS_DATASET6 = "color_analysis_dataset6";
    public static final String P_ANALYSIS_MVIEW_TITLE = "color_analysis_mview_title";
    public static final String P_ANALYSIS_MVIEW_TITLE_STROKE = "color_analysis_mview_title_stroke";


    // COLORS FOR SCORE CARD FRAGMENT

    public static final String P_SCORECARD_CELL_ARROWIDENT_BG = "color_scorecard_cell_arrowident_bg";
    public static final String P_SCORECARD_CELL_ARROWIDENT_FG = "color_scorecard_cell_arrowident_fg";
    public static final String P_SCORECARD_CELL_ISA = "color_scorecard_cell_isa";
    public static final String P_SCORECARD_CELL_ISAOUTLINE = "color_scorecard_cell_isaoutline";
    public static final String P_SCORECARD_CELL_SIGHTADVICEINDICATOROUTLINE = "color_scorecard_cell_sightadviceindicatoroutline";
    public static final String P_SCORECARD_CELL_ALERTBG = "color_scorecard_cell_alertbg";
    public static final String P_SCORECARD_CELL_ALERTFG = "color_scorecard_cell_alertfg";
    public static final String P_SCORECARD_SELECTION_INDICATOR = "color_scorecard_selection_indicator";
    public static final String P_SCORECARD_OUTLINE = "color_scorecard_outline";
    /**
     * Saved values live under the string "color_scorecard_textonlight", not under a key derived
     * from the constant name.
     */
    public static final String P_SCORECARD_TEXT_ON_TRANSPARENT_BG = "color_scorecard_textonlight";
    public static final String P_SCORECARD_BACKGROUND = "color_scorecard_background";


    /**
     * Reset all colors to their default values
     */
    public static void resetAllColors(Context ctx) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Keys are removed through the editor, not through the map, and the editor's changes take
        // effect only at apply, after the loop.
        final Map<String, ?> allPreferences = sharedPreferences.getAll();
        if (allPreferences == null) return;

        SharedPreferences.Editor editor = sharedPreferences.edit();

        for (final Map.Entry<String, ?> entry : allPreferences.entrySet()) {
            final String preferenceKey = entry.getKey();
            // For example "color_analysis_dataset1" is removed while "calendar_weekstartonmonday"
            // is kept; the check is case-sensitive and looks at the prefix only.
            if (preferenceKey.startsWith("color_")) editor.remove(preferenceKey);
        }
        editor.apply();

        // readAgain true makes the XML defaults be read even if default values were set before, so
        // the removed color keys get their defaults back rather than staying unset.
        PreferenceManager.setDefaultValues(ctx, R.xml.settings_colors, true);
    }


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_colors);

        // Reset all colors
        Preference resetColorPref = findPreference(P_RESET_ALL_COLORS);
        Preconditions.checkNotNull(resetColorPref);
        // The activity is finished right after the reset, so this screen closes instead of staying
        // open; returning true reports the click as handled.
        resetColorPref.setOnPreferenceClickListener( preference -> {
            resetAllColors(getActivity());
            requireActivity().finish();
            return true;
        } );

    }
}
