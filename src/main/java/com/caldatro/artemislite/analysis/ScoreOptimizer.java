/*
 * Searches for a shift of the shot positions that raises a match's total score, for use as a sight
 * correction. The constructor loads the match, its bow setup and its sight, opens a cursor over
 * the match's shots, and becomes ready only if at least one shot has a position. Each
 * doIteration() call runs a line search along x and then along y, starting from the best shift so
 * far and re-scoring every shot through computeScore(). finish() closes the cursor that stays open
 * across iterations.
 */
package com.caldatro.artemislite.analysis;

import android.database.Cursor;
import android.graphics.PointF;

import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.Target;

import util.Preconditions;

/**
 * Find the correction to apply to the sight to maximize score.
 */
@SuppressWarnings({"SpellCheckingInspection", "unused", "WeakerAccess"})
public class ScoreOptimizer {

    private static final String TAG = "ScoreOptimizer";
    private static final boolean LOCAL_LOGV = false;

    // Set once in the constructor; FINISHED makes doIteration() do nothing.
    private enum State {
        READY_FOR_ITERATION,
        FINISHED
    }

    private final long matchId;
    private MatchX matchX;
    private Target target;
    private BowType bowType;
    private BowSetup bowSetup;
    private Sight sight;
    private final int refScore;
    // Starts at the reference score and is replaced at the end of each doIteration().
    private int maxScore;
    // Best shift so far, in the same coordinates as shot positions; each iteration continues from
    // it.
    private final PointF vecMaxScore = new PointF();
    private final State state;
    // Shot cursor reused and rewound by every computeScore() call until finish().
    private Cursor cursor;

