/*
 * Collects two sets of samples and runs a two-group Levene test on them lazily. add0, add1 and
 * reset only store values and mark the state dirty, and getW, isSame and isTooLow each call
 * compute first, which recalculates only when dirty. compute turns each sample into its absolute
 * deviation from its own set's mean and forms the W statistic from those deviations. It then
 * interpolates a row of critical values by total sample count and picks the smallest significance
 * level whose critical value W exceeds. getConfidence does not compute, so it reflects the last
 * computation run through one of the other getters.
 */
package com.caldatro.artemislite.analysis.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Levene Test to compare variances of two samples
 * getW returns the value of W-statistic; if it is larger than tabulated Fdist,
 * then the variance are significantly different
 * The Fdist are values of the F-test distribution, tabulated for 30 or more samples
 * and for ten values of significance
 */
public class LeveneTest {

    private static final String TAG = LeveneTest.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * Starts false, so until the first add0 or add1, compute does nothing and the getters return
     * the initial W of 0, isSame true and isTooLow false.
     */
    private boolean dirty = false;
    private boolean isSame = true;
    private boolean isTooLow = false;
    /**
     * Set only when a computation finds the variances different; a later computation that finds
     * them the same leaves the previous value here.
     */
    private double confidence;
    private double W;

    /**
     * Significance levels in ascending order, one per column of Fdist; within each row the values
     * fall as alpha rises, which the search at the end of compute relies on.
     */
    private final double[] alpha = {0.025, 0.05, 0.075, 0.1, 0.12, 0.14, 0.16, 0.18, 0.2, 0.25};

    /**
     * Total sample counts in ascending order, one per row of Fdist; the first entry is also the
     * minimum total that compute accepts.
     */
    private final int[] NF = {
            30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95, 100, 120, 140, 160, 180, 200, 250,
            300, 350, 400, 450, 500, 600, 700, 800, 900, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500,
            5000, 6000, 7000, 8000, 9000};

