package com.caldatro.artemislite.graph.helper;

import com.github.mikephil.charting.data.Entry;

/**
 * Class that holds a set of Entries to be used in a plot as a bar-plot.
 *
 */
public class EntryBucketCollection extends BucketCollection<Entry> {
    public EntryBucketCollection(double minValue, double maxValue, int nBuckets) {
        super(minValue, maxValue, nBuckets);
    }

    public EntryBucketCollection(double minValue, double maxValue, int nBuckets, int size) {
        super(minValue, maxValue, nBuckets, size);
    }

    @Override
    public void createEmptyBuckets() {
        buckets.clear();
        for (int idx = 0; idx < nBuckets; ++idx) {
            buckets.add(
                    new Entry(
                            (float) getValueForIndex(idx),
                            0f));
        }
    }
}
