/*
 * Read-only shot row from "shotview" that adds the arrow identity, serie number, face type,
 * distance, the ids of the arrow set and bow setup, and optional motion readings. dbRetrieve fills
 * these after the base Shot columns and derives the arrow diameter from the shot's relative
 * diameter and distance. The copy constructor duplicates every field, and the copy gets its own
 * diameter object. Storing is refused.
 */
package com.caldatro.artemislite.database.views;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.target.FaceType;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public class ShotX extends Shot {

    /**
     * True only when the row has an arrow ident; getIdent and getNockColor check it before
     * returning.
     */
    private boolean hasArrow = false;

    /** Arrow identification number */
    private int ident = 0;

    /** Diameter of arrow */
    private final LengthMetric diameter = new LengthMetric();

    /** Nock color of arrow */
    private int nockColor = -1;

    /** Serie number of this shot */
    private int nSerie = 0;

    /** Target face used for this shot */
    @NonNull private FaceType faceType = FaceType.NONE;

    /** Shot distance in meters */
    private double distanceM = -1;

    /** Id of the arrowset. -1 if not known */
    private long arrowSetId = -1;

    /** Id of the BowSetup. -1 if not known */
    private long bowSetupId = -1;

    /**
     * The motion readings are boxed so that null can mean the view held no value for that shot.
     */
    private Long shottime = null;
    private Double bowCant = null;
    private Double xiValue = null;

    public ShotX() { super(); }


    /**
     * The diameter is copied by value through set because each instance owns its own final
     * LengthMetric; sharing one would let edits to one shot change the other.
     */
    public ShotX(@NonNull ShotX other) {
        super(other);

        this.hasArrow = other.hasArrow;
        this.ident = other.ident;
        this.diameter.set(other.getDiameter().get(), other.getDiameter().getUnits());
        this.nockColor = other.nockColor;
        this.nSerie = other.nSerie;
        this.faceType = other.faceType;
        this.distanceM = other.distanceM;
        this.arrowSetId = other.arrowSetId;
        this.bowSetupId = other.bowSetupId;

        this.shottime = other.shottime;
        this.bowCant = other.bowCant;
        this.xiValue = other.xiValue;
    }
    @Override
    public void dbRetrieve(@NonNull Cursor c) {
        super.dbRetrieve(c);
        int c_ident = c.getColumnIndex("ident");
        int c_nockcolor = c.getColumnIndex("nockcolor");
        int c_serien = c.getColumnIndex("serie_n");
        int c_face = c.getColumnIndex("face");
        int c_distancem = c.getColumnIndex("distance_m");
        int c_bowsetup_id = c.getColumnIndex("bowsetup_id");
        int c_arrowset_id = c.getColumnIndex("arrowset_id");
        int c_motion_shottime = c.getColumnIndex("motion_shottime");
        int c_motion_bowcant = c.getColumnIndex("motion_bowcant");
        int c_motion_xi = c.getColumnIndex("motion_xi");

        // A NULL ident marks a shot with no arrow; ident then keeps its previous value, so callers
        // must check hasArrow first.
        if (c.isNull(c_ident)) {
            hasArrow = false;
        } else {
            hasArrow = true;
            ident = c.getInt(c_ident);
        }

        // The nock color falls back to -1 for NULL and is read whether or not the row has an
        // ident.
        if (c.isNull(c_nockcolor)) {
            nockColor = -1;
        } else {
            nockColor = c.getInt(c_nockcolor);
        }

        nSerie = c.getInt(c_serien);
        faceType = FaceType.fromIndex(c.getInt(c_face));
        distanceM = c.getDouble(c_distancem);
        bowSetupId = c.getLong(c_bowsetup_id);
        arrowSetId = c.getLong(c_arrowset_id);
        if (c.isNull(c_motion_shottime)) {
            shottime = null;
        } else {
            shottime = c.getLong(c_motion_shottime);
        }

        if (c.isNull(c_motion_bowcant)) {
            bowCant = null;
        } else {
            bowCant = c.getDouble(c_motion_bowcant);
        }

        if (c.isNull(c_motion_xi)) {
            xiValue = null;
        } else {
            xiValue = c.getDouble(c_motion_xi);
        }

        // This must run after distanceM is read, since it scales getRelDiam() by the distance,
        // e.g. 0.0003 × 18 = 0.0054, stored with unit code 3.
        diameter.set(getRelDiam()*distanceM, 3);
    }


    @Override
    public long dbStore(DbHelper dbHelper) {
        Preconditions.unsupported();
        return -1;
    }


    @Override
    @NonNull
    protected String dbTable() {
        return "shotview";
    }


    public long getArrowSetId() {
        return arrowSetId;
    }


    /**
     * Requires hasArrow; ident is only set from the row when the row carried one.
     */
    public int getIdent() {
        Preconditions.check(hasArrow);
        return ident;
    }


    public long getBowSetupId() {
        return bowSetupId;
    }


    public LengthMetric getDiameter() {
        return diameter;
    }


    public double getDistanceM() {
        return distanceM;
    }


    @NonNull
    public FaceType getFaceType() {
        return faceType;
    }


    public int getNockColor() {
        Preconditions.check(hasArrow);
        return nockColor;
    }


    public int getNSerie() {
        return nSerie;
    }

    public boolean hasArrow() { return hasArrow; }

    public Long getMotionShotTime() { return shottime; }

    public Double getMotionBowCant() { return bowCant; }

    public Double getXiValue() { return xiValue; }
}
