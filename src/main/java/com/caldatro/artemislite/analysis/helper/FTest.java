/*
 * Compares two sample variances with an F-test. The constructor divides the larger variance by the
 * smaller to get f, then looks up a critical value by the two degrees of freedom, larger-variance
 * sample first. The query methods then compare f against that stored critical value, and the
 * smaller variance counts as better.
 */
package com.caldatro.artemislite.analysis.helper;

import android.util.Log;

/**
 * Calculation of F-Test for two samples
 */
public class FTest {
    
    private final static String TAG = "FTest";
    private final static boolean LOCAL_LOGV = false;
    
    /**
     * Fixed at 0.90, so findFTest always reads Ftest90.
     */
    final double confidence = 0.90;     // selects the Ftest90 (below 0.95) or Ftest95 table

    // @formatter:off
    private final double Ftest95[][] = {
            {1.84,  1.79,   1.73,   1.68},
            {1.74,  1.69,   1.64,   1.58},
            {1.65,  1.59,   1.53,   1.47},
            {1.55,  1.50,   1.43,   1.35}        
    };
    
    private final double Ftest90[][] = {
            {1.60,  1.57,   1.54,   1.50},
            {1.54,  1.51,   1.47,   1.42},
            {1.48,  1.44,   1.40,   1.35},
            {1.41,  1.37,   1.32,   1.26}
    };
    
    // @formatter:on

    final double f;
    final double Fvalue;

    final double leftVar;
    final double rightVar;

    final int leftDof;
    final int rightDof;

    public FTest(double leftVar, int leftDof, double rightVar, int rightDof) {
        this.leftVar = leftVar;
        this.rightVar = rightVar;

        this.leftDof = leftDof;
        this.rightDof = rightDof;

        // Equal variances take the else branch, giving f = 1.
        if (leftVar > rightVar) {
            f = leftVar / rightVar;
            Fvalue = findFTest(leftDof, rightDof);
        } else {
            f = rightVar / leftVar;
            Fvalue = findFTest(rightDof, leftDof);
        }

        Log.v(TAG, "leftVar=" + leftVar + " rightVar=" + rightVar + " f = " + f + " Fvalue = " + Fvalue);
        Log.v(TAG, "df1=" + leftDof + " df2=" + rightDof);

    }

    private double findFTest(int df1, int df2) {

        int idx1 = 0;
        int idx2 = 0;

        // Each df picks a column: 119 and up gives 3, 59–118 gives 2, 39–58 gives 1 and 29–38
        // gives 0; for example, df1=50 and df2=130 read Ftest90[1][3] = 1.42.
        if (df1 >= 119)
            idx1 = 3;
        else if (df1 >= 59)
            idx1 = 2;
        else if (df1 >= 39)
            idx1 = 1;
        else if (df1 >= 29)
            idx1 = 0;
        else
            return 3.0; // not valid number of dof

        if (df2 >= 119)
            idx2 = 3;
        else if (df2 >= 59)
            idx2 = 2;
        else if (df2 >= 39)
            idx2 = 1;
        else if (df2 >= 29)
            idx2 = 0;
        else
            return 3.0; // not valid number of dof

        if (confidence >= 0.95) {
            return Ftest95[idx1][idx2];
        } else {
            return Ftest90[idx1][idx2];
        }
    }

    public double getConfidence() {
        return confidence; 
    }
    
    /**
     * The difference counts as significant once f reaches Fvalue; f=1.5 against 1.42 gives false.
     */
    public boolean isEqual() {
        return !(f >= Fvalue);
    }

    /**
     * True only for a significant difference in which the left variance is the smaller.
     */
    public boolean leftIsBetter() {
        return (!isEqual() && (leftVar < rightVar));
    }

    public boolean rightIsBetter() {
        return (!isEqual() && (rightVar < leftVar));
    }

}
