/*
 * Colors each bar by its own Y value instead of using one color for the whole set, mapping
 * whole-number steps of the value to positions in the inherited color list.
 */
package com.caldatro.artemislite.heartrate;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/* Class exist because implementation for bar graph only sets ONE single color and shall apply colors corresponding
 * to bar height.
 *
 */
public class DecimalScoreBarDataSet extends BarDataSet {

    public DecimalScoreBarDataSet(List<BarEntry> pieEntries, String name) {
        super(pieEntries, name);
    }

    /**
     * The index selects the entry, not the color. Its Y value is tested against thresholds from 10
     * down to 1, and the first one reached picks the color. For example, Y 7.5 gives mColors
     * position 3, and Y below 1 (negatives included) gives position 10. Every branch resolves only
     * if the color list has at least 11 entries.
     */
    @Override
    public int getColor(int index) {
        int color;

        if (getEntryForIndex(index).getY() >= 10) {
            color = mColors.get(0);
        } else if (getEntryForIndex(index).getY() >= 9) {
            color = mColors.get(1);
        } else if (getEntryForIndex(index).getY() >= 8) {
            color = mColors.get(2);
        } else if (getEntryForIndex(index).getY() >= 7) {
            color = mColors.get(3);
        } else if (getEntryForIndex(index).getY() >= 6) {
            color = mColors.get(4);
        } else if (getEntryForIndex(index).getY() >= 5) {
            color = mColors.get(5);
        } else if (getEntryForIndex(index).getY() >= 4) {
            color = mColors.get(6);
        } else if (getEntryForIndex(index).getY() >= 3) {
            color = mColors.get(7);
        } else if (getEntryForIndex(index).getY() >= 2) {
            color = mColors.get(8);
        } else if (getEntryForIndex(index).getY() >= 1) {
            color = mColors.get(9);
        } else {
            color = mColors.get(10);
        }

        return color;
    }
}
