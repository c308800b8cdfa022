/*
 * Turns a set of heart-rate options into an SQL WHERE fragment, and stores those options both in
 * SharedPreferences and in a database row. A stress-index choice and four optional inclusive
 * ranges (heartrate, hrvar_rmssd, hrvar_sdnn, hrvar_pnn50) are held in fields. The fields change
 * only through setters, which call setChanged only when the value differs, and getWhere joins the
 * active clauses with AND. Each load method runs the setters and then calls notifyObservers once
 * at the end. The two save methods write the same keys back.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

public class FilterItemHeartRate extends FilterItem {
    private static final String TAG = FilterItemHeartRate.class.getSimpleName();

    /**
     * Each key serves as a SharedPreferences key and also as a column name in the ContentValues
     * and Cursor paths, so renaming one changes both stored formats at once.
     */
    private static final String KEY_ENABLED = "heartrate_enabled";
    private static final String KEY_NO_STRESS = "heartrate_no_stress";
    private static final String KEY_WITH_STRESS = "heartrate_with_stress";
    private static final String KEY_HR_ENABLED = "heartrate_hr_enabled";
    private static final String KEY_HR_ATLEAST = "heartrate_hr_from";
    private static final String KEY_HR_ATMOST = "heartrate_hr_to";
    private static final String KEY_RMSSD_ENABLED = "heartrate_rmssd_enabled";
    private static final String KEY_RMSSD_ATLEAST = "heartrate_rmssd_from";
    private static final String KEY_RMSSD_ATMOST = "heartrate_rmssd_to";
    private static final String KEY_SDNN_ENABLED = "heartrate_sdnn_enabled";
    private static final String KEY_SDNN_ATLEAST = "heartrate_sdnn_from";
    private static final String KEY_SDNN_ATMOST = "heartrate_sdnn_to";
    private static final String KEY_PNN50_ENABLED = "heartrate_pnn50_enabled";
    private static final String KEY_PNN50_ATLEAST = "heartrate_pnn50_from";
    private static final String KEY_PNN50_ATMOST = "heartrate_pnn50_to";

    /**
     * mNoStress and mWithStress together choose the stress_index clause in getWhere. Each mWith*
     * flag turns on the range held in its AtLeast/AtMost pair.
     */
    private boolean mNoStress;
    private boolean mWithStress;
    private boolean mWithHR;
    /**
     * The range bounds get no value in the constructor, so each starts at Java's zero until load
     * or a setter assigns it. Load in turn gives non-zero defaults to the upper bounds.
     */
    private int mHRAtLeast;
    private int mHRAtMost;
    private boolean mWithRMSSD;
    private float mRMSSDAtLeast;
    private float mRMSSDAtMost;
    private boolean mWithSDNN;
    private float mSDNNAtLeast;
    private float mSDNNAtMost;
    private boolean mWithPNN50;
    private float mPNN50AtLeast;
    private float mPNN50AtMost;



    /**
     * Every clause starts off, so getWhere returns an empty string until a flag is set.
     */
    public FilterItemHeartRate(Filter parent, String tableName) {
        super(parent, tableName);
        mNoStress = false;
        mWithStress = false;
        mWithHR = false;
        mWithRMSSD = false;
        mWithSDNN = false;
        mWithPNN50 = false;
    }

    public int getHRAtLeast() {
        return mHRAtLeast;
    }

    public int getHRAtMost() {
        return mHRAtMost;
    }

    public float getPNN50AtLeast() {
        return mPNN50AtLeast;
    }

    public float getPNN50AtMost() {
        return mPNN50AtMost;
    }

    public float getRMSSDAtLeast() {
        return mRMSSDAtLeast;
    }

    public float getRMSSDAtMost() {
        return mRMSSDAtMost;
    }

    public float getSDNNAtLeast() {
        return mSDNNAtLeast;
    }

    public float getSDNNAtMost() {
        return mSDNNAtMost;
    }

    @Override
    public int getSummaryResId() {
        return R.string.help_filteritem_heartrate;
    }

    @Override
    public int getTitleResId() {
        return R.string.filteritem_heartrate;
    }

    @Override
    public String getWhere() {
        // `first` records whether any clause has been written yet, so " AND " goes only between
        // clauses and never before the first one.
        StringBuilder b = new StringBuilder();
        boolean first = true;

        // There are four stress cases. With both flags set, any row with a stress_index is kept.
        // With only mWithStress, values of 1 or more are kept. With only mNoStress, only 0 is
        // kept. With neither, no stress clause is added at all.
        if (mWithStress) {
            if (mNoStress) {
                // don't filter
                b.append(" (stress_index IS NOT NULL) ");
            } else {
                b.append(" (stress_index IS NOT NULL AND stress_index >= 1) ");
            }
            first = false;
        } else if (mNoStress) {
            // filter on zero
            b.append(" (stress_index IS NOT NULL AND stress_index == 0) ");
            first = false;
        }

        if (mWithHR) {
            if (first) {
                first = false;
            } else {
                b.append(" AND ");
            }
            // Both bounds are inclusive and rows with a NULL heartrate are excluded. For example,
            // mNoStress alone plus bounds 60 and 100 give " (stress_index IS NOT NULL AND
            // stress_index == 0)  AND  (heartrate IS NOT NULL AND heartrate >= 60 AND  heartrate
            // <= 100 ) ".
            b.append(" (heartrate IS NOT NULL AND heartrate >= ")
                .append(mHRAtLeast)
                .append(" AND ")
                .append(" heartrate <= ")
                .append(mHRAtMost)
                .append(" ) ");
        }

        if (mWithRMSSD) {
            if (first) {
                first = false;
            } else {
                b.append(" AND ");
            }
            // Float bounds are written through StringBuilder.append(float), so a bound of 0.05
            // appears as 0.05 and a bound of 1500 appears as 1500.0 in the SQL.
            b.append(" (hrvar_rmssd IS NOT NULL AND hrvar_rmssd >= ")
                .append(mRMSSDAtLeast)
                .append(" AND ")
                .append(" hrvar_rmssd <= ")
                .append(mRMSSDAtMost)
                .append(" ) ");
        }

        if (mWithSDNN) {
            if (first) {
                first = false;
            } else {
                b.append(" AND ");
            }
            b.append(" (hrvar_sdnn IS NOT NULL AND hrvar_sdnn >= ")
                .append(mSDNNAtLeast)
                .append(" AND ")
                .append(" hrvar_sdnn <= ")
                .append(mSDNNAtMost)
                .append(" ) ");
        }

        if (mWithPNN50) {
            if (first) {
                first = false;
            } else {
                b.append(" AND ");
            }
            b.append(" (hrvar_pnn50 IS NOT NULL AND hrvar_pnn50 >= ")
                .append(mPNN50AtLeast)
                .append(" AND ")
                .append(" hrvar_pnn50 <= ")
                .append(mPNN50AtMost)
                .append(" ) ");
        }

        // The clause is built whether or not the item is enabled. It is empty when no flag is set.
        return b.toString();
    }

    @Override
    public void load(SharedPreferences settings) {
        // Each key falls back to a default when absent, so empty preferences yield a disabled item
        // with every clause off.
        setEnabled(settings.getBoolean(KEY_ENABLED, false));

        setNoStress(settings.getBoolean(KEY_NO_STRESS, false));
        setWithStress(settings.getBoolean(KEY_WITH_STRESS, false));
        setWithHR(settings.getBoolean(KEY_HR_ENABLED, false));
        // The default ranges are heartrate 0 to 220, RMSSD 0.05 to 1500, SDNN 1.0 to 1500 and
        // pNN50 0.0 to 1.
        setHRAtLeast(settings.getInt(KEY_HR_ATLEAST, 0));
        setHRAtMost(settings.getInt(KEY_HR_ATMOST, 220));
        setWithRMSSD(settings.getBoolean(KEY_RMSSD_ENABLED, false));
        setRMSSDAtLeast(settings.getFloat(KEY_RMSSD_ATLEAST, 0.05f));
        setRMSSDAtMost(settings.getFloat(KEY_RMSSD_ATMOST, 1500));
        setWithSDNN(settings.getBoolean(KEY_SDNN_ENABLED, false));
        setSDNNAtLeast(settings.getFloat(KEY_SDNN_ATLEAST, 1.0f));
        setSDNNAtMost(settings.getFloat(KEY_SDNN_ATMOST, 1500));
        setWithPNN50(settings.getBoolean(KEY_PNN50_ENABLED, false));
        setPNN50AtLeast(settings.getFloat(KEY_PNN50_ATLEAST, 0.0f));
        setPNN50AtMost(settings.getFloat(KEY_PNN50_ATMOST, 1));

        // This runs only after every setter has run, so the restored state is complete at that
        // point.
        notifyObservers();
    }

    @Override
    public void save(SharedPreferences.Editor settings) {
        // Every field is written, including the bounds of ranges that are switched off, so
        // switching a range back on later finds its old bounds. Nothing here applies or commits
        // the editor; the caller has to do that.
        settings.putBoolean(KEY_ENABLED, isEnabled());

        settings.putBoolean(KEY_NO_STRESS, mNoStress);
        settings.putBoolean(KEY_WITH_STRESS, mWithStress);
        settings.putBoolean(KEY_HR_ENABLED, mWithHR);
        settings.putInt(KEY_HR_ATLEAST, mHRAtLeast);
        settings.putInt(KEY_HR_ATMOST, mHRAtMost);
        settings.putBoolean(KEY_RMSSD_ENABLED, mWithRMSSD);
        settings.putFloat(KEY_RMSSD_ATLEAST, mRMSSDAtLeast);
        settings.putFloat(KEY_RMSSD_ATMOST, mRMSSDAtMost);
        settings.putBoolean(KEY_SDNN_ENABLED, mWithSDNN);
        settings.putFloat(KEY_SDNN_ATLEAST, mSDNNAtLeast);
        settings.putFloat(KEY_SDNN_ATMOST, mSDNNAtMost);
        settings.putBoolean(KEY_PNN50_ENABLED, mWithPNN50);
        settings.putFloat(KEY_PNN50_ATLEAST, mPNN50AtLeast);
        settings.putFloat(KEY_PNN50_ATMOST, mPNN50AtMost);
    }

    public boolean noStress() {
        return mNoStress;
    }

    /**
     * Like every setter below, this assigns the value and calls setChanged only when the new value
     * differs from the held one, so reloading identical values makes no setChanged call.
     */
    public void setHRAtLeast(int v) {
        if (v != mHRAtLeast) {
            mHRAtLeast = v;
            setChanged();
        }
    }

    public void setHRAtMost(int v) {
        if (v != mHRAtMost) {
            mHRAtMost = v;
            setChanged();
        }
    }

    public void setNoStress(boolean v) {
        if (v != mNoStress) {
            mNoStress = v;
            setChanged();
        }
    }

    /**
     * The float setters compare with !=, so a bound stored as 1 and read back as 1.0f counts as
     * equal and causes no setChanged call.
     */
    public void setPNN50AtLeast(float v) {
        if (v != mPNN50AtLeast) {
            mPNN50AtLeast = v;
            setChanged();
        }
    }

    public void setPNN50AtMost(float v) {
        if (v != mPNN50AtMost) {
            mPNN50AtMost = v;
            setChanged();
        }
    }

    public void setRMSSDAtLeast(float v) {
        if (v != mRMSSDAtLeast) {
            mRMSSDAtLeast = v;
            setChanged();
        }
    }

    public void setRMSSDAtMost(float v) {
        if (v != mRMSSDAtMost) {
            mRMSSDAtMost = v;
            setChanged();
        }
    }

    public void setSDNNAtLeast(float v) {
        if (v != mSDNNAtLeast) {
            mSDNNAtLeast = v;
            setChanged();
        }
    }

    public void setSDNNAtMost(float v) {
        if (v != mSDNNAtMost) {
            mSDNNAtMost = v;
            setChanged();
        }
    }

    public void setWithHR(boolean v) {
        if (v != mWithHR) {
            mWithHR = v;
            setChanged();
        }
    }

    public void setWithPNN50(boolean v) {
        if (v != mWithPNN50) {
            mWithPNN50 = v;
            setChanged();
        }
    }

    public void setWithRMSSD(boolean v) {
        if (v != mWithRMSSD) {
            mWithRMSSD = v;
            setChanged();
        }
    }

    public void setWithSDNN(boolean v) {
        if (v != mWithSDNN) {
            mWithSDNN = v;
            setChanged();
        }
    }

    public void setWithStress(boolean v) {
        if (v != mWithStress) {
            mWithStress = v;
            setChanged();
        }
    }

    @Override
    public boolean supportsQueriedTable() {
        // Returns true only for a table name exactly equal to shot or shotview. contentEquals is
        // case-sensitive, so "Shot" does not match.
        return (tableName.contentEquals("shot")
                ||
                tableName.contentEquals("shotview"));
    }

    public boolean withHR() {
        return mWithHR;
    }

    public boolean withPNN50() {
        return mWithPNN50;
    }

    public boolean withRMSSD() {
        return mWithRMSSD;
    }

    public boolean withSDNN() {
        return mWithSDNN;
    }

    public boolean withStress() {
        return mWithStress;
    }

    @Override
    public void save(ContentValues params) {
        // The enable flag is always written, as 1 or 0. The settings are written only while the
        // item is enabled, so a disabled item leaves those keys out of params entirely.
        params.put(KEY_ENABLED, isEnabled() ? 1 : 0);
        if (isEnabled()) {
            params.put(KEY_NO_STRESS, mNoStress ? 1 : 0);
            params.put(KEY_WITH_STRESS, mWithStress ? 1 : 0);
            params.put(KEY_HR_ENABLED, mWithHR ? 1 : 0);
            params.put(KEY_HR_ATLEAST, mHRAtLeast);
            params.put(KEY_HR_ATMOST, mHRAtMost);
            params.put(KEY_RMSSD_ENABLED, mWithRMSSD ? 1 : 0);
            params.put(KEY_RMSSD_ATLEAST, mRMSSDAtLeast);
            params.put(KEY_RMSSD_ATMOST, mRMSSDAtMost);
            params.put(KEY_SDNN_ENABLED, mWithSDNN ? 1 : 0);
            params.put(KEY_SDNN_ATLEAST, mSDNNAtLeast);
            params.put(KEY_SDNN_ATMOST, mSDNNAtMost);
            params.put(KEY_PNN50_ENABLED, mWithPNN50 ? 1 : 0);
            params.put(KEY_PNN50_ATLEAST, mPNN50AtLeast);
            params.put(KEY_PNN50_ATMOST, mPNN50AtMost);
        }
    }

    @Override
    public void load(Cursor cursor) {
        int index;

        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from the
        // cursor, so each column it looks up must be present. Here setEnabled receives the raw
        // int.
        setEnabled(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ENABLED)));

        index = cursor.getColumnIndexOrThrow(KEY_NO_STRESS);
        if (!cursor.isNull(index)) {
            // Only a stored 1 counts as true; any other non-null value sets the flag false. A NULL
            // column leaves the current value in place.
            setNoStress(cursor.getInt(index) == 1);
        }
        index = cursor.getColumnIndexOrThrow(KEY_WITH_STRESS);
        if (!cursor.isNull(index)) {
            setWithStress(cursor.getInt(index) == 1);
        }
        index = cursor.getColumnIndexOrThrow(KEY_HR_ENABLED);
        if (!cursor.isNull(index)) {
            // The bounds are read only when the enable column is non-null, and each bound only
            // when its own column is non-null. A row with NULL range columns therefore keeps
            // whatever bounds the item already holds.
            setWithHR(cursor.getInt(index) == 1);

            // only overwrite settings when they are present in the database.
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(KEY_HR_ATLEAST))) {
                setHRAtLeast(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_HR_ATLEAST)));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(KEY_HR_ATMOST))) {
                setHRAtMost(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_HR_ATMOST)));
            }
        }
        index = cursor.getColumnIndex(KEY_RMSSD_ENABLED);
        if (!cursor.isNull(index)) {
            setWithRMSSD(cursor.getInt(index) == 1);

            // only overwrite settings when they are present in the database.
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(KEY_RMSSD_ATLEAST))) {
                setRMSSDAtLeast(cursor.getFloat(cursor.getColumnIndexOrThrow(KEY_RMSSD_ATLEAST)));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(KEY_RMSSD_ATMOST))) {
                setRMSSDAtMost(cursor.getFloat(cursor.getColumnIndexOrThrow(KEY_RMSSD_ATMOST)));
            }
        }

        index = cursor.getColumnIndexOrThrow(KEY_SDNN_ENABLED);
        if (!cursor.isNull(index)) {
            setWithSDNN(cursor.getInt(index) == 1);

            // only overwrite settings when they are present in the database.
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(KEY_SDNN_ATLEAST))) {
                setSDNNAtLeast(cursor.getFloat(cursor.getColumnIndexOrThrow(KEY_SDNN_ATLEAST)));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(KEY_SDNN_ATMOST))) {
                setSDNNAtMost(cursor.getFloat(cursor.getColumnIndexOrThrow(KEY_SDNN_ATMOST)));
            }
        }

        index = cursor.getColumnIndexOrThrow(KEY_PNN50_ENABLED);
        if (!cursor.isNull(index)) {
            setWithPNN50(cursor.getInt(index) == 1);

            // only overwrite settings when they are present in the database.
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(KEY_PNN50_ATLEAST))) {
                setPNN50AtLeast(cursor.getFloat(cursor.getColumnIndexOrThrow(KEY_PNN50_ATLEAST)));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(KEY_PNN50_ATMOST))) {
                setPNN50AtMost(cursor.getFloat(cursor.getColumnIndexOrThrow(KEY_PNN50_ATMOST)));
            }
        }

        // As in the preferences load, this comes once after all columns have been applied.
        notifyObservers();
    }
}
