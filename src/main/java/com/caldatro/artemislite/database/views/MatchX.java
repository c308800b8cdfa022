package com.caldatro.artemislite.database.views;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.archerskilllevel.ArcherSkillLevelComputer;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.MatchProgress;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceType;

import java.text.NumberFormat;

import util.Preconditions;

/**
 * Read-only row of "matchview". It adds the score, the derived progress, plot spread and timing to
 * the match. dbStore is unsupported.
 */
@SuppressLint("ParcelCreator")
public class MatchX extends Match {
    /** Score of the match */
    private int score = 0;

    /** Progress of a match */
    @NonNull private MatchProgress progress = MatchProgress.NOT_STARTED;

    /** Number of shots in the match */
    private int nShots = 0;

    /** Name of the bow setup used */
    @NonNull private String bowSetupName = "";

    /** Bow type of the bow */
    @NonNull private BowType bowType = BowType.NONE;

    /** number of plots for the match */
    private int nPlots = 0;

    /** Std deviation x-axis */
    private double stdDevX = -1;

    /** Std deviation y-axis */
    private double stdDevY = -1;

    /** Number of tags in the match */
    private int nTags = 0;

    /** Distance of the match */
    private double distanceM = 0;

    /** DB: First time the user plotted a shot */
    private long firstPlotSecs;

    /** DB: Last time the user plotted a shot */
    private long lastPlotSecs;

    private final LengthMetric diameter = new LengthMetric();


    /** Get iso-shot volume of the plots
    * @return ISV of the plots or -1 when invalid
    */
    private double getPlotISV() {

        //-1.0 means plot is empty
        double stdDev = getStdDev();
        // A negative value means there is no usable spread on one of the axes, so no ISV can be
        // derived.
        if (stdDev < 0)
            return -1;

        // Log-linear mapping from spread to ISV: a smaller spread gives a higher ISV. For example,
        // stdDev 1 gives 2.57 / 0.027 ≈ 95.2, and stdDev e^2.57 ≈ 13.07 gives 0.
        double l = Math.log(stdDev);
        return (l - 2.57) / -0.027;
    }


    @Override
    public void dbRetrieve(@NonNull Cursor c) {
        super.dbRetrieve(c);
        int c_score = c.getColumnIndex("score");
        int c_progress = c.getColumnIndex("progress");
        int c_bowsetupname = c.getColumnIndex("bowsetup_name");
        int c_bowtype = c.getColumnIndex("bowtype");
        int c_diameter = c.getColumnIndex("arrow_diameter");
        int c_diameter_unit = c.getColumnIndex("arrow_diameter_units");
        int c_nPlots = c.getColumnIndex("nplot");
        int c_sx2 = c.getColumnIndex("sx2");
        int c_sy2 = c.getColumnIndex("sy2");
        int c_distanceM = c.getColumnIndex("distance_m");
        int c_ntags = c.getColumnIndex("ntags");
        int c_first_shot_edit_time = c.getColumnIndex("first_shot_edit_time");
        int c_last_shot_edit_time = c.getColumnIndex("last_shot_edit_time");

        score = c.getInt(c_score);
        // The progress column holds the number of shots, and the progress state is derived from
        // it. For example, with 12 series of 6 shots, 0 gives NOT_STARTED, 72 gives FINISHED and
        // anything between gives IN_PROGRESS.
        nShots = c.getInt(c_progress);
        if (nShots == 0) {
            progress = MatchProgress.NOT_STARTED;
        } else {
            if (nShots == (getMaxSeries() * getMaxShotsInSerie())) {
                progress = MatchProgress.FINISHED;
            } else {
                progress = MatchProgress.IN_PROGRESS;
            }
        }

        // A forced end overrides the shot-count result, so this check must come after the
        // derivation above.
        if (getForcedEnd()) {
            progress = MatchProgress.FINISHED;
        }

        bowSetupName = c.getString(c_bowsetupname);
        nPlots = c.getInt(c_nPlots);
        // The per-axis spread is sqrt(sum of squares / nPlots). For example, sx2 = 50 with 2 plots
        // gives 5. A NULL sum marks the spread as unknown with -1.
        if (c.isNull(c_sx2))
            stdDevX = -1;
        else
            stdDevX= Math.sqrt(c.getDouble(c_sx2)/nPlots);
        if (c.isNull(c_sy2))
            stdDevY = -1;
        else
            stdDevY = Math.sqrt(c.getDouble(c_sy2)/nPlots);

        bowType = BowType.fromIndex(c.getInt(c_bowtype));

        nTags = c.getInt(c_ntags);
        distanceM = c.getDouble(c_distanceM);

        diameter.getFromCursor(c, c_diameter, c_diameter_unit, 3);

        // -1 marks that no plot edit time exists.
        if (c.isNull(c_first_shot_edit_time)) {
            firstPlotSecs = -1;
        } else {
            firstPlotSecs = c.getLong(c_first_shot_edit_time);
        }
        if (c.isNull(c_last_shot_edit_time)) {
            lastPlotSecs = -1;
        } else {
            lastPlotSecs = c.getLong(c_last_shot_edit_time);
        }
    }


