package com.caldatro.artemislite.helper;

import androidx.annotation.Nullable;

/**
 * Parses numbers typed by the user or read from a QR code. Text that is null, empty or not a
 * number gives the caller's default instead of an exception.
 */
public class ValueParser {

    /**
     * Leading and trailing spaces are ignored, so " 12" gives 12.
     *
     * @param s            the text to parse
     * @param defaultValue returned when s holds no integer
     * @return the parsed value or defaultValue
     */
    public static int parseInt(@Nullable String s, int defaultValue) {
        if (s == null) return defaultValue;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Accepts a decimal comma as well as a decimal point, so "2,5" and "2.5" both give 2.5.
     *
     * @param s            the text to parse
     * @param defaultValue returned when s holds no number
     * @return the parsed value or defaultValue
     */
    public static float parseFloat(@Nullable String s, float defaultValue) {
        if (s == null) return defaultValue;
        try {
            return Float.parseFloat(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
