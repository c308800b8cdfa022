// Stand-in for the unserved MPAndroidChart library: the zoom and pan of a chart's plot area, kept as a
// matrix (x scale and x translation in pixels).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();
    private final float[] mValues = new float[9];

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Takes over the given zoom and pan, e.g. from a coupled chart. */
    public void refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate)
            chart.invalidate();
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getTransX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    /** Zoom by factor around pivot (pixels from the plot's left edge), kept within the plot width. */
    public void zoom(float factor, float pivot, float width) {
        mMatrixTouch.postScale(factor, 1f, pivot, 0f);
        limit(width);
    }

    /** Pan by dx pixels, kept within the plot width. */
    public void translate(float dx, float width) {
        mMatrixTouch.postTranslate(dx, 0f);
        limit(width);
    }

    private void limit(float width) {
        float scale = Math.max(1f, getScaleX());
        float trans = Math.max(-(scale - 1f) * width, Math.min(0f, getTransX()));
        mMatrixTouch.setScale(scale, 1f);
        mMatrixTouch.postTranslate(trans, 0f);
    }
}