    /** Get Iso-shot Volume (ISV) of the match
     *
     * Uses the ISV of the plots; when not all shots are plotted (and the match
     * is not a field match) it is mixed with the ASL computed from the score.
     *
     * @return ISV or -1 when unknown.
     */
    public double getISV() {
        // Decision chain. No face, no shots, or neither plots nor score gives -1. Without plots, a
        // field match gives -1 and other matches use the ASL from the score. With plots, the plot
        // ISV is used, blended with the ASL when only some shots are plotted and the match is not
        // a field match.
        double a, b;
        double retval;


        if ((getFaceType() == FaceType.NONE) || (getFaceType() == FaceType.UNUSED)){
            //No face = no ISV
            retval = -1;
        } else {
            if (nShots == 0) {
                //No shots = no ISV
                retval = -1;
            } else {
                if ((nPlots == 0) && (score == 0)) {
                    //No plots = no ISV (but at least 1 shot)
                    retval = -1;
                } else {
                    if (nPlots == 0) {
                        if (this.isField()) {
                            retval = -1; //For FIELD no score/shots filled in without plots

                        } else {
                            //No plots = only score/shots filled in = ASL
                            retval = ArcherSkillLevelComputer.getInstance( bowType, getArrowDiam().get(3)/2 ).
                                                              getASL(score, getFaceType(),distanceM,nShots);
                        }

                    } else {
                        //ISV of plots
                        retval = getPlotISV();

                        //Mix in with ASL's...

                        if (nPlots == nShots) {
                            //Only plot data available: no need to mix in ASL
                        } else {
                            //For FIELD the ISV of the plots is kept
                            if (!this.isField()) {

                                //ISV of plots not available for all arrows
                                a      = retval;
                                // Weighted by arrow count. For example, 10 shots with 6 plotted,
                                // plot ISV 50 and ASL 40 give (50·6 + 40·4) / 10 = 46.
                                retval = ArcherSkillLevelComputer.getInstance( bowType, getArrowDiam().get(3)/2 ).
                                                                  getASL(score, getFaceType(),distanceM,nShots);

                                //b = unplotted arrows
                                b = nShots - nPlots;
                                //weighted mean of plot ISV and ASL (ASL only when the plots give no ISV)
                                if (getStdDev() >= 0)
                                    retval =  ((a * nPlots) + (retval * b)) / nShots;
                            }
                        }
                    }
                }
            }
        }
        return retval;
    }


    /**
     * Get string summary of a match
     * @return Humanly readable string summary of a match
     */
    public String toStringSummary() {
        @NonNull StringBuilder sb = new StringBuilder();

        Face face = Face.createFace(getFaceType());
        NumberFormat nf = NumberFormat.getInstance();
        // Zero minimum fraction digits lets a whole distance print without a trailing decimal
        // part.
        nf.setMinimumFractionDigits(0);

        // The volume is recorded shots plus unrecorded volume, and only positive parts count. For
        // example, 30 shots and 12 unrecorded give "42 arrows at ...".
        int vol = 0;

        if (getNShots() > 0) {
            vol += getNShots();
        }
        if (getUnrecordedVolume() > 0) {
            vol += getUnrecordedVolume();
        }


        if (vol == 0) {
            sb.append("Not started at ").append(getDistance().toString(nf));
            sb.append(" on ").append(face.getNameString());
        } else {
            sb.append(vol).append(" arrows at ")
                    .append(getDistance().toString(nf));
            sb.append(" on ").append(face.getNameString());
        }

        return sb.toString();
    }


    /**
     * Check if number of plots equals number of shots
     * @return true is all shots in match are plotted.
     */
    public boolean allPlotted() {
        // Also true when the match has neither shots nor plots.
        return nShots == nPlots;
    }


    /**
     * Check if last shot in series is shot because: nShots modulo nArrowPerSerie == 0
     * @return true is last shot in serie.
     */
    public boolean atEndOfSerie() {
        // With 6 shots per serie, 6 and 12 give true and 0 gives false. getMaxShotsInSerie() must
        // be nonzero, or the modulo throws ArithmeticException.
        if ((nShots > 0) &&
            (((nShots % getMaxShotsInSerie()) == 0))) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public long dbStore(DbHelper dbHelper) {
        Preconditions.unsupported();
        return -1;
    }


    @Override
    @NonNull
    protected String dbTable() {
        return "matchview";
    }


    @NonNull
    public String getBowSetupName() {
        return bowSetupName;
    }


    @NonNull
    public BowType getBowType() {
        return bowType;
    }


    public double getDistanceM() {
        return distanceM;
    }


    public long getFirstPlotSecs() {
        return firstPlotSecs;
    }


    public long getLastPlotSecs() {
        return lastPlotSecs;
    }


    public MatchProgress getProgress() {
        return progress;
    }


    public int getScore() {
        return score;
    }


    public double getStdDev() {
        // Both axes must be positive; otherwise -1 is returned. For example, 4 and 6 average to 5.
        if ((stdDevX > 0) && (stdDevY > 0)) {
            return (stdDevX + stdDevY)/2;
        } else {
            return -1;
        }
    }


    public int getNTags() { return nTags; }


    /** Return number of shots in match
     *
     * @return number of shots
     */
    public int getNShots() { return nShots; }


    /** Get arrow diameter used in the match */
    public LengthMetric getArrowDiam() {
        return diameter;
    }


    /** Return number of plots in match
     *
     * @return number of plots that are in the match
     */
    public int getNPlots() { return nPlots; }
}
