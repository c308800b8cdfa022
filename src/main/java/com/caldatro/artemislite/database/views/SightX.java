/*
 * Read-only variant of Sight loaded from sightview. dbRetrieve first lets Sight read its own
 * columns from the cursor, then adds the nbowsetups count, and dbStore is overridden so these rows
 * are not written back.
 */
package com.caldatro.artemislite.database.views;

import android.database.Cursor;

import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Sight;

import util.Preconditions;

public class SightX extends Sight {

    private int nBowSetups;

    @Override
    protected String dbTable() {
        return "sightview";
    }

    @Override
    public void dbRetrieve(Cursor c) {
        super.dbRetrieve(c);
        nBowSetups = c.getInt(c.getColumnIndex("nbowsetups"));
    }

    /**
     * Storing Sight views is not supported.
     *
     * @return always -1.
     */
    @Override
    public long dbStore(DbHelper dbh) {
        Preconditions.unsupported();
        return -1;
    }

    public int getNBowSetups() {
        return nBowSetups;
    }
}
