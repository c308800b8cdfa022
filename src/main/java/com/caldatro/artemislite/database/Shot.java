/*
 * Holds one shot's data and maps it to and from rows of the "shot" table. Every constructor first
 * sets each field to a sentinel meaning "not set": -1 for ids, 0 for ints, null for Floats and
 * position, and NO_MEASUREMENT for stress. dbRetrieve reads columns by name from a Cursor and
 * turns SQL NULLs into those sentinels. dbValues does the reverse, writing NULL wherever a
 * sentinel is held, and also stores polar radius and angle columns computed from the position. The
 * static polar helpers are shared by the instance getters and by dbValues.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.PointF;

import com.caldatro.artemislite.heartrate.StressLevel;

import java.util.Objects;

import util.Preconditions;

/**
 * A single shot within a serie, stored in the 'shot' table.
 */
@SuppressLint("ParcelCreator")
public class Shot extends DbObject {

    private long matchId;                 // id of the match
    private long serieId;                 // id of the serie
    private int N;
    /**
     * Stays 0 from the no-argument and copy-default setup; the three-argument constructor checks
     * that it is greater than zero before storing it.
     */
    private float relDiam;
    private String notation;              // arrow value / notation
    private int value;
    private PointF pos;                   // (x|y) position on target (null is no position on target)
    /**
     * dbValues writes 0 as NULL and dbRetrieve reads NULL back as 0, so 0 cannot be stored as a
     * real value.
     */
    private int isa;                      // 0 is not set
    private Float timing;                 // null is not set
    private long arrowId;                 // -1 is not set
    /**
     * dbRetrieve and setBoltRotation both force values outside 0..3 to 0, and 0 is written as
     * NULL.
     */
    private int boltRotation;             // 0..3
    /**
     * Written as NULL when 0 and read back as 0 from NULL.
     */
    private int heartRate;                // 0 is no measurement
    /**
     * This Float and the two HRV fields below use null for "no value" and are stored as SQL NULL.
     */
    private Float heartRateVariability_RMSSD;
    private Float heartRateVariability_pNN50;
    private Float heartRateVariability_SDNN;
    /**
     * Persisted as the integer stress_index 0..3, or NULL for NO_MEASUREMENT.
     */
    private StressLevel stressLevel;

    /**
     * The same default block is repeated at the start of both other constructors, so all three
     * begin from identical state.
     */
    public Shot() {
        matchId = -1;
        serieId = -1;
        N = 0;
        relDiam = 0;
        notation = "";
        value = 0;
        pos = null;
        isa = 0;
        timing = null;
        arrowId = -1;
        boltRotation = 0;
        heartRate = 0;
        heartRateVariability_RMSSD = null;
        heartRateVariability_pNN50 = null;
        heartRateVariability_SDNN = null;
        stressLevel = StressLevel.NO_MEASUREMENT;
    }

    /**
     * Euclidean distance from the origin; returns -1 when there is no position. Example: (3, 4)
     * gives sqrt(9 + 16) = 5.
     */
    public static float getPolarR(PointF pos) {
        if (pos == null) {
            return -1f;
        }
        return (float) Math.sqrt((pos.x * pos.x) + (pos.y * pos.y));
    }