    // F distribution values per number of samples (rows) and significance (columns)
    private final double[][] Fdist = {
        {5.5675, 4.1709, 3.4023, 2.8807, 2.5611, 2.2981, 2.0759, 1.8845, 1.7172, 1.3761},
        {5.4848, 4.1213, 3.3676, 2.8547, 2.5398, 2.2803, 2.0609, 1.8717, 1.7062, 1.3683},
        {5.4239, 4.0847, 3.3419, 2.8354, 2.5240, 2.2671, 2.0497, 1.8622, 1.6980, 1.3626},
        {5.3773, 4.0566, 3.3222, 2.8205, 2.5118, 2.2570, 2.0411, 1.8548, 1.6917, 1.3581},
        {5.3403, 4.0343, 3.3065, 2.8087, 2.5021, 2.2489, 2.0343, 1.8490, 1.6867, 1.3546},
        {5.3104, 4.0162, 3.2937, 2.7990, 2.4942, 2.2423, 2.0287, 1.8442, 1.6826, 1.3517},
        {5.2856, 4.0012, 3.2831, 2.7911, 2.4877, 2.2368, 2.0241, 1.8403, 1.6792, 1.3493},
        {5.2648, 3.9886, 3.2742, 2.7843, 2.4821, 2.2322, 2.0202, 1.8370, 1.6763, 1.3473},
        {5.2470, 3.9778, 3.2666, 2.7786, 2.4774, 2.2283, 2.0169, 1.8341, 1.6738, 1.3455},
        {5.2317, 3.9685, 3.2600, 2.7736, 2.4734, 2.2249, 2.0140, 1.8316, 1.6717, 1.3440},
        {5.2184, 3.9604, 3.2543, 2.7693, 2.4698, 2.2219, 2.0114, 1.8295, 1.6698, 1.3427},
        {5.2066, 3.9532, 3.2493, 2.7655, 2.4667, 2.2193, 2.0092, 1.8276, 1.6682, 1.3416},
        {5.1962, 3.9469, 3.2448, 2.7621, 2.4639, 2.2169, 2.0073, 1.8259, 1.6668, 1.3406},
        {5.1869, 3.9412, 3.2408, 2.7591, 2.4614, 2.2149, 2.0055, 1.8244, 1.6655, 1.3396},
        {5.1786, 3.9361, 3.2372, 2.7564, 2.4592, 2.2130, 2.0039, 1.8230, 1.6643, 1.3388},
        {5.1523, 3.9201, 3.2259, 2.7478, 2.4521, 2.2071, 1.9989, 1.8188, 1.6606, 1.3362},
        {5.1337, 3.9087, 3.2178, 2.7417, 2.4471, 2.2029, 1.9954, 1.8157, 1.6580, 1.3344},
        {5.1198, 3.9002, 3.2118, 2.7371, 2.4433, 2.1998, 1.9927, 1.8134, 1.6560, 1.3330},
        {5.1090, 3.8936, 3.2071, 2.7336, 2.4404, 2.1973, 1.9906, 1.8117, 1.6545, 1.3319},
        {5.1004, 3.8884, 3.2034, 2.7308, 2.4381, 2.1954, 1.9890, 1.8103, 1.6533, 1.3310},
        {5.0849, 3.8789, 3.1967, 2.7257, 2.4339, 2.1919, 1.9860, 1.8077, 1.6511, 1.3295},
        {5.0747, 3.8726, 3.1922, 2.7223, 2.4311, 2.1895, 1.9840, 1.8060, 1.6496, 1.3284},
        {5.0674, 3.8682, 3.1890, 2.7199, 2.4292, 2.1879, 1.9826, 1.8048, 1.6486, 1.3277},
        {5.0619, 3.8648, 3.1866, 2.7181, 2.4277, 2.1866, 1.9816, 1.8039, 1.6478, 1.3272},
        {5.0577, 3.8622, 3.1848, 2.7167, 2.4265, 2.1857, 1.9808, 1.8032, 1.6472, 1.3267},
        {5.0543, 3.8601, 3.1833, 2.7156, 2.4256, 2.1849, 1.9801, 1.8027, 1.6467, 1.3264},
        {5.0492, 3.8570, 3.1811, 2.7139, 2.4242, 2.1837, 1.9791, 1.8018, 1.6460, 1.3259},
        {5.0456, 3.8548, 3.1795, 2.7127, 2.4232, 2.1829, 1.9784, 1.8012, 1.6455, 1.3255},
        {5.0429, 3.8531, 3.1783, 2.7118, 2.4225, 2.1823, 1.9779, 1.8008, 1.6451, 1.3252},
        {5.0407, 3.8518, 3.1774, 2.7111, 2.4219, 2.1818, 1.9775, 1.8004, 1.6448, 1.3250},
        {5.0391, 3.8508, 3.1767, 2.7106, 2.4215, 2.1814, 1.9772, 1.8001, 1.6445, 1.3248},
        {5.0340, 3.8477, 3.1745, 2.7089, 2.4201, 2.1803, 1.9762, 1.7993, 1.6438, 1.3243},
        {5.0315, 3.8461, 3.1734, 2.7081, 2.4194, 2.1797, 1.9757, 1.7989, 1.6435, 1.3241},
        {5.0299, 3.8452, 3.1727, 2.7075, 2.4190, 2.1793, 1.9754, 1.7986, 1.6432, 1.3239},
        {5.0289, 3.8446, 3.1723, 2.7072, 2.4187, 2.1791, 1.9752, 1.7985, 1.6431, 1.3238},
        {5.0282, 3.8441, 3.1719, 2.7070, 2.4185, 2.1789, 1.9751, 1.7983, 1.6430, 1.3237},
        {5.0277, 3.8438, 3.1717, 2.7068, 2.4184, 2.1788, 1.9750, 1.7983, 1.6429, 1.3237},
        {5.0273, 3.8435, 3.1715, 2.7067, 2.4182, 2.1787, 1.9749, 1.7982, 1.6429, 1.3236},
        {5.0269, 3.8433, 3.1714, 2.7065, 2.4181, 2.1787, 1.9748, 1.7981, 1.6428, 1.3236},
        {5.0264, 3.8430, 3.1712, 2.7064, 2.4180, 2.1785, 1.9747, 1.7980, 1.6427, 1.3236},
        {5.0260, 3.8428, 3.1710, 2.7063, 2.4179, 2.1785, 1.9746, 1.7980, 1.6427, 1.3235},
        {5.0258, 3.8426, 3.1709, 2.7062, 2.4178, 2.1784, 1.9746, 1.7979, 1.6426, 1.3235},
        {5.0256, 3.8425, 3.1708, 2.7061, 2.4178, 2.1783, 1.9746, 1.7979, 1.6426, 1.3235}
    };

    private final ArrayList<Double> Y0data = new ArrayList<Double>();
    private final ArrayList<Double> Y1data = new ArrayList<Double>();

    private double getMean(List<Double> data) {
        int nYdata = data.size();
        // Returns 0 for an empty list instead of dividing by zero.
        if (nYdata == 0) return 0;

        double sum = 0.0;
        for (double yi : data) {
            sum += yi;
        }

        return sum / data.size();
    }

