package com.caldatro.artemislite.analysis.arrows;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.Adviser;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;

import java.util.ArrayList;
import java.util.Collections;

import util.Preconditions;

// Class to maintains a set of group performance adviser objects

// For each arrow one absolute and one moving group performance object will be created
// Each absolute group performance object tracks 2 parameters:
//  - The distance of the average of the arrow compared to the average arrow position (all arrows)
//  - The group size (standard deviation) of all shots with said arrow compared to average of all arrows


public class ArrowSetAdviser extends Adviser implements OnSharedPreferenceChangeListener {

    // Group performace measures for each arrow in the set, compared to average of all arrows
    private final ArrayList<AbsoluteGroupPerformance> mAbsGroupPerfs = new ArrayList<>();

    // Group size measures in relation to past X shots for each arrow, ansd compare
    private final ArrayList<MovingGroupPerformance> mMovGroupPerfs    = new ArrayList<>();

    // The analysis module needs to know the application context so it can get the localized
    // strings
    private final Context context;


    /**
     * Kept so the window and minimum rating can be re-read on each recompute.
     */
    private final SharedPreferences sharedPreferences;

    private final int nShotsPerEnd;
    private int minAnalysisRating;


    // Create the ArrowSetAdviser, provide a context and the list of arrows
    public ArrowSetAdviser(@NonNull Context context, int nShotsPerEnd, ArrayList<Arrow> arrows) {

        super();

        this.context         = context;
        this.nShotsPerEnd    = nShotsPerEnd;             // The maximum number of shots per end that this archer shoots [0..N>1]

        this.sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(context);

        this.minAnalysisRating = AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences);
        int arrowAdviceWindow = AnalysisSettingsFragment.getArrowAdviceWindow(sharedPreferences);

        // Comparing an arrow against "the others" needs at least two arrows.
        Preconditions.checkArgument(arrows.size() > 1);

        for (Arrow arrow : arrows) {

            // Arrows without an id get no trackers.
            if (arrow.getId() == -1L)
                continue;

            // Absolute group performance is performance of arrow compared with all other
            // arrows in the set
            mAbsGroupPerfs.add(new AbsoluteGroupPerformance(arrow.getId(), arrow.getIdent()));

            // Moving group performance is performance of arrow compared to all other recent shots
            mMovGroupPerfs.add(new MovingGroupPerformance(arrow.getId(), arrow.getIdent(), arrowAdviceWindow, nShotsPerEnd));

        }

        // From here on, preference changes call compute().
        this.sharedPreferences.registerOnSharedPreferenceChangeListener(this);

    }


    // How many advices are provided by the moving group analysis module
    private int getNumberOfMovingGroupAdvices() {

        int result = 0;

        for (MovingGroupPerformance movingGroupPerformance : mMovGroupPerfs) {

            // Alert levels are ints, so > 0.1 means a level of at least 1.
            if (movingGroupPerformance.getAlertLevel() > 0.1)
                result++;

        }

        return result;
    }



    // ArrowSet specific computations
    // Re-compute parameters
    @Override
    protected void compute() {

        // With one shot or fewer per end, no per-arrow comparison is made and the data is not
        // processed.
        if (nShotsPerEnd <= 1) {
            newState(AdviserState.INACTIVE);
            return;
        }

        // Reset current big chart parameters
        for(AbsoluteGroupPerformance absoluteGroupPerformance : mAbsGroupPerfs) {
            // Every compute replays all shots from scratch, so accumulated state must be cleared
            // first.
            absoluteGroupPerformance.reset();
        }

        // Reset mouving chart parameters
        for(MovingGroupPerformance movingGroupPerformance : mMovGroupPerfs) {
            // The window is re-read here so that a changed preference takes effect on recompute.
            movingGroupPerformance.reset( AnalysisSettingsFragment.getArrowAdviceWindow(sharedPreferences) );
        }


        // Process the data
        for (AdvicedShot shot : data) {

            // Only consider shots with arrow filled in
            if (shot.arrow_id == -1L)
                continue;

            // honor the min rating setting
            if (shot.rating != 0 && shot.rating < minAnalysisRating)
                continue;

            // Add shot to mAbsGroupPerfs
            for(AbsoluteGroupPerformance absolutePerformance : mAbsGroupPerfs) {
                // Each shot reaches every tracker. It counts as "mine" for its own arrow and as
                // "other" for the rest.
                absolutePerformance.add(shot.arrow_id, shot.pos_x, shot.pos_y);
            }

            // Add shot to mMovGroupPerfs
            for(MovingGroupPerformance movingGroupPerformance : mMovGroupPerfs) {
                movingGroupPerformance.add(shot.arrow_id, shot.pos_x, shot.pos_y);
            }

        }

        // Reverse sort both list
        Collections.sort(mAbsGroupPerfs, (a1, a2) -> a2.compare(a1));
        // Both lists use a reversed comparator, so the highest alert level comes first and index 1
        // is the worst arrow.
        Collections.sort(mMovGroupPerfs, (a1, a2) -> a2.compare(a1));


        // Only moving-group alerts decide the state; absolute alerts do not.
        if (getNumberOfMovingGroupAdvices() > 0) {
            newState(AdviserState.HAS_ADVICE);
        } else {
            newState( AdviserState.NO_ADVICE );
        }

    }


    // 1 <= i <= N
    public AbsoluteGroupPerformance getAbsoluteGroupPerformance(int i) {
        if (mAbsGroupPerfs.size() == 0)
            return null;

        // The index is 1-based; anything outside 1..size gives null.
        if (i<1 || i > mAbsGroupPerfs.size()) {
            return null;
        }

        return mAbsGroupPerfs.get(i-1);
    }

    public String getMovingGroupAdvice(int i) {

        MovingGroupPerformance movingGroupPerformance = getMovingGroupPerformance(i);

        // return null for no advice
        if (movingGroupPerformance != null &&
                movingGroupPerformance.getAlertLevel() > 0.1 )
        {
            return context.getResources().getString(R.string.dialog_check_arrow_d_for_damage, movingGroupPerformance.getIdent());
        }

        return null;
    }

    public MovingGroupPerformance getMovingGroupPerformance(int i) {
        if (mMovGroupPerfs.size() == 0)
            return null;

        if (i<1 || i > mMovGroupPerfs.size()) {
            return null;
        }

        return mMovGroupPerfs.get(i-1);
    }



    /**
     * Only the minimum rating and the advice window trigger a recompute.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // sanity check
        if (key == null)
            return;

        // make sure we trigger a re-compute if minrating chamges
        if (key.contentEquals( "analysis_minrating" )) {

            int min = AnalysisSettingsFragment.getMinAnalysisRating(this.sharedPreferences);

            // Recompute only on a real change; a window change always recomputes.
            if (min != minAnalysisRating) {
                minAnalysisRating = min;
                compute();
            }

        } else if (key.contentEquals("analysis_arrow_advice_window")) {

            compute();

        }

    }


    /**
     * Helper function that determines the number of arrows monitored
     * @return The number of arrows monitored
     */
    public int numberOfMonitoredArrows() {
        // Can be fewer than the arrows passed in if some arrows have no id.
        return mAbsGroupPerfs.size();
    }

}
