package com.caldatro.artemislite.archerskilllevel;

import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceType;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Converts between archer skill level and expected score. There is one instance per bow type and
 * arrow radius. Each instance caches per-arrow average scores by level, face type and distance.
 */
public class ArcherSkillLevelComputer {
    private static final String TAG = ArcherSkillLevelComputer.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * Accuracy of the score for the optimization process
     */
    private static final double SCORE_ACCURACY = 0.2;

    /**
     * Maximal number of iterations in an optimization step
     */
    private static final int MAX_ITER = 100;

    /**
     * Cache of accuracy scores.
     */
    private final ArrayList<MapEntry> mCache = new ArrayList<>();
    /*
     * List of instances
     */
    private static final ArrayList<ArcherSkillLevelComputer> sInstances = new ArrayList<>();
    private final BowType mBowType;
    private final double mArrowRadius;

    /**
     * One cached result. The score is stored per arrow so it can be scaled to any arrow count.
     */
    private static class MapEntry {
        double lvl;
        double avg_arrowscore;
        double dist_m;
        FaceType faceType;
    }

    /**
     * Constructor.
     * Private since this is a singleton.
     *
     * @param bowType type of bow.
     * @param arrowRadius radius of arrow (m).
     */
    private ArcherSkillLevelComputer(BowType bowType,
                                    double arrowRadius) {
        mBowType = bowType;
        mArrowRadius = arrowRadius;
    }


    /**
     * Find cache entry.
     *
     * @param lvl asl level.
     * @param faceType type of face.
     * @param dist_m distance to face (m).
     * @return cache entry, or null.
     */
    private MapEntry find(double lvl,
                          FaceType faceType,
                          double dist_m) {
        //	Look for a match in the cache
        for (MapEntry e : mCache) {
            // Face type must match exactly, distance within 0.5 m and level within 0.1. A request
            // for level 45.05 at 70.3 m reuses an entry for 45.0 at 70 m.
            if (faceType == e.faceType
            && Math.abs(dist_m - e.dist_m) < 0.5
            && Math.abs(lvl - e.lvl) <= 0.1) {
                return e;
            }
        }

        return null;	// nothing found.
    }

    /**
     * Static factory class for the singleton instances.
     *
     * @param bowType type of bow.
     * @param arrowRadius radius of arrow (m).
     * @return unique instance for the given bow and arrow.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static synchronized ArcherSkillLevelComputer getInstance(BowType bowType, double arrowRadius) {
        ArcherSkillLevelComputer computer = null;

        for (ArcherSkillLevelComputer it : sInstances) {
            // Radii closer than 0.1 share one instance and its cache. For example, 0.003 and 0.004
            // both get whichever was created first.
            if (it.mBowType == bowType && Math.abs(arrowRadius - it.mArrowRadius) < 0.1) {
                computer = it;
                break;
            }
        }

        if (computer == null) {
            computer= new ArcherSkillLevelComputer(bowType, arrowRadius);
            sInstances.add(computer);
        }

        return computer;
    }

    /*
     * Compute the ASL (archer skill level) for a given score.
     */
    public double getASL(int score, FaceType faceType, double dist_m, int nArrows) {
        // A hit means some cached per-arrow score, scaled to nArrows and rounded, equals this
        // score. Its level is returned without searching.
        MapEntry e = find(score, nArrows, faceType, dist_m);
        if (e != null) return e.lvl;

        // The search starts at level 0 with step 10. W shrinks as lvl grows, so curscore is
        // expected to rise with lvl.
        double lvl   = 0;           // current guess
        double delta = 10;          // step
        double aim   = 1.0 * score; // score we are aiming for

        // Runs MAX_ITER + 2 = 102 times, since iter goes from 0 to 101 inclusive.
        for (int iter = 0; iter <= MAX_ITER + 1; ++iter) {
            double curscore = nArrows * computeArrowScore(lvl, faceType, dist_m);
            if (Math.abs(curscore - aim) < SCORE_ACCURACY) {
                e = new MapEntry();
                e.lvl = lvl;
                e.dist_m = dist_m;
                e.faceType = faceType;
                // Stores aim / nArrows rather than the computed score. Scaling it back by the same
                // nArrows then rounds to exactly this score on the next lookup.
                e.avg_arrowscore = (aim / nArrows);
                mCache.add(e);
                return lvl;
            }
            // When a step passes the aim, the direction reverses and the step halves, so the level
            // closes in on the aim.
            if ((curscore > aim && delta > 0) || (curscore < aim && delta < 0))
                delta = -delta / 2;
            lvl += delta;
        }
        // Failures are not cached, so the same score is searched again on the next call.
        return -1; // failed to converge
    }