    /**
     * Angle in radians from atan2(y, x), in the range -π..π; returns NaN when there is no
     * position. Example: (0, 1) gives about 1.5708.
     */
    public static float getPolarTheta(PointF pos) {
        if (pos == null) {
            return Float.NaN;
        }
        return (float) Math.atan2(pos.y, pos.x);
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        // The base class reads its part of the row before the shot-specific columns are read.
        super.dbRetrieve(cursor);

        // Columns are looked up by name, so their order in the query does not matter.
        int colRelDiam = cursor.getColumnIndex("reldiam");
        int colX = cursor.getColumnIndex("x");
        int colY = cursor.getColumnIndex("y");
        int colNotation = cursor.getColumnIndex("notation");
        int colValue = cursor.getColumnIndex("value");
        int colIsa = cursor.getColumnIndex("isa");
        int colTiming = cursor.getColumnIndex("timing");
        int colMatchId = cursor.getColumnIndex("match_id");
        int colSerieId = cursor.getColumnIndex("serie_id");
        int colArrowId = cursor.getColumnIndex("arrow_id");
        int colN = cursor.getColumnIndex("n");
        int colBoltRotation = cursor.getColumnIndex("boltrotation");
        int colHeartRate = cursor.getColumnIndex("heartrate");
        int colHrvRMSSD = cursor.getColumnIndex("hrvar_rmssd");
        int colHrvPnn50 = cursor.getColumnIndex("hrvar_pnn50");
        int colHrvSDNN = cursor.getColumnIndex("hrvar_sdnn");
        int colStress = cursor.getColumnIndex("stress_index");

        // A position exists only when both x and y are non-NULL; either one NULL leaves the shot
        // without a position.
        if (cursor.isNull(colX) || cursor.isNull(colY)) {
            pos = null;
        } else {
            // setPos reuses an existing PointF instead of allocating a new one.
            setPos(cursor.getFloat(colX), cursor.getFloat(colY));
        }

        // These columns are read with no NULL check, unlike the optional ones below.
        value = cursor.getInt(colValue);
        notation = cursor.getString(colNotation);
        N = cursor.getInt(colN);
        matchId = cursor.getLong(colMatchId);
        serieId = cursor.getLong(colSerieId);
        relDiam = cursor.getFloat(colRelDiam);

        // Each optional column maps NULL to the same sentinel that dbValues turns into NULL, so a
        // saved and reloaded shot keeps its "not set" state.
        if (cursor.isNull(colIsa)) {
            isa = 0;
        } else {
            isa = cursor.getInt(colIsa);
        }

        if (cursor.isNull(colTiming)) {
            timing = null;
        } else {
            timing = cursor.getFloat(colTiming);
        }

        if (cursor.isNull(colArrowId)) {
            arrowId = -1;
        } else {
            arrowId = cursor.getLong(colArrowId);
        }

        // missing or out of range bolt rotation becomes zero
        if (cursor.isNull(colBoltRotation)) {
            boltRotation = 0;
        } else {
            boltRotation = cursor.getInt(colBoltRotation);
        }
        // Clamps after reading, so a stored 5 or -1 becomes 0.
        if ((boltRotation > 3) || (boltRotation < 0)) {
            boltRotation = 0;
        }

        if (cursor.isNull(colHeartRate)) {
            heartRate = 0;
        } else {
            heartRate = cursor.getInt(colHeartRate);
        }

        if (cursor.isNull(colHrvRMSSD)) {
            heartRateVariability_RMSSD = null;
        } else {
            heartRateVariability_RMSSD = cursor.getFloat(colHrvRMSSD);
        }

        if (cursor.isNull(colHrvPnn50)) {
            heartRateVariability_pNN50 = null;
        } else {
            heartRateVariability_pNN50 = cursor.getFloat(colHrvPnn50);
        }

        if (cursor.isNull(colHrvSDNN)) {
            heartRateVariability_SDNN = null;
        } else {
            heartRateVariability_SDNN = cursor.getFloat(colHrvSDNN);
        }

        if (cursor.isNull(colStress)) {
            stressLevel = StressLevel.NO_MEASUREMENT;
        } else {
            // Stored 0..3 map to LEVEL_0..LEVEL_3; any other integer, such as 7, becomes
            // NO_MEASUREMENT.
            int level = cursor.getInt(colStress);
            switch (level) {
                case 0:
                    stressLevel = StressLevel.LEVEL_0;
                    break;
                case 1:
                    stressLevel = StressLevel.LEVEL_1;
                    break;
                case 2:
                    stressLevel = StressLevel.LEVEL_2;
                    break;
                case 3:
                    stressLevel = StressLevel.LEVEL_3;
                    break;
                default:
                    stressLevel = StressLevel.NO_MEASUREMENT;
                    break;
            }
        }
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues values = new ContentValues();

        values.put("reldiam", this.relDiam);

        // r and theta are stored next to x and y, and all four are NULL together when there is no
        // position.
        if (pos == null) {
            values.putNull("x");
            values.putNull("y");
            values.putNull("r");
            values.putNull("theta");
        } else {
            values.put("x", this.pos.x);
            values.put("y", this.pos.y);
            // Example: position (3, 4) stores r = 5 and theta ≈ 0.9273 rad.
            values.put("r", getPolarR());
            values.put("theta", getPolarTheta());
        }

        values.put("notation", this.notation);
        values.put("value", this.value);

        // 0 means not set and becomes NULL.
        if (isa == 0) {
            values.putNull("isa");
        } else {
            values.put("isa", this.isa);
        }

        if (timing == null) {
            values.putNull("timing");
        } else {
            values.put("timing", this.timing);
        }

        values.put("match_id", this.matchId);
        values.put("serie_id", this.serieId);

        // -1 means no arrow and becomes NULL; dbRetrieve maps NULL back to -1.
        if (arrowId == -1) {
            values.putNull("arrow_id");
        } else {
            values.put("arrow_id", this.arrowId);
        }

        // Rotation 0 is written as NULL, which dbRetrieve reads back as 0.
        if (boltRotation == 0) {
            values.putNull("boltrotation");
        } else {
            values.put("boltrotation", this.boltRotation);
        }

        if (heartRate == 0) {
            values.putNull("heartrate");
        } else {
            values.put("heartrate", this.heartRate);
        }

        if (heartRateVariability_RMSSD == null) {
            values.putNull("hrvar_rmssd");
        } else {
            values.put("hrvar_rmssd", this.heartRateVariability_RMSSD);
        }

        if (heartRateVariability_pNN50 == null) {
            values.putNull("hrvar_pnn50");
        } else {
            values.put("hrvar_pnn50", this.heartRateVariability_pNN50);
        }

        if (heartRateVariability_SDNN == null) {
            values.putNull("hrvar_sdnn");
        } else {
            values.put("hrvar_sdnn", this.heartRateVariability_SDNN);
        }

        {
            // The switch's default and NO_MEASUREMENT branches also write NULL, so any level
            // without a number is stored as NULL.
            if (stressLevel == StressLevel.NO_MEASUREMENT) {
                values.putNull("stress_index");
            } else {
                switch (stressLevel) {
                    default:
                    case NO_MEASUREMENT:
                        values.putNull("stress_index");
                        break;
                    case LEVEL_0:
                        // These integers match the cases dbRetrieve decodes.
                        values.put("stress_index", 0);
                        break;
                    case LEVEL_1:
                        values.put("stress_index", 1);
                        break;
                    case LEVEL_2:
                        values.put("stress_index", 2);
                        break;
                    case LEVEL_3:
                        values.put("stress_index", 3);
                        break;
                }
            }
        }

        return values;
    }

