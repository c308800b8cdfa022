/*
 * Maps the motion record of one shot to and from a row of the "motion" table. dbRetrieve reads a
 * Cursor row into the fields, and dbValues turns the fields back into ContentValues. In both
 * directions a negative int, long or double, or a null object, stands for a NULL column. The aim
 * pattern is held in aimPatternBlob, which keeps both the encoded bytes and the decoded AimPoint
 * list. setAimPoints is the write path for that pattern: it clamps and filters the points,
 * simplifies them, then encodes them into the blob, so the getters then read the simplified
 * points.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.caldatro.artemislite.motion.helper.AimPatternBlob;
import com.caldatro.artemislite.motion.helper.AimPatternSimplifier;
import com.caldatro.artemislite.motion.helper.AimPoint;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import util.Preconditions;

/**
 * DbObject to store motion data of one shot.
 */
@SuppressLint("ParcelCreator")
public class Motion extends DbObject {
    /**
     * Logging switch and tag; neither is read anywhere in this class.
     */
    private static final boolean LOCAL_LOGV = false;
    private static final String  TAG        = "Motion";
    
    /** Tolerance of the aim pattern simplifier */
    private static final double AIMPATTERN_SIMPLIFIER_TOLERANCE = 0.01;

    /** parent shot id */
    private long shotId     = -1;
    /** clicker time of shot */
    private int  clicker    = -1;

    /** intended aim point */
    private AimPoint aimIntent = null;
    /** aim pattern, stored in the database as a blob */
    public final AimPatternBlob aimPatternBlob = new AimPatternBlob();
    /** Simplified list aim points */
    public List<AimPoint> simplifiedAimPoints;
    /** bow cant as specified during shot */
    private Double bowCant = null;

    // BSB values; negative means not set
    private int  bsbSessionId = -1;
    /**
     * Like bsbSessionId, these default to -1 so that a new object writes NULL to every bsb_
     * column.
     */
    private int  bsbShotId    = -1;
    private long bsbShotTime  = -1;
    /**
     * Any negative value, not just -1, is written as NULL by dbValues and so comes back from the
     * database as -1.
     */
    private double bsbXiValue = -1;

    /**
     * One simplifier per Motion, built with the 0.01 tolerance and used only by setAimPoints.
     */
    private final AimPatternSimplifier aimPatternSimplfier = new AimPatternSimplifier(AIMPATTERN_SIMPLIFIER_TOLERANCE);

