package com.caldatro.artemislite.analysis.helper;

/**
 * Small dense vector and matrix helpers for the least square fit.
 */
public final class Matrix {

    private Matrix() {
    }

    /**
     * Copies src into dst, which must be at least as long.
     */
    public static void copy(double[] src, double[] dst) {
        System.arraycopy(src, 0, dst, 0, src.length);
    }

    /**
     * Solves a·x = b by Gaussian elimination with partial pivoting. a and b are left unchanged.
     * A singular system gives NaN or infinite values in x.
     */
    public static void solve(double[][] a, double[] b, double[] x) {
        final int n = b.length;
        final double[][] m = new double[n][];
        final double[] v = new double[n];
        for (int i = 0; i < n; i++) {
            m[i] = a[i].clone();
        }
        copy(b, v);

        for (int k = 0; k < n; k++) {
            int pivot = k;
            for (int i = k + 1; i < n; i++) {
                if (Math.abs(m[i][k]) > Math.abs(m[pivot][k])) pivot = i;
            }
            final double[] row = m[k]; m[k] = m[pivot]; m[pivot] = row;
            final double t = v[k]; v[k] = v[pivot]; v[pivot] = t;

            for (int i = k + 1; i < n; i++) {
                final double f = m[i][k] / m[k][k];
                for (int j = k; j < n; j++) {
                    m[i][j] -= f * m[k][j];
                }
                v[i] -= f * v[k];
            }
        }

        for (int i = n - 1; i >= 0; i--) {
            double s = v[i];
            for (int j = i + 1; j < n; j++) {
                s -= m[i][j] * x[j];
            }
            x[i] = s / m[i][i];
        }
    }
}