    /**
     * Allocates a PointF only when none exists and then updates it in place, so a reference
     * obtained earlier from getPos sees the new coordinates.
     */
    public void setPos(float x, float y) {
        if (pos == null) {
            pos = new PointF();
        }
        pos.set(x, y);
    }

    /**
     * Boxed form returns null instead of -1 when there is no position.
     */
    public Float getPolarR() {
        if (pos == null) {
            return null;
        }
        return getPolarR(pos);
    }

    /**
     * Boxed form returns null instead of NaN when there is no position.
     */
    public Float getPolarTheta() {
        if (pos == null) {
            return null;
        }
        return getPolarTheta(pos);
    }

    /**
     * Resets to the defaults, then copies every field from the given shot. The position goes into
     * a new PointF, so the two shots never share one.
     */
    public Shot(Shot shot) {
        super(shot);

        matchId = -1;
        serieId = -1;
        N = 0;
        relDiam = 0;
        notation = "";
        value = 0;
        pos = null;
        isa = 0;
        timing = null;
        arrowId = -1;
        boltRotation = 0;
        heartRate = 0;
        heartRateVariability_RMSSD = null;
        heartRateVariability_pNN50 = null;
        heartRateVariability_SDNN = null;
        stressLevel = StressLevel.NO_MEASUREMENT;

        matchId = shot.matchId;
        serieId = shot.serieId;
        N = shot.N;
        relDiam = shot.relDiam;
        notation = shot.notation;
        value = shot.value;

        if (shot.pos != null) {
            setPos(shot.pos.x, shot.pos.y);
        }

        isa = shot.isa;
        timing = shot.timing;
        arrowId = shot.arrowId;
        boltRotation = shot.boltRotation;
        heartRate = shot.heartRate;
        heartRateVariability_RMSSD = shot.heartRateVariability_RMSSD;
        heartRateVariability_pNN50 = shot.heartRateVariability_pNN50;
        heartRateVariability_SDNN = shot.heartRateVariability_SDNN;
        stressLevel = shot.stressLevel;
    }