    @Override
    protected String dbTable() {
        return "motion";
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        // Lets the superclass read its own columns before this row's fields are read.
        super.dbRetrieve(cursor);

        int i_shot_id         = cursor.getColumnIndex("shot_id");
        int i_t_clicker       = cursor.getColumnIndex("t_clicker");
        int i_x               = cursor.getColumnIndex("x");
        int i_y               = cursor.getColumnIndex("y");
        int i_bowcant         = cursor.getColumnIndex("bowcant");
        int i_v_x             = cursor.getColumnIndex("v_x");
        int i_v_y             = cursor.getColumnIndex("v_y");
        int i_v_bowcant       = cursor.getColumnIndex("v_bowcant");
        int i_res_x           = cursor.getColumnIndex("res_x");
        int i_res_y           = cursor.getColumnIndex("res_y");
        int i_res_bowcant     = cursor.getColumnIndex("res_bowcant");
        int i_pattern         = cursor.getColumnIndex("pattern");
        int i_bsbSessionId    = cursor.getColumnIndex("bsb_sessionid");
        int i_bsbShotId       = cursor.getColumnIndex("bsb_shotid");
        int i_bsbShotTime     = cursor.getColumnIndex("bsb_shottime");
        int i_bsbXiValue      = cursor.getColumnIndex("bsb_xi");

        // shot_id is read without a null check and goes through Preconditions.checkId before any
        // other column is read.
        shotId = cursor.getLong(i_shot_id);
        Preconditions.checkId(shotId, -1);

        if (cursor.isNull(i_t_clicker))
            clicker = -1;
        else
            clicker = cursor.getInt( i_t_clicker);

        // The intended aim point is kept only when all three v_ columns are present, and its time
        // value is fixed at 0.
        if (cursor.isNull(i_v_x) ||
            cursor.isNull(i_v_y) ||
            cursor.isNull(i_v_bowcant))
            aimIntent = null;
        else
            aimIntent = new AimPoint(0, cursor.getDouble(i_v_x),
                                        cursor.getDouble(i_v_y),
                                        cursor.getDouble(i_v_bowcant));

        if (cursor.isNull(i_bowcant))
            bowCant = null;
        else
            bowCant = cursor.getDouble(i_bowcant);

        // The pattern is rebuilt only when the blob and the first point's x and y are present;
        // otherwise the blob is emptied so no points from an earlier row remain. The first point's
        // cant comes from the same bowcant column that fills bowCant.
        if (cursor.isNull(i_pattern) ||
            cursor.isNull(i_x) ||
            cursor.isNull(i_y)) {
            aimPatternBlob.clear();
        } else {
            byte[] pattern = cursor.getBlob( i_pattern);
            AimPoint firstPattern = new AimPoint(0, cursor.getDouble(i_x),
                                                    cursor.getDouble(i_y),
                                                    cursor.getDouble(i_bowcant));
            // These resolutions, the first point and the raw bytes are passed together to compute,
            // which rebuilds the point list. dbValues writes the same three res_ columns from the
            // blob.
            double res_x = cursor.getDouble(i_res_x);
            double res_y = cursor.getDouble(i_res_y);
            double res_b = cursor.getDouble(i_res_bowcant);

            aimPatternBlob.compute(pattern, firstPattern, res_x, res_y, res_b);
        }

        // NULL bsb_ columns map back to the -1 sentinels, which mirrors the negative-to-NULL rule
        // in dbValues.
        if (cursor.isNull(i_bsbSessionId))
            bsbSessionId = -1;
        else
            bsbSessionId  = cursor.getInt(i_bsbSessionId);

        if (cursor.isNull(i_bsbShotId))
            bsbShotId = -1;
        else
            bsbShotId     = cursor.getInt(i_bsbShotId);
        if (cursor.isNull(i_bsbShotTime))
            bsbShotTime   = -1;
        else
            bsbShotTime   = cursor.getLong(i_bsbShotTime);
        if (cursor.isNull(i_bsbXiValue))
            bsbXiValue    = -1;
        else
            bsbXiValue    = cursor.getDouble(i_bsbXiValue);
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues cv = new ContentValues();

        // Checks the parent id again on write, because setShotId is not the only way shotId is
        // set; dbRetrieve also sets it.
        Preconditions.checkId( shotId, -1);
        cv.put("shot_id", shotId);

        // clicker is written as NULL when negative, so any negative clicker comes back as -1.
        if (clicker < 0) {
            cv.putNull("t_clicker");
        } else {
            cv.put("t_clicker", clicker);
        }

        if (aimIntent == null) {
            cv.putNull("v_x");
            cv.putNull("v_y");
            cv.putNull("v_bowcant");
        } else {
            cv.put("v_x", aimIntent.x);
            cv.put("v_y", aimIntent.y);
            cv.put("v_bowcant", aimIntent.bowcant);
        }

        if (bowCant == null) {
            cv.putNull("bowcant");
        } else {
            cv.put("bowcant", bowCant);
        }

        // The pattern columns are written only when the blob has both its bytes and its decoded
        // points. Otherwise all six columns are NULLed together, which is the case dbRetrieve
        // treats as an empty pattern.
        if (aimPatternBlob.isEmpty() ||
            aimPatternBlob.bytePattern == null ||
            aimPatternBlob.aimPoints   == null) {
            cv.putNull("x");
            cv.putNull("y");
            cv.putNull("res_x");
            cv.putNull("res_y");
            cv.putNull("res_bowcant");
            cv.putNull("pattern");
        } else {
            cv.put("x", aimPatternBlob.aimPoints.get(0).x);
            cv.put("y", aimPatternBlob.aimPoints.get(0).y);
            // This writes to the same "bowcant" column set just above, so when a pattern exists
            // the first point's cant replaces bowCant in the stored row.
            cv.put("bowcant", aimPatternBlob.aimPoints.get(0).bowcant);
            cv.put("res_x", aimPatternBlob.resx);
            cv.put("res_y", aimPatternBlob.resy);
            cv.put("res_bowcant", aimPatternBlob.res_bowcant);
            cv.put("pattern", aimPatternBlob.bytePattern);
        }
        if (bsbSessionId < 0) {
            cv.putNull("bsb_sessionid");
        } else {
            cv.put("bsb_sessionid", bsbSessionId);
        }
        if (bsbShotId < 0) {
            cv.putNull("bsb_shotid");
        } else {
            cv.put("bsb_shotid", bsbShotId);
        }
        if (bsbShotTime < 0) {
            cv.putNull("bsb_shottime");
        } else {
            cv.put("bsb_shottime", bsbShotTime);
        }
        if (bsbXiValue < 0) {
            cv.putNull("bsb_xi");
        } else {
            cv.put("bsb_xi", bsbXiValue);
        }
        
        return cv;
    }

