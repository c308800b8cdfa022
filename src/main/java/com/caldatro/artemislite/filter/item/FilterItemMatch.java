/*
 * Builds an SQL WHERE fragment that limits rows to any chosen mix of three competition values, and
 * stores the three choices in SharedPreferences and in a database row. The setters record each
 * choice and call setChanged only when it actually changes. Both load methods apply all three
 * choices and then call notifyObservers once. getWhere reads the current flags each time, so it
 * always reflects the latest setter calls.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

public class FilterItemMatch extends FilterItem {
    private static final String TAG = FilterItemMatch.class.getSimpleName();

    private static final String KEY_ENABLED = "match_enabled";
    private static final String KEY_INCL_CMP = "match_incl_competition";
    private static final String KEY_INCL_TRN = "match_incl_training";
    private static final String KEY_INCL_TUN = "match_incl_tuning";

    /**
     * In getWhere, mInclComp maps to competition=1, mInclTrain to competition=0 and mInclTune to
     * competition=2.
     */
    private boolean mInclComp;
    private boolean mInclTrain;
    private boolean mInclTune;

    public FilterItemMatch(Filter parent, String tableName) {
        super(parent, tableName);
        mInclComp = false;
        mInclTrain = false;
        mInclTune = false;
    }


    @Override
    public int getSummaryResId() {
        return R.string.help_filteritem_match;
    }

    @Override
    public int getTitleResId() {
        return R.string.match;
    }

    @Override
    public String getWhere() {
        StringBuilder b = new StringBuilder();
        // When all three kinds or none are chosen, no clause is added and an empty string is
        // returned. For example, choosing competition and tuning gives " ( competition=1 OR
        // competition=2 ) ".
        if (!(mInclComp && mInclTrain && mInclTune) &&
                (mInclComp || mInclTrain || mInclTune)) {
            b.append(" ( ");
            // `added` decides whether an OR goes before the next term. The tuning term is last, so
            // it does not need to set it.
            boolean added = false;
            if (mInclComp) {
                b.append("competition=1");
                added = true;
            }
            if (mInclTrain) {
                if (added) {
                    b.append(" OR ");
                }
                b.append("competition=0");
                added = true;
            }
            if (mInclTune) {
                if (added) {
                    b.append(" OR ");
                }
                b.append("competition=2");
            }
            b.append(" ) ");
        }
        return b.toString();
    }

    public void load(SharedPreferences settings) {
        // Missing keys default to false, so empty preferences give a disabled item with nothing
        // chosen and therefore an empty clause.
        setEnabled(settings.getBoolean(KEY_ENABLED, false));

        setCompetition(settings.getBoolean(KEY_INCL_CMP, false));
        setTraining(settings.getBoolean(KEY_INCL_TRN, false));
        setTuning(settings.getBoolean(KEY_INCL_TUN, false));

        notifyObservers();
    }

    @Override
    public void save(SharedPreferences.Editor settings) {
        settings.putBoolean(KEY_ENABLED, isEnabled());
        settings.putBoolean(KEY_INCL_CMP, mInclComp);
        settings.putBoolean(KEY_INCL_TRN, mInclTrain);
        settings.putBoolean(KEY_INCL_TUN, mInclTune);
    }

    @Override
    public boolean supportsQueriedTable() {
        // Returns true only for exact, case-sensitive matches of shotview or matchview.
        return (tableName.contentEquals("shotview") || tableName.contentEquals("matchview"));
    }

    @Override
    public void save(ContentValues params) {
        // A disabled item writes only the enable flag, so the three choice keys are absent from
        // params.
        params.put(KEY_ENABLED, isEnabled() ? 1 : 0);
        if (isEnabled()) {
            params.put(KEY_INCL_CMP, mInclComp ? 1 : 0);
            params.put(KEY_INCL_TRN, mInclTrain ? 1 : 0);
            params.put(KEY_INCL_TUN, mInclTune ? 1 : 0);
        }
    }

    @Override
    public void load(Cursor cursor) {
        int index;

        setEnabled(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ENABLED)));

        index = cursor.getColumnIndexOrThrow(KEY_INCL_CMP);
        if (!cursor.isNull(index)) {
            // Only a stored 1 reads as true. A NULL column keeps the current choice, and a missing
            // column throws.
            setCompetition(cursor.getInt(index) == 1);
        }
        index = cursor.getColumnIndexOrThrow(KEY_INCL_TRN);
        if (!cursor.isNull(index)) {
            setTraining(cursor.getInt(index) == 1);
        }
        index = cursor.getColumnIndexOrThrow(KEY_INCL_TUN);
        if (!cursor.isNull(index)) {
            setTuning(cursor.getInt(index) == 1);
        }
        notifyObservers();
    }


    public boolean isCompetition() {
        return mInclComp;
    }

    public boolean isTraining() {
        return mInclTrain;
    }

    public boolean isTuning() {
        return mInclTune;
    }

    public void setCompetition(boolean v) {
        if (v != mInclComp) {
            mInclComp = v;
            setChanged();
        }
    }

    public void setTraining(boolean v) {
        if (v != mInclTrain) {
            mInclTrain = v;
            setChanged();
        }
    }

    public void setTuning(boolean v) {
        if (v != mInclTune) {
            mInclTune = v;
            setChanged();
        }
    }
}
