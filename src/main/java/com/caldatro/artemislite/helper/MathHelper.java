/*
 * Computes the binomial coefficient n choose k in long arithmetic, for positive n and k with n >=
 * k.
 */
package com.caldatro.artemislite.helper;

import util.Preconditions;

public class MathHelper {

    public static long nCk(long n, long k) {
        Preconditions.checkArgument(n > 0);
        Preconditions.checkArgument(k > 0);
        Preconditions.checkArgument(n >= k);

        long nom, denom;

        // Cancels the larger of k! and (n-k)! by multiplying only the top factors above it. For
        // example, n=5, k=2 gives 5*4*3 / 3! = 60/6 = 10.
        if (k >= n / 2) {

            nom = 1L;
            for (long i = n; i >= k + 1; i--)
                nom *= i;

            denom = 1L;
            for (long i = (n - k); i > 0; i--)
                denom *= i;

        } else {

            nom = 1L;
            for (long i = n; i >= n - k + 1; i--)
                nom *= i;

            denom = 1L;
            for (; k > 0; k--)
                denom *= k;
        }

        return nom / denom;
    }

}