    /**
     * Requires non-negative match and serie ids and a positive relative diameter, checked through
     * Preconditions.checkTrue before the fields are assigned.
     */
    public Shot(long matchId, long serieId, float relDiam) {
        super();

        this.matchId = -1;
        this.serieId = -1;
        N = 0;
        this.relDiam = 0;
        notation = "";
        value = 0;
        pos = null;
        isa = 0;
        timing = null;
        arrowId = -1;
        boltRotation = 0;
        heartRate = 0;
        heartRateVariability_RMSSD = null;
        heartRateVariability_pNN50 = null;
        heartRateVariability_SDNN = null;
        stressLevel = StressLevel.NO_MEASUREMENT;

        Preconditions.checkTrue(matchId >= 0);
        Preconditions.checkTrue(serieId >= 0);
        Preconditions.checkTrue(relDiam > 0);
        this.matchId = matchId;
        this.serieId = serieId;
        this.relDiam = relDiam;
    }

    @Override
    protected String dbTable() {
        return "shot";
    }

    public long getArrowId() {
        return arrowId;
    }

    public int getBoltRotation() {
        return boltRotation;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public Float getHeartRateVariability_RMSSD() {
        return heartRateVariability_RMSSD;
    }

    public Float getHeartRateVariability_SDNN() {
        return heartRateVariability_SDNN;
    }

    public Float getHeartRateVariability_pNN50() {
        return heartRateVariability_pNN50;
    }

    public int getIsa() {
        return isa;
    }

    public long getMatchId() {
        return matchId;
    }

    public int getN() {
        return N;
    }

    public String getNotation() {
        return notation;
    }

    /**
     * Returns the internal PointF itself, or null when there is none; changing it changes this
     * shot.
     */
    public PointF getPos() {
        return pos;
    }

    public float getRelDiam() {
        return relDiam;
    }

    public long getSerieId() {
        return serieId;
    }

    public StressLevel getStressLevel() {
        return stressLevel;
    }

    public Float getTiming() {
        return timing;
    }

    public int getValue() {
        return value;
    }

    public void setArrowId(long id) {
        arrowId = id;
    }

    /**
     * Out-of-range input is replaced by 0, so 4 or -1 are both stored as 0.
     */
    public void setBoltRotation(int boltRotation) {
        this.boltRotation = boltRotation;

        // bolt rotation can range from 0 to 3, inclusive
        if ((this.boltRotation > 3) || (this.boltRotation < 0)) {
            this.boltRotation = 0;
        }
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeartRateVariability_RMSSD(Float heartRateVariability_RMSSD) {
        this.heartRateVariability_RMSSD = heartRateVariability_RMSSD;
    }

    public void setHeartRateVariability_SDNN(Float heartRateVariability_SDNN) {
        this.heartRateVariability_SDNN = heartRateVariability_SDNN;
    }

    public void setHeartRateVariability_pNN50(Float heartRateVariability_pNN50) {
        this.heartRateVariability_pNN50 = heartRateVariability_pNN50;
    }

    /**
     * 0 means not set and is persisted as NULL; no range check is applied.
     */
    public void setISA(int isa) {
        this.isa = isa;
    }

    /**
     * Drops the point, so the next setPos allocates a fresh PointF.
     */
    public void setNoPos() {
        pos = null;
    }

    /**
     * A null notation throws NullPointerException and the old value is kept.
     */
    public void setNotation(String notation) {
        Objects.requireNonNull(notation);
        this.notation = notation;
    }

    public void setStressLevel(StressLevel stressLevel) {
        this.stressLevel = stressLevel;
    }

    /**
     * null means not set and is saved as NULL.
     */
    public void setTiming(Float timing) {
        this.timing = timing;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
