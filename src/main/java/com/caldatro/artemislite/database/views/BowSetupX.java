/*
 * Read-only bow setup row from "bowsetupview", adding bow and sight names, the bow type and usage
 * counts to BowSetup. dbRetrieve copies each view column into a field after the base class reads
 * its own columns, and the getters only return them. Storing through this view is refused.
 */
package com.caldatro.artemislite.database.views;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;

import util.Preconditions;

public class BowSetupX extends BowSetup {
    /** Name of the bow */
    @NonNull private String bowName = "";

    /** Name of the sight */
    @NonNull private String sightName = "";

    /** Number of matches in which the bowSetup is used */
    private int nMatches = 0;

    /** Number of sight settings associated with setup */
    private int nSightSettings = 0;

    /**
     * RECURVE holds only until dbRetrieve runs; after that the field is whatever BowType.fromIndex
     * maps the stored integer to.
     */
    private BowType mBowType = BowType.RECURVE;


    @Override
    public void dbRetrieve(@NonNull Cursor c) {
        super.dbRetrieve(c);
        int c_bowname = c.getColumnIndex("bowname");
        int c_bowtype = c.getColumnIndex("bowtype");
        int c_sightname = c.getColumnIndex("sightname");
        int c_nmatches = c.getColumnIndex("nmatches");
        int c_nsightsettings = c.getColumnIndex("nsightsettings");

        // The name fields are declared non-null, yet getString yields null for an SQL NULL, so
        // getBowName and getSightName can return null when the view has no value.
        bowName = c.getString(c_bowname);
        sightName = c.getString(c_sightname);
        nMatches = c.getInt(c_nmatches);
        nSightSettings = c.getInt(c_nsightsettings);
        mBowType = BowType.fromIndex(c.getInt(c_bowtype));
    }


    @Override
    public long dbStore(DbHelper dbHelper) {
        Preconditions.unsupported();
        return -1;
    }


    @Override
    @NonNull
    protected String dbTable() {
        return "bowsetupview";
    }


    @NonNull
    public String getBowName() {
        return bowName;
    }


    public int getNMatches() {
        return nMatches;
    }


    public int getNSightSettings() {
        return nSightSettings;
    }


    @NonNull
    public String getSightName() {
        return sightName;
    }

    public BowType getBowType() { return mBowType; }
}
