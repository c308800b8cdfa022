package com.caldatro.artemislite.analysis.helper;

/**
 * Two-dimensional distribution of points around the target center, counted in buckets
 * covering the square [-MAXR, MAXR] x [-MAXR, MAXR].
 */
public abstract class DistributionAnalysis {
        
        private static final double MAXR = 8.0;
        private static final int MAXSIZE = 41;
        /**
         * 41 buckets, each 16/41 ≈ 0.39 wide, span the 16-wide range; the odd count centres 0 in
         * bucket 20.
         */
        private static final double BUCKET_SIZE = 2.0*MAXR/MAXSIZE;
       
        private final long mDistribution[][];
        private int mCount;
        
        public DistributionAnalysis() {
                mDistribution = new long[MAXSIZE][MAXSIZE];
                mCount = 0;
        }
        
        /**
         * Points outside the square are dropped and not counted in size().
         */
        public void add(float x, float y) {
                // If we're outside the range then drop the point
                if (x < -MAXR || x > MAXR)
                        return;
                if (y < -MAXR || y > MAXR)
                        return;
                
                mCount++;
                
                int idxX = findIndex(x);
                int idxY = findIndex(y);
                
                mDistribution[idxX][idxY] += 1;
        }
        
        private int findIndex(float x) {
                // Example: x = 0 gives 8 / 0.39 = 20.5, so bucket 20.
                return Math.min(MAXSIZE - 1, (int)Math.floor((x + MAXR)/ BUCKET_SIZE));
        }
        
        public int size() {
                return mCount;
        }
        
        
 }
