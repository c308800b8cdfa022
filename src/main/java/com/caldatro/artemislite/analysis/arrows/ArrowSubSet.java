/*
 * Holds one candidate group of arrows: a fixed-length array of arrow ids, its ISV score and a
 * combination count computed from the set size and the group size. The constructor sizes the id
 * array once; callers then fill in ids and score. Natural ordering puts higher scores first.
 */
package com.caldatro.artemislite.analysis.arrows;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.helper.MathHelper;

import java.text.NumberFormat;
import java.util.Locale;

import util.Preconditions;

public class ArrowSubSet implements Comparable<ArrowSubSet>  {

    private final long[] arrowIds;

    private final long nCombinations;

    private double isv;

    public ArrowSubSet(int nOfArrowsinSet, int n) {

        Preconditions.checkArgument(nOfArrowsinSet > 0);
        Preconditions.checkArgument(n > 0);
        Preconditions.checkArgument(n <= nOfArrowsinSet);

        isv = 0;
        arrowIds = new long[n];

        nCombinations = MathHelper.nCk(nOfArrowsinSet, n);
    }

    public void setArrowIds(@NonNull long[] arrowIds) {

        Preconditions.checkEqual(arrowIds.length, this.arrowIds.length);

        // Copies the values into the array made in the constructor, so a caller that reuses one
        // array for each tried combination does not change this subset afterwards.
        System.arraycopy(arrowIds, 0, this.arrowIds, 0, arrowIds.length);

    }

    @Override
    public String toString() {

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // Gives at most one decimal digit with the device locale's separator, e.g. 2.345 prints as
        // 2.3 in an English locale.
        nf.setMaximumFractionDigits(1);


        StringBuilder sb = new StringBuilder();

        sb.append("Arrowsubset: ISV=");
        sb.append(nf.format(isv));
        sb.append(" consists of arrow ids: ");

        for (int i=0;i< arrowIds.length; i++) {

            if (i>0)
                sb.append(", ");

            sb.append(arrowIds[i]);

        }

        return sb.toString();
    }


    @Override
    public int compareTo(@NonNull ArrowSubSet arrowSubSet) {

        double i = arrowSubSet.getISV();

        // Higher ISV sorts first; equal ISVs compare as 0.
        return Double.compare(i, this.getISV());

    }

    /**
     * Returns the internal array itself, so a caller's writes to it change this subset.
     */
    public long[] getArrowIds() {
        return arrowIds;
    }

    public double getISV() {
        return isv;
    }

    public int getN() {
        return arrowIds.length;
    }

    public long getNCombinations() {
        return nCombinations;
    }

    public void setISV(double isv) {
        this.isv = isv;
    }
}
