/*
 * Reduces an aim pattern to fewer points, judging distance only on x and y. simplify passes lists
 * of three or more points on. The worker repeatedly takes a range of indices and finds the
 * interior point farthest from the chord between the range's ends. It then either keeps that point
 * and splits the range in two, or drops the whole interior.
 */
package com.caldatro.artemislite.motion.helper;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class AimPatternSimplifier {
    private static final String TAG = "AimPatternSimplifier";
    private static final boolean LOCAL_LOGV = false;
    private final double tolerance;

    private static class Range {
        final int first;
        final int last;

        private Range(int first, int last) {
            this.first = first;
            this.last = last;
        }
    }

    public AimPatternSimplifier(double tolerance)
    {
        this.tolerance = tolerance;
    }

    // Ramer-Douglas-Peucker line simplification
    private List<AimPoint> simplifyDouglasPeucker(List<AimPoint> points, double tolerance) {
        // Set bits mark kept indices, and the two end points are always kept. Reading the bits in
        // ascending order returns points in their original order, whatever order the ranges were
        // processed in.
        BitSet bitSet = new BitSet(points.size());
        bitSet.set(0);
        bitSet.set(points.size() - 1);

        List<Range> ranges = new ArrayList<>();
        ranges.add(new Range(0, points.size() - 1));

        while (!ranges.isEmpty()) {
            final Range range = ranges.remove(ranges.size() - 1);
            int splitIndex = -1;
            double maxDistance = 0;

            for (int i = range.first + 1; i < range.last; i++) {
                final double dist = getSegmentDistance(points.get(i), points.get(range.first), points.get(range.last));
                if (dist > maxDistance) {
                    maxDistance = dist;
                    splitIndex = i;
                }
            }

            // A point exactly at the tolerance distance is dropped because the test is strict.
            if (maxDistance > tolerance) {
                bitSet.set(splitIndex);
                ranges.add(new Range(range.first, splitIndex));
                ranges.add(new Range(splitIndex, range.last));
            }
        }

        List<AimPoint> ret = new ArrayList<>(bitSet.cardinality());
        for (int i = bitSet.nextSetBit(0); i >= 0; i = bitSet.nextSetBit(i + 1)) {
            ret.add(points.get(i));
        }
        return ret;
    }

    // Distance in the x/y plane from pt to the segment sp1-sp2
    public double getSegmentDistance(AimPoint pt, AimPoint sp1, AimPoint sp2) {
        double pvx = sp1.x;
        double pvy = sp1.y;
        double dx = sp2.x - pvx;
        double dy = sp2.y - pvy;
        final double px = pt.x;
        final double py = pt.y;

        // A zero-length segment skips the projection and measures to sp1.
        if (dx != 0 || dy != 0) {
            // sf is where the point projects along the segment, 0 at sp1 and 1 at sp2; beyond
            // either end the nearer endpoint is used. For sp1 (0,0), sp2 (10,0) and pt (5,3), sf
            // is 0.5 and the distance is 3. For pt (12,4), sf is 1.2 and the distance to sp2 is
            // about 4.47.
            final double sf = ((px - pvx) * dx + (py - pvy) * dy) / (dx * dx + dy * dy);
            if (sf > 1) {
                pvx = sp2.x;
                pvy = sp2.y;
            } else if (sf > 0) {
                pvx += dx * sf;
                pvy += dy * sf;
            }
        }

        dx = px - pvx;
        dy = py - pvy;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public List<AimPoint> simplify(List<AimPoint> aimPattern) {
        if (aimPattern == null || aimPattern.size() <= 2)  // at least p0 and p1
            return aimPattern;

        return simplifyDouglasPeucker(aimPattern, tolerance);
    }

}
