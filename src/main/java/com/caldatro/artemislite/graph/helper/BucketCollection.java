package com.caldatro.artemislite.graph.helper;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import util.Preconditions;

/**
 * Class that holds a set of buckets to be used in a plot as a bar-plot.
 *
 */
abstract public class BucketCollection<T extends Entry> {
    /**
     * Buckets split [minBucket, maxBucket] into nBuckets equal parts, and each entry's Y is a
     * count.
     */
    private final double minBucket;
    private final double maxBucket;
    protected final int nBuckets;
    protected final int size;
    protected final List<T> buckets;
    /**
     * The FIFO exists only when nValues > 0 and is null otherwise. With 0, every added value stays
     * counted.
     */
    protected final ArrayDeque<Double> values;

    /**
     * These extremes are recomputed in addValue. clear() resets the counts, these fields and the
     * FIFO.
     */
    private int maxValue = 0;
    private int minIdxWithEntries = -1;
    private int maxIdxWithEntries = -1;

    public BucketCollection(double minValue, double maxValue, int nBuckets) {
        this(minValue, maxValue, nBuckets, 0);
    }
    public BucketCollection(double minValue, double maxValue, int nBuckets, int nValues) {
        // Let's check for nonsense
        Preconditions.checkArgument(maxValue > minValue);
        Preconditions.checkArgument(nBuckets > 1);
        Preconditions.checkArgument(nValues >= 0);

        this.minBucket = minValue;
        this.maxBucket = maxValue;
        this.nBuckets = nBuckets;
        this.size = nValues;
        this.buckets = new ArrayList<>(nBuckets);
        if (nValues==0) {
            this.values=null;
        } else {
            this.values=new ArrayDeque<>(nValues);
        }

        // Called from the constructor, before any subclass fields are initialised, so overrides
        // may only use fields of this class.
        createEmptyBuckets();
    }
    // Reset all bucket counts to zero
    public void clear() {
        for (T entry : buckets) {
            entry.setY(0f);
        }
        if (values != null) {
            values.clear();
        }
        maxValue = 0;
        minIdxWithEntries = -1;
        maxIdxWithEntries = -1;
    }
    // Method to create the buckets. To be overwritten.
    public abstract void createEmptyBuckets();
    // Get the width of the bucket
    public double getBucketWidth() { return (maxBucket - minBucket) / nBuckets; }
    // Get the buckets
    public List<T> getBuckets() {
        return buckets;
    }
    // Return upper limit of range for buckets
    public double getMaxBucketValue() {
        return maxBucket;
    }
    // Return the max count in a bucket
    public int getMaxValue() {
        return maxValue;
    }
    // Return lower limit of range for buckets
    public double getMinBucketValue() {
        return minBucket;
    }
    // Get the number of buckets
    public int getNumberOfBuckets() { return nBuckets; }
    // Get index for a value
    public int getIndexForValue(double value) {
        double minValue = minBucket;
        double maxValue = maxBucket;

        // Make value in range if needed
        if (value < minValue)
            value = minValue;
        if (value > maxValue)
            value = maxValue;

        // Example: range 0..10 with 5 buckets and value 4 gives floor(5*4/10) = 2.
        int index = (int)
                Math.floor(
                        (nBuckets * (value - minValue) /
                                (maxValue - minValue))
                );
        // Deal with the unlikely situation that value == MAX_VALUE
        if (index < 0) {
            index = 0;
        }
        // A value equal to maxBucket would give index nBuckets, so it goes into the last bucket.
        if (index >= nBuckets) {
            index = nBuckets - 1;
        }
        return index;
    }
    // Returns the upper edge value of the last no-empty bucket
    public double getMaxValueWithEntries() {
        if (maxIdxWithEntries<0) {
            return maxBucket;
        }
        // Bucket centre plus half a width is the bucket's upper edge.
        return getValueForIndex(maxIdxWithEntries) + getBucketWidth()/2;
    }
    // Returns the lower edge value of the first no-empty bucket
    public double getMinValueWithEntries() {
        // Did we find no entries at all? Return minBucket if so.
        if (minIdxWithEntries<0) {
             return minBucket;
        }
        return getValueForIndex(minIdxWithEntries) - getBucketWidth()/2;
    }
    // Add a value to the bucket this value belongs to
    public void addValue(double value) {
        incrBucket(getIndexForValue(value));

        // And set FIFO if need be
        if (size>0) {
            values.add(value);

            // Once the window holds more than size values, the oldest one is taken back out of its
            // bucket. With size 3, the fourth value removes the first.
            if (values.size()>size) {
                decrBucket(getIndexForValue(values.pop()));
            }
        }
        // Reset the extremes, ...
        minIdxWithEntries=-1;
        maxIdxWithEntries=nBuckets-1;
        maxValue=0;

        // ... and we loop over all buckets to recompute them.
        for (int index=0; index<nBuckets; ++index) {
            T checkBucket = buckets.get(index);

            if (checkBucket.getY()>0 && minIdxWithEntries<0) {
                minIdxWithEntries=index;
            }
            if (checkBucket.getY()>0) {
                // We look increasing in index. So the last time we have a value != 0 this is the
                // highest index with an entry
                maxIdxWithEntries=index;
            }
            if (checkBucket.getY()>maxValue) {
                // The highest count is stored rounded to an int.
                maxValue=Math.round(checkBucket.getY());
            }
        }
    }
    // Get the value at the center a bucket
    public double getValueForIndex(int index) {
        double minValue = minBucket;
        double maxValue = maxBucket;

        // Example: range 0..10 with 5 buckets, index 2 gives 0 + 10*(2.5/5) = 5.
        return minValue + (maxValue - minValue) * ((index + 0.5) / nBuckets);
    }
    // Decrease a bucket count by 1
    private void decrBucket(int index) {
        Entry entry=buckets.get(index);
        // Counts never go below zero.
        if (entry.getY()>0) {
            entry.setY(entry.getY() - 1);
        }
    }
    // Increase a bucket count by 1
    private void incrBucket(int index) {
        Entry entry=buckets.get(index);
        entry.setY(entry.getY() + 1);
    }
    // Convert the buckets to a string for debugging purposes
    @Override
    public String toString() {
        StringBuilder buffer=new StringBuilder();

        for (int i=0; i<nBuckets; ++i) {
            buffer.append("idx=").append(i)
                    .append(" -> ").append(buckets.get(i).getX())
                    .append(" contains value ").append((int) buckets.get(i).getY())
                    .append("\n");
        }
        buffer.append("MinIdxWithValues=").append(minIdxWithEntries).append("\n")
                .append("MinValueWithEntries=").append(getMinValueWithEntries()).append("\n")
                .append("MaxIdxWithValues=").append(maxIdxWithEntries).append("\n")
                .append("MaxValueWithEntries=").append(getMaxValueWithEntries()).append("\n")
                .append("MaxValue=").append(getMaxValue()).append("\n")
                .append("Size=").append(size).append("\n");

        return buffer.toString();
    }
}
