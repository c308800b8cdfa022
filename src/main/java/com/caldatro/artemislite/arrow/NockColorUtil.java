/*
 * Maps a nock color value to its display name using the two nockcolors arrays, which are paired by
 * index.
 */
package com.caldatro.artemislite.arrow;

import android.content.res.Resources;

import com.caldatro.artemislite.R;

public class NockColorUtil {
    /**
     * Return the name of a given NockColor.
     */
    public static String getNockColorName(Resources resources, int nockcolor) {
        final String[] nockcolorNames = resources.getStringArray(R.array.nockcolors_ENTRIES);
        final int[] nockcolorValues = resources.getIntArray(R.array.nockcolors_ENTRYVALUES);
        // Linear search that returns the first matching name, or null when the color is not
        // listed.
        for (int i = 0; i < nockcolorValues.length; i++) {
            if (nockcolorValues[i] == nockcolor)
                return nockcolorNames[i];
        }
        return null;
    }
}
