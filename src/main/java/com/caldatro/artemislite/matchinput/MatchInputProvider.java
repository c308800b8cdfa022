package com.caldatro.artemislite.matchinput;

import androidx.annotation.Nullable;

import com.caldatro.artemislite.database.Motion;

/**
 * Receives shots for the current end. The overloads differ only in whether coordinates, a
 * recording timestamp or a score are supplied.
 */
public interface MatchInputProvider {

    void doUIFeedback();

    /**
     * Provides a Motion object which contains the aim pattern of a shot that will be registered for the end.
     */
    Motion getAimPattern(long timestamp);

    /** Adds new shot without (x,y) coordinates
     * @param number Shot number within the end.
     * @param label Shot description.
     */
    void addNewShot(int number, @Nullable String label);

    /** Adds new shot without (x,y) coordinates
     * @param number Shot number within the end.
     * @param label Shot description.
     * @param timestamp Time stamp for when the shot was recorded.
     */
    void addNewShot(int number, @Nullable String label, long timestamp);
    void addNewShot(float[] xyFloat, int number, @Nullable String label, float score);
    void addNewShot(float[] xy, int number, @Nullable String label);
    /**
     * This takes the same coordinates as the overload above, plus the time the shot was recorded.
     */
    void addNewShot(float[] xy, int number, @Nullable String label, long timestamp);

}