    /**
     * Constructor.
     *
     * @param dbHelper DB helper
     * @param matchId match ID
     * @param refScore actual achieved score
	 */
    public ScoreOptimizer(DbHelper dbHelper, long matchId, int refScore) {

        Preconditions.checkNotNull(dbHelper);
        Preconditions.checkArgument(matchId != -1);

        this.matchId = matchId;
        this.matchX = null;
        this.target = null;
        // These defaults remain if a lookup below fails, so getters may return null and bowType
        // may stay NONE.
        this.bowType = BowType.NONE;
        this.bowSetup = null;
        this.sight = null;
        this.refScore = refScore;
        maxScore = refScore;
        this.cursor = null;

        // setup Score Optimizer
        Cursor matchCursor = dbHelper.rawQuery("SELECT * FROM matchview WHERE _id=" + matchId, null);
        // A missing or empty lookup marks the optimizer FINISHED and ends construction, leaving
        // every later field at its default.
        if (matchCursor == null) {
            state = State.FINISHED;
            return;
        }
        if (!matchCursor.moveToFirst()) {
            state = State.FINISHED;
            matchCursor.close();
            return;
        }
        matchX = new MatchX();
        matchX.dbRetrieve(matchCursor);
        matchCursor.close();

        target = new Target(matchX.getFaceType(), matchX.getDistance().get(),
                matchX.getDistance().getUnits());

        // bow type
        bowType = matchX.getBowType();

        // bow setup
        Cursor bowSetupCursor = dbHelper.rawQuery("SELECT * FROM bowsetup WHERE _id=" + matchX.getBowSetupId(), null);
        if (bowSetupCursor == null) {
            state = State.FINISHED;
            return;
        }
        if (!bowSetupCursor.moveToFirst()) {
            state = State.FINISHED;
            bowSetupCursor.close();
            return;
        }
        bowSetup = new BowSetup();
        bowSetup.dbRetrieve(bowSetupCursor);
        bowSetupCursor.close();

        // Sight
        Cursor sightCursor = dbHelper.rawQuery("SELECT * FROM sight WHERE _id=" + bowSetup.getSightId(), null);
        if (sightCursor == null) {
            state = State.FINISHED;
            return;
        }
        if (!sightCursor.moveToFirst()) {
            state = State.FINISHED;
            sightCursor.close();
            return;
        }
        sight = new Sight();
        sight.dbRetrieve(sightCursor);
        sightCursor.close();

        // try and get shots that have a position
        boolean valid = false;
        // One Shot object is reused for every row, and the scan stops at the first shot that has a
        // position. Where the cursor is left does not matter, because computeScore() rewinds it.
        cursor = dbHelper.rawQuery("SELECT * FROM shot WHERE match_id=" + matchId, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                Shot shot = new Shot();
                while (true) {
                    shot.dbRetrieve(cursor);
                    if (shot.getPos() != null) {
                        valid = true;
                        break; // found at least one shot with position -- this is good enough
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        }

        if (valid) {
            state = State.READY_FOR_ITERATION;
        } else {
            state = State.FINISHED;
        }
    }

    /**
     * Loop through all shots and compute score.
     *
     * @param delta delta applied
     * @return total score for shots
     */
    private int computeScore(PointF delta) {
        // Without a target, without a shot cursor, or with no shot rows, the score is 0.
        if (target == null) {
            return 0;
        }
        if (cursor == null) {
            return 0;
        }

        int retval = 0;

        if (!cursor.moveToFirst()) {
            return 0;
        }

        Face face = target.getFace();
        double parkDistance = target.getParkDistance();

        Shot shot = new Shot();
        PointF p = new PointF();
        do {
            shot.dbRetrieve(cursor);

            // get value
            int value;
            // A shot with no position keeps its stored value for every shift. A positioned shot is
            // moved by delta and re-scored with a radius of park distance times its relative
            // diameter.
            if (shot.getPos() == null) {
                value = shot.getValue();
            } else {
                p.set(shot.getPos().x + delta.x, shot.getPos().y + delta.y);
                // recompute the value based on the new position
                double radius = parkDistance * shot.getRelDiam();
                value = face.getValueForPosition(p, bowType, parkDistance, radius);
            }

            // add value
            retval += value;

        } while (cursor.moveToNext());

        return retval;
    }

    /**
     * Perform an iteration and try to maximize the score.
     */
    public void doIteration() {
        if (state != State.READY_FOR_ITERATION) {
            return;
        }

        // compute current score
        PointF p = new PointF();
        // The baseline is the score at the current best shift; on the first call that shift is
        // (0,0), which means the shots are unshifted.
        int curScore = computeScore(vecMaxScore);

        // scan X
        float stepSize = 2.f;
        int iter = 0;
        // A step that does not lower the score is taken and kept; otherwise the step is halved and
        // reversed. For example, a rejected 2 gives -1, then 0.5, then -0.25, and after fifteen
        // rejections |step| is 2/32768, about 6.1e-5, which ends the scan. Ties are accepted, so
        // on a flat region the point keeps moving until the limit of 100 tries.
        do {
            p.set(vecMaxScore.x + stepSize, vecMaxScore.y);
            int score = computeScore(p);
            if (score >= curScore) {
                curScore = score;
                vecMaxScore.set(vecMaxScore.x + stepSize, vecMaxScore.y);
            } else {
                stepSize /= -2.f;
            }

        } while ((++iter < 100) && (Math.abs(stepSize) > 1e-4f));

        // scan Y
        stepSize = 2.f;
        iter = 0;
        // The same search runs along y, starting from the x result and its score.
        do {
            p.set(vecMaxScore.x, vecMaxScore.y + stepSize);
            int score = computeScore(p);
            if (score >= curScore) {
                curScore = score;
                vecMaxScore.set(vecMaxScore.x, vecMaxScore.y + stepSize);
            } else {
                stepSize /= -2.f;
            }

        } while ((++iter < 100) && (Math.abs(stepSize) > 1e-4f));
        // Only non-decreasing steps are taken, so this is at least the score at the start of this
        // call.
        maxScore = curScore;
    }

    public void finish() {
        // Nulling the cursor makes a repeated finish() do nothing and makes later computeScore()
        // calls return 0.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    /** Get the reference score. */
    public int getReferenceScore() {
        return refScore;
    }

    /** Retrieve move vector. */
    public PointF getMoveVector() {
        if (target == null) {
            return null;
        }
        // Scales both shift components by the park distance. Returns null when the match could not
        // be loaded.
        return new PointF((float) (target.getParkDistance() * vecMaxScore.x),
                (float) (target.getParkDistance() * vecMaxScore.y));
    }

    /** Get MatchX. */
    public MatchX getMatchX() {
        return matchX;
    }

    /** Get Target. */
    public Target getTarget() {
        return target;
    }

    /** Get BowType. */
    public BowType getBowType() {
        return bowType;
    }

    /** Get BowSetup. */
    public BowSetup getBowSetup() {
        return bowSetup;
    }

    /** Get Sight. */
    public Sight getSight() {
        return sight;
    }

    /** Get maximum possible score using this translation vector. */
    public int getMaxScore() {
        return maxScore;
    }

    public long getMatchId() {
        return matchId;
    }
}
