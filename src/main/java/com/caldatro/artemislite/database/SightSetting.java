/*
 * Holds the elevation and windage settings for one distance, tied to a bow setup and an arrow set
 * by id, and maps them to the "sightsetting" table. The distance, elevation and windage objects
 * are final. dbRetrieve fills them in place through their getFromCursor methods, and dbValues
 * writes them through putContentValues. Both ids start at -1 and dbValues checks that each was
 * set, so setBowSetupId and setArrowSetId must be called before a new setting is saved.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.database.metrics.Value;

import util.Preconditions;

/**
 * Elevation and windage sight setting at a distance for a bow setup and an arrow set.
 */
@SuppressLint("ParcelCreator")
public class SightSetting extends DbObject {
    /**
     * dbTable returns this constant, and it is public so other code can name the same table.
     */
    public static final String DBTABLE = "sightsetting";

    /**
     * Never replaced; the getters hand out these same objects, so callers change them in place.
     */
    private final LengthMetric distance;
    private final Value elevation;
    private final Value windage;
    private long bowSetupId;
    private long arrowSetId;

    public SightSetting() {
        distance = new LengthMetric(0.0, 0);
        elevation = new Value();
        windage = new Value();
        // -1 marks an unset link; dbValues checks that both ids differ from -1.
        bowSetupId = -1;
        arrowSetId = -1;
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        super.dbRetrieve(cursor);

        int colDistance = cursor.getColumnIndex("distance");
        int colDistanceUnits = cursor.getColumnIndex("distance_units");
        int colElevation = cursor.getColumnIndex("elevation");
        int colWindage = cursor.getColumnIndex("windage");
        int colBowSetupId = cursor.getColumnIndex("bowsetup_id");
        int colArrowSetId = cursor.getColumnIndex("arrowset_id");

        // Distance is read from a value column and a units column together.
        distance.getFromCursor(cursor, colDistance, colDistanceUnits, 0);
        elevation.getFromCursor(cursor, colElevation);
        windage.getFromCursor(cursor, colWindage);

        // Ids are read without a NULL check, so whatever the row holds replaces the -1 defaults.
        bowSetupId = cursor.getLong(colBowSetupId);
        arrowSetId = cursor.getLong(colArrowSetId);
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues values = new ContentValues();

        // Both ids are checked before any values are built, so saving a setting whose links were
        // never set fails this check.
        Preconditions.checkTrue(bowSetupId != -1);
        Preconditions.checkTrue(arrowSetId != -1);

        distance.putContentValues(values, "distance", "distance_units");
        elevation.putContentValues(values, "elevation");
        windage.putContentValues(values, "windage");

        values.put("bowsetup_id", bowSetupId);
        values.put("arrowset_id", arrowSetId);

        return values;
    }

    @Override
    protected String dbTable() {
        return DBTABLE;
    }

    //
    // PUBLIC METHODS
    //

    public void setArrowSetId(long id) {
        // Accepts 0 or greater, so the -1 sentinel cannot be set back through this method.
        Preconditions.checkTrue(id > -1);
        arrowSetId = id;
    }

    public void setBowSetupId(long id) {
        Preconditions.checkTrue(id > -1);
        bowSetupId = id;
    }

    //
    // GETTERS
    //

    public long getBowSetupId() {
        return bowSetupId;
    }

    public LengthMetric getDistance() {
        return distance;
    }

    public Value getElevation() {
        return elevation;
    }

    public Value getWindage() {
        return windage;
    }
}
