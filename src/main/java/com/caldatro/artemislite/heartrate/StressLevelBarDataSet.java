package com.caldatro.artemislite.heartrate;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class StressLevelBarDataSet extends BarDataSet {

    /**
     * @param yVals     the entries that represent the values on the y-axis
     * @param label     the label appearing in the legend
     */
    public StressLevelBarDataSet(final List<BarEntry> yVals, final String label) {
        super(yVals, label);
    }

    @Override
    public int getColor(int index) {
        // Colour is chosen by the y value, with thresholds halfway between levels: up to 0.5 uses
        // colour 0, up to 1.5 colour 1, up to 2.5 colour 2, and above that colour 3. The set
        // therefore needs at least four colours. A NO_MEASUREMENT value of -1 gets colour 0.
        if (this.getEntryForIndex(index).getY() <= 0.5f) {
            return super.mColors.get(0);
        } else if (this.getEntryForIndex(index).getY() <= 1.5f) {
            return super.mColors.get(1);
        } else if (this.getEntryForIndex(index).getY() <= 2.5f) {
            return super.mColors.get(2);
        }
        return super.mColors.get(3);
    }

}
