/*
 * Spinner over every CompetitionType that saves the last position passed to setSelection(int) in
 * default shared preferences and restores it when built. In layout edit mode init is skipped,
 * leaving no adapter and no preferences.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.database.CompetitionType;

public class CompetitionTypeSpinner extends AppCompatSpinner {

    /**
     * One key built from the full class name, so every instance of this spinner shares a single
     * saved position.
     */
    private static final String P_LAST_POSITION = CompetitionTypeSpinner.class.getName() + ".last_position";
    private static final int DEFAULT_LAST_POSITION = 0;
    private static final String TAG = CompetitionTypeSpinner.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private SharedPreferences mPrefs;

    public CompetitionTypeSpinner(Context context) {
        super(context);

        if (isInEditMode()) {
            return;
        }

        init(context);
    }

    public CompetitionTypeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        init(context);
    }

    public CompetitionTypeSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            return;
        }

        init(context);
    }

    /** Returns the selected competition type. */
    public CompetitionType getSelectedCompetitionType() {
        return (CompetitionType) getSelectedItem();
    }

    private void init(Context context) {
        setAdapter(new CompetitionTypeArrayAdapter(context));
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Seeds the key with position 0 on first use.
        if (!mPrefs.contains(P_LAST_POSITION)) {
            mPrefs.edit().putInt(P_LAST_POSITION, DEFAULT_LAST_POSITION).apply();
        }
        // Goes through the overridden setSelection, which writes the same position back.
        setSelection(mPrefs.getInt(P_LAST_POSITION, DEFAULT_LAST_POSITION));
    }

    /**
     * Writes before delegating, so the saved position follows each selection by position,
     * including those from the CompetitionType overload.
     */
    @Override
    public void setSelection(int position) {
        mPrefs.edit().putInt(P_LAST_POSITION, position).apply();
        super.setSelection(position);
    }

    public void setSelection(CompetitionType competitionType) {
        // A constant not in the adapter maps to position 0 through getPosition.
        setSelection(((CompetitionTypeArrayAdapter) getAdapter()).getPosition(competitionType));
    }
}