    /**
     * Compute the expected score given a certain Archer Skill Level for a
     * given number of arrows.
     *
     * @param lvl		the Archer Skill Level
     * @param faceType	the type of face
     * @param dist_m	the distance to the face
     * @param nArrows	the number of arrows to aim
     *
     * @return rounded score
     */
    public int getScore(double lvl, FaceType faceType, double dist_m, int nArrows) {
        MapEntry e = find(lvl, faceType, dist_m);

        if (e != null)
            return (int) Math.round(e.avg_arrowscore * nArrows);

        double arrowScore = computeArrowScore(lvl, faceType, dist_m);

        e = new MapEntry();
        e.lvl = lvl;
        e.dist_m = dist_m;
        e.faceType = faceType;
        e.avg_arrowscore = arrowScore;
        mCache.add(e);
        return (int) Math.round(nArrows * arrowScore);
    }


    /**
     * Cached variant of the getScore function
     *
     * @param score expected score
     * @param faceType face type
     * @param dist_m distance to the face
     * @param nArrows number of arrows
     * @return cached map entry, or null
     */
    private MapEntry find(int score, int nArrows, FaceType faceType, double dist_m) {
        //	Look for a match in the cache
        for (MapEntry e : mCache) {
            int s = (int) Math.round(e.avg_arrowscore * nArrows);
            if (faceType == e.faceType
                    && s == score
                    && Math.abs(dist_m - e.dist_m) < 0.5) {
                return e;
            }
        }

        return null;	// nothing found.
    }

    /**
     * Compute score for a single arrow.
     *
     * @param lvl ASL level.
     * @param faceType type of face.
     * @param dist_m distance to face (m).
     * @return expected score.
     */
    private double computeArrowScore(double lvl,
                                     FaceType faceType,
                                     double dist_m) {
        // Hits are modelled as a 2-D normal spread of width W, so P(within r) = 1 - exp(-r² /
        // 2W²). At r = W this is about 0.393.
        Face face = Face.createFace(faceType);
        double score = 0;
        double W = computeW(dist_m, lvl);
        int N = face.getNRings(mBowType);

        // Each ring adds its value times the probability of landing between it and the next inner
        // ring. Ring 0 uses the whole disc. Hits outside the outermost ring add nothing.
        for (int n = 0; n < N; ++n) {
            double P2;
            if (n == 0) {
                // The arrow radius widens every ring, so a shaft touching the line counts for the
                // ring.
                P2 = 1 - Math.exp(-0.5 * ((face.getRingRadius(mBowType, n) + mArrowRadius) / W) * ((face.getRingRadius(mBowType, n) + mArrowRadius) / W));
                score += P2 * face.getRingValue(mBowType, n);
            } else {
                P2 = 1 - Math.exp(-0.5 * ((face.getRingRadius(mBowType, n) + mArrowRadius) / W) * ((face.getRingRadius(mBowType, n) + mArrowRadius) / W));
                double P1 = 1 - Math.exp(-0.5 * ((face.getRingRadius(mBowType, n - 1) + mArrowRadius) / W) * ((face.getRingRadius(mBowType, n - 1) + mArrowRadius) / W));
                score += (P2 - P1) * face.getRingValue(mBowType, n);
            }
        }
        return score;
    }

    /**
     * Compute W for the given distance and level.
     *
     * @param dist_m distance to the face(m).
     * @param lvl asl level.
     * @return W.
     */
    private double computeW(double dist_m, double lvl) {
        double parkDistance = getParkDistance(dist_m);
        // At lvl 0 the factor is e^2.57, about 13.07. At lvl 100 it is e^-0.13, about 0.878. Each
        // level narrows W by roughly 2.7 %.
        return parkDistance * Math.exp(-0.027 * lvl  + 2.57);
    }

    /**
     * Compute the parkdistance.
     * @param dist_m distance to face (m).
     * @return park-distance.
     */
    public static double getParkDistance(double dist_m) {
        // Equals the real distance at 50 m (40.75 + 9.25). At 90 m it gives about 103.3, and at 18
        // m about 15.9.
        return 0.815 * dist_m + 0.185 * dist_m * dist_m /50;
    }

}