    private void compute() {
        if (!dirty) return;

        int nY0data = Y0data.size();
        int nY1data = Y1data.size();
        int nY = nY0data + nY1data;
        // Only the combined count is checked; dirty stays true on this path, so every later getter
        // call repeats the check until enough samples arrive, and W keeps its previous value.
        if (nY < NF[0]) {
            isTooLow = true;
            return;
        }
        isTooLow = false;

        double sum0 = 0.0;
        double sum1 = 0.0;
        double sum = 0.0;

        // Y0
        // -------------------------------------
        // subtract mean
        double mean = getMean(Y0data);
        double[] Z0 = new double[nY0data];
        int ind = 0;
        for (double z : Y0data) {
            // Absolute deviation from the set's own mean is the mean-based Levene transform; sum0
            // collects it for this set and sum across both sets.
            Z0[ind] = Math.abs(z - mean);
            sum0 += Z0[ind];
            sum += Z0[ind];
            ind++;
        }

        // Y1
        // -------------------------------------
        mean = getMean(Y1data);
        double[] Z1 = new double[nY1data];
        ind = 0;
        for (double z : Y1data) {
            Z1[ind] = Math.abs(z - mean);
            sum1 += Z1[ind];
            sum += Z1[ind];
            ind++;
        }

        // compute W-statistic
        // -------------------------------------
        mean = sum / nY;
        // If a set is empty this divides 0.0 by 0 and gives NaN; W then becomes NaN, no comparison
        // below succeeds and isSame ends up true.
        double mean0 = sum0 / nY0data;
        double mean1 = sum1 / nY1data;

        // sum0 and sum1 are reused here to hold the within-set squared deviations of Z, which form
        // the denominator of W.
        sum0 = 0.0;
        for (int i = 0; i < nY0data; i++) {
            sum0 += (Z0[i] - mean0) * (Z0[i] - mean0);
        }

        sum1 = 0.0;
        for (int i = 0; i < nY1data; i++) {
            sum1 += (Z1[i] - mean1) * (Z1[i] - mean1);
        }
        // Between-set spread of the Z means over within-set spread; with two sets the (k − 1)
        // divisor of the Levene statistic is 1, so only (nY − 2) scales it.
        W = (nY - 2) * (nY0data * (mean0 - mean) * (mean0 - mean) +
                nY1data * (mean1 - mean) * (mean1 - mean)) / (sum0 + sum1);

        // interpolate the F table for the number of samples
        // -------------------------------------
        double[] F = new double[alpha.length];
        int ii = NF.length - 1;
        // Beyond the largest tabulated count, the last row is used unchanged.
        if (nY > NF[ii]) {
            System.arraycopy(Fdist[NF.length - 1], 0, F, 0, alpha.length);
        } else {
            // Walks down from the top row until NF[ii − 1] ≤ nY, then blends rows ii − 1 and ii
            // linearly; since nY ≥ NF[0] here, a bracket is always found. Example: nY = 42 stops
            // between 40 and 45 with f = 0.4, and for alpha 0.05 gives 4.0847 + (4.0566 − 4.0847)
            // × 0.4 ≈ 4.0735.
            while (ii > 0) {
                if (nY >= NF[ii - 1]) {
                    double f = (nY - (double)NF[ii - 1]) / (NF[ii] - NF[ii - 1]);
                    for (int i = 0; i < alpha.length; i++) {
                        F[i] = Fdist[ii - 1][i] + (Fdist[ii][i] - Fdist[ii - 1][i]) * f;
                    }
                    break;
                }
                ii--;
            }
        }

        // find the first significance level for which W exceeds F
        for (ind = 0; ind < alpha.length; ind++) {
            // Because F decreases along alpha, the first level W exceeds is the smallest one.
            // Example: for nY = 42, F at alphas 0.075 and 0.1 is about 3.334 and 2.829, so W = 3.0
            // breaks at alpha 0.1.
            if (W > F[ind]) break;
        }
        // No level exceeded means W is at or below even the alpha 0.25 value, or is NaN, and the
        // sets are reported as having the same variance.
        if (ind == alpha.length) ind = -1;
        if (ind == -1) {
            isSame = true;
        } else {
            isSame = false;
            confidence = alpha[ind];
        }
        // Cleared only after a full computation, so results stay cached until the next add0, add1
        // or reset.
        dirty = false;
    }

    /**
     * Add a sample to the first sample set
     * @param y0
     */
    public void add0(double y0) {
        Y0data.add(y0);
        // Only marks the results stale; the work happens on the next getter call.
        dirty = true;
    }

    /**
     * Add a sample to the second sample set
     * @param y1
     */
    public void add1(double y1) {
        Y1data.add(y1);
        dirty = true;
    }

    /**
     * Get W test statistic
     * @return W
     */
    public double getW() {
        compute();
        return(W);
    }

    /**
     * Is the variance of sample sets 1 and 2 the same
     * @return true/false
     */
    public boolean isSame() {
        compute();
        return isSame;
    }

    /**
     * Are there yet enough samples
     * @return true/false
     */
    public boolean isTooLow() {
        compute();
        return isTooLow;
    }

    /**
     * Reset the nY data values
     */
    public void reset() {
        Y0data.clear();
        Y1data.clear();
        // The next getter then sees zero samples and reports isTooLow, while W and confidence keep
        // their last values.
        dirty = true;
    }

    /**
     * Gets the confidence alpha for the significance of the test
     * @return confidence
     */
    public double getConfidence() {
        // Does not call compute, so call isSame or getW first after adding samples; the value only
        // describes the current data while isSame is false.
        return confidence;
    }
}
