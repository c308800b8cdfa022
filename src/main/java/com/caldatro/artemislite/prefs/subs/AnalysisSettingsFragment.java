/*
 * Shows the analysis settings screen and gives the rest of the app typed, static accessors for its
 * stored values. The getters read through PrefHelper with a hard-coded fallback for keys that have
 * no value. The two methods that write store numbers as strings. Callers pass in the
 * SharedPreferences they use, so these helpers do not depend on the fragment being shown.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.PrefHelper;

public class AnalysisSettingsFragment extends PreferenceFragmentCompat {

	private static final String TAG = "AnalysisSettingsFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Every key starts with this prefix, so the keys must match those declared in
     * settings_analysis.
     */
    public static final String P_PREFIX = "analysis";
    public static final String P_VOLUME_LEFT = P_PREFIX + "_volume_left";
    public static final String P_VOLUME_RIGHT = P_PREFIX + "_volume_right";
	public static final String P_MIN_ANALYSIS_RATING = P_PREFIX + "_minrating";
	public static final String P_PIEALGO = P_PREFIX + "_pie_algo";
	public static final String P_N_ARROW_IN_SUBSET = P_PREFIX + "_n_arrows_in_subset";
	public static final String P_N_CLUSTERS = P_PREFIX + "_nclusters";
	public static final String P_SIGHT_ADVICE_STRATCORR_FACTOR = P_PREFIX + "_sightadvice_strat_correction_factor";
   public static final String P_SIGHT_ADVICE_WINDOW = P_PREFIX + "_sight_advice_window";
   public static final String P_ARROW_ADVICE_WINDOW = P_PREFIX + "_arrow_advice_window";
	public static final String P_SIGHT_ADVICE_MINIMUM_THRESHOLD = P_PREFIX + "_sight_advice_minimum_threshold";

	@Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
	    addPreferencesFromResource(R.xml.settings_analysis);
		// With false, defaults are written only if this XML's defaults have not been loaded
		// before, which MainPreferenceActivity.init has normally already done.
		PreferenceManager.setDefaultValues(requireContext(), R.xml.settings_analysis, false);
	}


	/**
	 * A missing key counts as off for the left side (fallback 0) but as on for the right side,
	 * whose fallback is 2.
	 */
	public static boolean withVolumeLeft(@NonNull SharedPreferences prefs) {
		return (PrefHelper.get(prefs, P_VOLUME_LEFT, 0) != 0);
	}

	public static boolean withVolumeRight(@NonNull SharedPreferences prefs) {
		return getVolumeRight(prefs) != 0;
	}

	public static int getVolumeLeft(@NonNull SharedPreferences prefs) {
		return PrefHelper.get(prefs, P_VOLUME_LEFT, 0);
	}

	public static int getVolumeRight(@NonNull SharedPreferences prefs) {
		return PrefHelper.get(prefs, P_VOLUME_RIGHT, 2);
	}

	/**
	 * Steps the minimum rating through 0..5 and wraps: 2 becomes 3, and 5 becomes 0 because 6
	 * exceeds the limit.
	 */
	public static void increaseMinRatingFilter(@NonNull SharedPreferences prefs) {
		int v = PrefHelper.get(prefs, P_MIN_ANALYSIS_RATING, 0);
		v = (v + 1 <= 5) ? (v + 1) : 0;
		prefs.edit().putString(P_MIN_ANALYSIS_RATING, String.valueOf(v)).apply();
	}

	public static int getMinAnalysisRating(@NonNull SharedPreferences prefs) {
		return PrefHelper.get(prefs, P_MIN_ANALYSIS_RATING, 0);
	}

	public enum PieAlgorithm {
		NONE, COUNT, RADIUS_ROOT, RADIUS, RADIUS_SQUARE, POLAR_PLOT
	}

	/**
	 * The stored number is an index into the algorithm choices. A missing key gives 2, which is
	 * RADIUS_ROOT. 0 and any value outside 1..5, for example 7 or -1, give NONE.
	 */
	public static PieAlgorithm getPieAlgorithm(@NonNull SharedPreferences prefs) {
		final int v = PrefHelper.get(prefs, P_PIEALGO, 2);
		switch (v) {
			case 1:
				return PieAlgorithm.COUNT;
			case 2:
				return PieAlgorithm.RADIUS_ROOT;
			case 3:
				return PieAlgorithm.RADIUS;
			case 4:
				return PieAlgorithm.RADIUS_SQUARE;
			case 5:
				return PieAlgorithm.POLAR_PLOT;
			case 0:
			default:
				return PieAlgorithm.NONE;
		}
	}

	public static int getMinimumArrowSubsetSize(@NonNull SharedPreferences prefs) {
		return PrefHelper.get(prefs, P_N_ARROW_IN_SUBSET, 8);
	}

	/**
	 * Clamps the cluster count to 2..9 and writes the corrected value back, so a stored 12 is
	 * returned as 9 and saved as "9". A missing key gives 4, which needs no clamping.
	 */
	public static int getNClusters(@NonNull SharedPreferences prefs) {
		int n = PrefHelper.get(prefs, P_N_CLUSTERS, 4);
		if (n < 2) {
			prefs.edit().putString(P_N_CLUSTERS, String.valueOf(2)).apply();
			n = 2;
		}
		if (n > 9) {
			prefs.edit().putString(P_N_CLUSTERS, String.valueOf(9)).apply();
			n = 9;
		}
		return n;
	}

	/**
	 * Falls back to 0.6 when the key is unset; the threshold below falls back to 0.25.
	 */
	public static float getSightAdjustmentCorrectionFactor(@NonNull SharedPreferences prefs) {
		return PrefHelper.get(prefs, P_SIGHT_ADVICE_STRATCORR_FACTOR, 0.6f);
	}

	public static float getSightAdviceMinimumThreshold(@NonNull SharedPreferences prefs) {
		return PrefHelper.get(prefs, P_SIGHT_ADVICE_MINIMUM_THRESHOLD, 0.25f);
	}

	/**
	 * Both advice windows fall back to 4 when unset.
	 */
	public static int getSightAdviceWindow(@NonNull SharedPreferences prefs) {
		return PrefHelper.get(prefs, P_SIGHT_ADVICE_WINDOW, 4);
	}

	public static int getArrowAdviceWindow(@NonNull SharedPreferences prefs) {
		return PrefHelper.get(prefs, P_ARROW_ADVICE_WINDOW, 4);
	}

}
