/*
 * Read-only view of a sight setting read from sightsettingview. dbRetrieve lets the superclass
 * fill its fields from the cursor first, then reads the dist_m and sightextensionhole columns, and
 * dbStore is overridden so these rows are not written back.
 */
package com.caldatro.artemislite.database.views;

import android.annotation.SuppressLint;
import android.database.Cursor;

import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SightSetting;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public class SightSettingX extends SightSetting {

    private float distM;
    private int sightSettingHole;

    @Override
    protected String dbTable() {
        return "sightsettingview";
    }

    @Override
    public void dbRetrieve(Cursor c) {
        super.dbRetrieve(c);
        distM = c.getInt(c.getColumnIndex("dist_m"));
        int extIdx = c.getColumnIndex("sightextensionhole");
        // A NULL sightextensionhole is stored as 0, so callers cannot tell a NULL column from a
        // stored 0.
        if (c.isNull(extIdx)) {
            sightSettingHole = 0;
        } else {
            sightSettingHole = c.getInt(c.getColumnIndex("sightextensionhole"));
        }
    }

    /**
     * Storing SightSettingX views is not supported.
     *
     * @return always -1.
     */
    @Override
    public long dbStore(DbHelper dbh) {
        Preconditions.unsupported();
        return -1;
    }

    public int getSightSettingHole() {
        return sightSettingHole;
    }

    public float getDistM() {
        return distM;
    }
}
