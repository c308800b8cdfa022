package com.caldatro.artemislite.analysis.activities;

import android.annotation.SuppressLint;

import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.database.Arrow;

/**
 * Lint's CREATOR check is silenced: this subclass declares no CREATOR of its own.
 */
@SuppressLint("ParcelCreator")
public class SASArrow extends Arrow {

    private final CumulativeAverage2D mAverage = new CumulativeAverage2D();
    /**
     * Negative means no group value has been set yet; hasRating() depends on this.
     */
    private double mGroupRating = -1.0;     // not valid

    /**
     * Arrows without a rating order below rated ones, and two unrated arrows compare as equal.
     */
    public int compare(SASArrow a) {
        if (!hasRating() && !a.hasRating())  // if both do not have a rating they are equal
            return 0;
        else if (!hasRating())    // this does not have a rating so it is considered 'less than' the other
            return -1;
        else if (!a.hasRating())    // the other does not have a rating so this is considered 'greater than' the other
            return 1;
        else
            return Double.compare(getRating(), a.getRating());
    }

    /**
     * Ratio of this arrow's ISV to the group's, clamped to 0..2. For example, 3.0 / 2.0 gives 1.5,
     * and 5.0 / 2.0 gives 2.5, which is capped at 2.
     */
    public double getRating() {
        if (!hasRating())
            return 0.0;

        double rating = mAverage.getISV() / mGroupRating;
        if (rating < 0)
            rating = 0;
        if (rating > 2)
            rating = 2;

        return rating;
    }

    public void addShot(float x, float y) {
        mAverage.add(x, y);
    }

    public int getNShots() {
        return mAverage.size();
    }

    public boolean hasRating() {
        // At least three shots are required before a rating counts.
        return (mGroupRating >= 0) && (getNShots() >= 3);
    }

    public void setGroupRating(double rating) {
        mGroupRating = rating;
    }

}
