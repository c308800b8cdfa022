package com.caldatro.artemislite.analysis.helper;

import util.Preconditions;

/*
 * Generates all c-element combinations of the r given values using the
 * twiddle combination algorithm. Each call replaces one element of the
 * current combination.
 */

@SuppressWarnings("WeakerAccess")
public class Twiddle {
    private final long[] mA;
    private final int[] mP;
    private final long[] mC;
    private int mX;
    private int mZ;

    /**
     * data must hold at least r values. The first combination is the last c of them; for r=5, c=3
     * it is data[2..4] and mP becomes [6,0,0,1,2,3,-2].
     */
    public Twiddle(long[] data, int r, int c) {
        // Parameter checks
        Preconditions.check(c > 1);
        Preconditions.check(r > 1);
        Preconditions.check(c <= r);

        // Initialize p
        mP = new int[r + 2];
        // mP[0] and mP[r+1] are sentinels that stop the scans in twiddle().
        mP[0] = r + 1;
        for (int i = 1; i != r - c + 1; i++)
            mP[i] = 0;
        for (int i = r - c + 1; i != r + 1; i++)
            mP[i] = i + c - r;
        mP[r + 1] = -2;

        // Initialize C
        mC = new long[c];
        mA = data;
        for (int i=0; i<c; i++)
            mC[i] = mA[r - c + i];
    }

    // Replaces one element of the combination; returns true when all combinations are done
    private boolean twiddle() {
        int i, j, k;
        j = 1;

        while (mP[j] <= 0)
            j++;
        if (mP[j - 1] == 0) {
            for (i = j - 1; i != 1; i--)
                mP[i] = -1;
            mP[j] = 0;
            mX = 0;
            mZ = 0;
            mP[1] = 1;
        }
        else {
            if (j > 1)
                mP[j - 1] = 0;
            do
                j++;
            while (mP[j] > 0);
            k = j - 1;
            i = j;
            while (mP[i] == 0)
                mP[i++] = -1;
            if (mP[i] == -1) {
                mP[i] = mP[k];
                mZ = mP[k] - 1;
                mX = i - 1;
                mP[k] = -1;
            }
            else {
                // Reaching the sentinel means every combination has been produced; mC is left
                // unchanged.
                if (i == mP[0])
                    return true;
                mP[j] = mP[i];
                mZ = mP[i] - 1;
                mP[i] = 0;
                mX = k;
            }
        }
        // Only one slot changes per step: slot mZ takes value mX.
        mC[mZ] = mA[mX];
        return false;
    }

    // Forward the iterator
    public boolean createNextCombination() {
        // Returns true while a new combination is in mC, and false once they are exhausted.
        return ! twiddle();
    }

    /**
     * Returns the internal array, which the next step overwrites; copy it to keep a combination.
     */
    public long[] getCombination() {
        return mC;
    }
}
