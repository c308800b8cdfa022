package com.caldatro.artemislite.analysis.helper;

import util.Preconditions;

/**
 * Calculation of a quadratic least square fit.
 */
public class LeastSquareFit {
    
    /* 
     * coefficients of the fit: y = c[0] + c[1] * x + c[2] * x * x
     */
    
    final double c[] = new double[3];
    
    /***
     * perform the least squares fit to a parabola 
     * @param values_x x values of the points
     * @param values_y y values of the points
     */
    public LeastSquareFit(double values_x[], double values_y[]) {

        Preconditions.checkSameLength(values_x.length, values_y.length);
        // Three coefficients need at least three points.
        Preconditions.checkArgument(values_x.length > 2);

        LSFit(values_x, values_y);
        
    }
    
    /*   
     * Evaluate given a specifc x
     */
    public double evaluate(double x) {
        double y=0.0;
        
        // Horner form of c[0] + c[1]·x + c[2]·x²; with c = {1, 1, 1}, x = 2 gives 7.
        y += c[2] * x;      
        y += c[1];
        y *= x;
        y += c[0];
        
        return y;
    }

    /**
     * Builds the normal equations a·c = b, with a[i][j] the sum of x^(i+j) and b[i] the sum of
     * x^i·y, then solves for c.
     */
    private void LSFit(double x[], double y[]) {
        
        final int m = 3;                                // number of coefficients
        final int n = x.length;                         // count
                
        double[][] a = new double[m][m];
        // The sum of x^0 is the point count.
        a[0][0] = n;
        
        double[] b = new double[m];
        b[0] = vecSum(y);       // sum for P0
        double[] xPowK = new double[x.length];      // correctly size array for next step
        Matrix.copy(x, xPowK);                      // at k=0 this is x^1 for all
        
        // perform the fit one factor at the time.
        for (int k=0; k<=m; k++) {
            if (k < m-1)        b[k+1] = vecSum(v_mul(xPowK, y));               // only for the first m-1 powers
            // At step k, xPowK holds x^(k+1), so k runs up to m to reach x^4 for a[2][2].
            double xksum = vecSum(xPowK);
 
            // populate the next 'diagonal' of the matrix
            int Amin = Math.max(0, k-1);
            int Amax = Math.min(k+1, m-1);
            // Fills every cell with i + j = k + 1; for k = 0 that is a[0][1] and a[1][0].
            for (int i=Amin, j=Amax; i<k+2 && j>=0 && i<=m-1; i++, j--)
                a[i][j] = xksum;
            
            // go to next order i.e. next power fo x
            xPowK = v_mul(xPowK, x);
        }
        
        // we now have (m x m) matrix and vector b of length m.
        // use a solver to find x, the vector with the coeff. of the fit.
        Matrix.solve(a, b, c);
  
    }
    
    // elementwise multiply one vector with the other
    private double[] v_mul(double x[], double y[]) {
        
        double z[] = new double[x.length];
        
        for (int i=0; i<x.length; i++)
            z[i] = x[i] * y[i]; 
        
        return z;
    }
    
    private static double vecSum(double v[]) {
        
        double sum = 0.0;
        for (double el : v)
            sum += el;
        
        return sum;
    }
}
