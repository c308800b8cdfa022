/*
 * Gives BucketCollection buckets that are BarEntry objects, so a bar chart can use the counts
 * directly: each bar's x is a bucket centre and its y holds that bucket's count.
 */
package com.caldatro.artemislite.graph.helper;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Class that holds a set of BarEntries to be used in a bar plot.
 *
 */
public class BarEntryBucketCollection extends BucketCollection<BarEntry> {
    public BarEntryBucketCollection(double minValue, double maxValue, int nBuckets) {
        super(minValue, maxValue, nBuckets);
    }

    public BarEntryBucketCollection(double minValue, double maxValue, int nBuckets, int nValues) {
        super(minValue, maxValue, nBuckets, nValues);
    }

    @Override
    public void createEmptyBuckets() {
        // Clearing first keeps exactly nBuckets entries if this runs again.
        buckets.clear();
        for (int idx = 0; idx < nBuckets; ++idx) {
            // Example: range 0 to 10 with 5 buckets gives x values 1, 3, 5, 7 and 9.
            buckets.add(
                    new BarEntry(
                            (float) getValueForIndex(idx),
                            0f));
        }
    }
}
