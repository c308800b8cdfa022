package com.caldatro.artemislite.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.prefs.subs.ColorsSettingsFragment;

/**
 * Colour helpers: alpha, shades, luminance and HSL, plus the app's colours for data sets and
 * competition types.
 */
public class ColorUtils {

    /** Shades keep this part of their HSV value, so darken(color) is 80% as bright. */
    private static final float DARKEN_FACTOR = 0.8f;

    /**
     * The six data set colours from the colour settings, in set order. A set index of 6 or more
     * wraps around to these colours, one shade darker for every round.
     */
    private static final String[] P_DATASETS = {
            ColorsSettingsFragment.P_ANALYSIS_DATASET1,
            ColorsSettingsFragment.P_ANALYSIS_DATASET2,
            ColorsSettingsFragment.P_ANALYSIS_DATASET3,
            ColorsSettingsFragment.P_ANALYSIS_DATASET4,
            ColorsSettingsFragment.P_ANALYSIS_DATASET5,
            ColorsSettingsFragment.P_ANALYSIS_DATASET6,
    };

    /** Used for a data set colour that is not stored in the settings (yet). */
    @ColorRes
    private static final int[] DEFAULT_DATASET_COLORS = {
            R.color.material_red_500,
            R.color.material_light_blue_500,
            R.color.material_green_500,
            R.color.material_orange_500,
            R.color.material_purple_500,
            R.color.material_teal_500,
    };

    /**
     * Replaces the alpha of a colour. For example alpha 112 leaves the colour about 44% opaque.
     *
     * @param color the colour, its own alpha is ignored
     * @param alpha the new alpha, 0..255
     * @return the colour with the new alpha
     */
    @ColorInt
    public static int applyAlpha(@ColorInt int color, int alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }

    /**
     * A darker shade of the colour with the same hue and alpha, used for fit lines and circles
     * drawn on top of a data set in its own colour.
     */
    @ColorInt
    public static int darken(@ColorInt int color) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= DARKEN_FACTOR;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Perceived brightness of the colour on a 0..255 scale (ITU-R BT.601 weights), alpha
     * ignored. White gives 255, black 0, and pure yellow about 226.
     */
    public static float luminance(@ColorInt int color) {
        return 0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color);
    }

    /**
     * Converts a colour to HSL. The alpha is not part of the result.
     *
     * @param color the colour
     * @param hsl   receives the hue in degrees (0..360), saturation and lightness (both 0..1)
     */
    public static void ColorToHSL(@ColorInt int color, @NonNull double[] hsl) {
        final double r = Color.red(color) / 255d;
        final double g = Color.green(color) / 255d;
        final double b = Color.blue(color) / 255d;

        final double max = Math.max(r, Math.max(g, b));
        final double min = Math.min(r, Math.min(g, b));
        final double delta = max - min;

        double h;
        double s;
        final double l = (max + min) / 2d;

        if (delta == 0d) {
            // Grey: no hue and no saturation
            h = 0d;
            s = 0d;
        } else {
            if (max == r) {
                h = ((g - b) / delta) % 6d;
            } else if (max == g) {
                h = ((b - r) / delta) + 2d;
            } else {
                h = ((r - g) / delta) + 4d;
            }
            s = delta / (1d - Math.abs(2d * l - 1d));
        }

        h = (h * 60d) % 360d;
        if (h < 0d) {
            h += 360d;
        }

        hsl[0] = h;
        hsl[1] = Math.max(0d, Math.min(1d, s));
        hsl[2] = Math.max(0d, Math.min(1d, l));
    }

    /**
     * Converts HSL back to a colour with the given alpha.
     *
     * @param alpha the alpha of the result, 0..255
     * @param hsl   hue in degrees (0..360), saturation and lightness (both 0..1); values out of
     *              range are clamped
     * @return the colour
     */
    @ColorInt
    public static int HSLToColor(int alpha, @NonNull double[] hsl) {
        final double h = ((hsl[0] % 360d) + 360d) % 360d;
        final double s = Math.max(0d, Math.min(1d, hsl[1]));
        final double l = Math.max(0d, Math.min(1d, hsl[2]));

        final double c = (1d - Math.abs(2d * l - 1d)) * s;
        final double x = c * (1d - Math.abs((h / 60d) % 2d - 1d));
        final double m = l - c / 2d;

        double r, g, b;
        if (h < 60d) {
            r = c; g = x; b = 0d;
        } else if (h < 120d) {
            r = x; g = c; b = 0d;
        } else if (h < 180d) {
            r = 0d; g = c; b = x;
        } else if (h < 240d) {
            r = 0d; g = x; b = c;
        } else if (h < 300d) {
            r = x; g = 0d; b = c;
        } else {
            r = c; g = 0d; b = x;
        }

        return Color.argb(
                Math.max(0, Math.min(255, alpha)),
                (int) Math.round((r + m) * 255d),
                (int) Math.round((g + m) * 255d),
                (int) Math.round((b + m) * 255d));
    }

    /**
     * The colour of a data set in the analysis screens and filters, as set in the colour
     * settings. Index 0 is the first set. A negative index, used for the filter that is not a
     * data set, gives the app colour. Indexes past the sixth set wrap around in darker shades,
     * so for example the arrows of a large arrow set keep distinct colours.
     *
     * @param context the context to read the settings and resources from
     * @param index   the index of the data set
     * @return the colour
     */
    @ColorInt
    public static int getColorForSet(@NonNull Context context, int index) {
        if (index < 0) {
            return ContextCompat.getColor(context, R.color.artemis_color);
        }

        final int n = index % P_DATASETS.length;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int color;
        if (prefs.contains(P_DATASETS[n])) {
            color = prefs.getInt(P_DATASETS[n], 0);
        } else {
            color = ContextCompat.getColor(context, DEFAULT_DATASET_COLORS[n]);
        }

        for (int round = index / P_DATASETS.length; round > 0; round--) {
            color = darken(color);
        }
        return color;
    }

    /**
     * The colour resource that marks a competition type in lists, calendar and PDF.
     */
    @ColorRes
    public static int getCompetitionTypeColorRes(@NonNull CompetitionType competitionType) {
        switch (competitionType) {
            case COMPETITION:
                return R.color.bg_competition;
            case TUNING:
                return R.color.bg_tuning;
            case TRAINING:
            default:
                return R.color.bg_training;
        }
    }

    /**
     * The colour that marks a competition type, see getCompetitionTypeColorRes.
     */
    @ColorInt
    public static int getCompetitionTypeColor(@NonNull Context context, @NonNull CompetitionType competitionType) {
        return ContextCompat.getColor(context, getCompetitionTypeColorRes(competitionType));
    }
}