    @Override
    public String toString() {
        // Counter used to number the aim points in the output, starting at 0.
        int i = 0;

        final AimPatternBlob ap = aimPatternBlob;

        StringBuilder sb = new StringBuilder();
        sb.append("shotId = ").append(shotId).append( "\n")
          .append("t_clicker = ").append(clicker).append( "\n")
          .append("res_x = ").append( ap.resx).append( "\n")
          .append("res_y = ").append( ap.resy).append( "\n")
          .append("res_bowcant = ").append( ap.res_bowcant).append( "\n");
        // The header with ids and resolutions is always printed; the point list and raw bytes are
        // added only when the blob holds both.
        if (aimPatternBlob.isEmpty() ||
            ap.aimPoints     == null ||
            ap.bytePattern == null)
            return sb.toString();

        for (AimPoint a: ap.aimPoints) {
            sb.append("AimPoint ").append( i++).append(" ").append( a).append( "\n");
        }

        sb.append(Arrays.toString( ap.bytePattern)).append( "\n");

        return sb.toString();
    }

    /**
     * Returns the first point of the stored pattern, or null when there is no pattern.
     */
    public AimPoint getAimPoint() {
        if (aimPatternBlob.isEmpty() ||
            aimPatternBlob.aimPoints == null)
            return null;
        return aimPatternBlob.aimPoints.get(0);
    }

    public List<AimPoint> getAimPoints() {
        // Returns the blob's own list, not a copy; it may be null.
        return aimPatternBlob.aimPoints;
    }

    public AimPoint getAimIntent() {
        return aimIntent;
    }

    /**
     * Returns the distance of the intended aim point from the origin, for example x=3 and y=4 give
     * 5. Returns -1 when no intent is set.
     */
    public float getAimStability() {
        if (aimIntent == null) {
            return -1;
        }
        return (float) (Math.sqrt(aimIntent.x * aimIntent.x +
                                  aimIntent.y * aimIntent.y));
    }

    public Double getBowCant() {
        return bowCant;
    }

    public int getClicker() {
        return clicker;
    }

    /**
     * Returns the t value of the last aim point, or -1 without a pattern.
     */
    public int getTimeLength() {
        if (aimPatternBlob.isEmpty() ||
            aimPatternBlob.aimPoints == null)
            return -1;
        return aimPatternBlob.aimPoints.get(aimPatternBlob.aimPoints.size() - 1).t;
    }

    public long getShotId() {
        return shotId;
    }

    /**
     * Works on the caller's list in place: cants are clamped and far points are removed from it
     * before simplification. A null list empties the blob.
     */
    public void setAimPoints(List<AimPoint> aimPoints) {
        if (aimPoints == null) {
            aimPatternBlob.clear();
            return;
        }
        /* Bow cant is clamped; aim points beyond the radial limit are removed */
        final double bowcant_max = 25;
        final double radial_max  = 170;

        for (Iterator<AimPoint> ap = aimPoints.iterator(); ap.hasNext();) {
            final AimPoint aim = ap.next();

            // Clamps cant to the range -25 to 25, for example 30 becomes 25 and -40 becomes -25.
            if (aim.bowcant > bowcant_max)
                aim.bowcant = bowcant_max;
            else if (aim.bowcant < -bowcant_max)
                aim.bowcant = -bowcant_max;
            // Drops any point whose distance from the origin is more than 170, for example (120,
            // 130) gives about 176.9 and is removed.
            if (Math.sqrt(aim.x * aim.x + aim.y * aim.y) > radial_max) {
                ap.remove();
            }
        }
        final List<AimPoint> simplifiedAimPoints = aimPatternSimplfier.simplify( aimPoints);

        // The simplified list is kept in the public field and also encoded into the blob, so
        // getAimPoints afterwards returns the blob's decoded version.
        this.simplifiedAimPoints = simplifiedAimPoints;
        aimPatternBlob.compute( simplifiedAimPoints);
    }

    public void setAimIntent(AimPoint aimIntent) {
        this.aimIntent = aimIntent;
    }

    public void setBowCant(Double bowCant) {
        this.bowCant = bowCant;
    }

    public void setClicker(int clicker) {
        this.clicker = clicker;
    }

    public void setShotId(long shotId) {
        Preconditions.checkId( shotId, -1);

        this.shotId = shotId;
    }

    public int getBsbSessionId() {
        return bsbSessionId;
    }

    public void setBsbSessionId(int bsbSessionId) {
        this.bsbSessionId = bsbSessionId;
    }

    public int getBsbShotId() {
        return bsbShotId;
    }

    public void setBsbShotId(int bsbShotId) {
        this.bsbShotId = bsbShotId;
    }

    public long getBsbShotTime() {
        return bsbShotTime;
    }

    public void setBsbShotTime(long bsbShotTime) {
        this.bsbShotTime = bsbShotTime;
    }

    public double getBsbXiValue() {
        return bsbXiValue;
    }

    public void setBsbXiValue(double bsbXiValue) {
        this.bsbXiValue = bsbXiValue;
    }
}
