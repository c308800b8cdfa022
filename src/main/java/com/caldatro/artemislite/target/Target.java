package com.caldatro.artemislite.target;

import android.graphics.Matrix;

import com.caldatro.artemislite.archerskilllevel.ArcherSkillLevelComputer;
import com.caldatro.artemislite.database.metrics.LengthMetric;

import java.text.NumberFormat;
import java.util.Locale;

import util.Preconditions;

/**
 * Simple class that represents
 * an actual target so the face type
 * and the distance.
 */
public class Target {
    private static final String TAG = "Target";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Built once in the constructor. The getter returns this instance itself, so changes by a
     * caller affect the target.
     */
    private final Matrix mMatrix_S_B;
    private final Face mFace;
    private final LengthMetric mDistance;
    private final double mParkDistance;
    private final NumberFormat mNumberFormat;

    /**
     * Takes the first component of the metric and always uses sign 0.
     */
    public Target( FaceType faceType, LengthMetric distance) {
        this( faceType, distance.get( 0), 0);
    }

    public Target( FaceType faceType, double distance, int sign) {
        mMatrix_S_B = new Matrix();
        mDistance = new LengthMetric();

        mFace = Face.createFace( faceType);
        // The matrix below depends on the face, so a missing face is rejected here.
        Preconditions.checkNotNull( mFace);

        mDistance.set( distance, sign);
        // The park distance is derived once from the stored distance and fixed for this target's
        // life.
        mParkDistance = ArcherSkillLevelComputer.getParkDistance( mDistance.get(0));

        mNumberFormat = NumberFormat.getInstance( Locale.getDefault());
        // Distances are shown as whole numbers in the device locale, e.g. 18.4 prints as 18.
        mNumberFormat.setMaximumFractionDigits( 0);

        mMatrix_S_B.reset();
        // The scale comes first so the translation is not itself scaled. For example, park
        // distance 1.5 with face scale 0.5 scales both axes by 0.75, and the result is then moved
        // to the face centre.
        mMatrix_S_B.setScale( (float)(mParkDistance * mFace.getScale()), (float)(mParkDistance * mFace.getScale()));
        mMatrix_S_B.postTranslate( mFace.getCenterX(), mFace.getCenterY());
    }

    /**
     * Return distance of target.
     */
    public LengthMetric getDistance() {
        return mDistance;
    }

    /**
     * Return face for this target.
     */
    public Face getFace() {
        return mFace;
    }

    /**
     * Return the matrix that scales by park distance and face scale
     * and translates to the face center.
     */
    public Matrix getMatrix_S_B() {
        return mMatrix_S_B;
    }

    /**
     * Return the park distance computed from the target distance.
     */
    public double getParkDistance() {
        return mParkDistance;
    }

    @Override
    public String toString() {
        return mFace.getSizeString() + '@' + mDistance.toString( mNumberFormat);
    }
}
