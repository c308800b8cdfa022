package com.caldatro.artemislite.target;

import android.content.res.Resources;
import android.graphics.PointF;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

import java.util.ArrayList;

import util.Preconditions;

/**
 * Base for all target faces. faceRings is ordered from the innermost ring (index 0) outward, with
 * growing radii. Every lookup below takes the first ring whose radius reaches the arrow, so an
 * unsorted list gives wrong scores. Radii share units with scale times position length and with
 * the arrow diameter.
 */
public abstract class Face {
    private final static boolean LOCAL_LOGV = false;
    private final static String TAG = "Face";
    public final static double LINER_DISTANCE = 4;
    protected int id; // drawable resource ID
    protected final ArrayList<FaceRing> faceRings = new ArrayList<>();
    protected float scale;
    protected int thumbID; // drawable resource ID
    protected FaceType type;

    /**
     * When false, canScoreHigher and canScoreLower always return false. The distance methods then
     * return Double.MAX_VALUE and the position methods return null.
     */
    protected boolean withLiners = true;

    // set in bitmap
    protected int bitmapWidth = 1600;
    protected int bitmapHeight = 1600;
    /**
     * The defaults place the center at half of the 1600 by 1600 bitmap.
     */
    protected int bitmapCenterX = 800;
    protected int bitmapCenterY = 800;

    protected Face() {
    }

    /**
     * Maps each FaceType to a new Face object; every call builds a fresh instance. In the IBO and
     * ASA 3D cases the first argument is 1 for LEFT and 2 for RIGHT, and the second is 1, 2 or 3
     * for LARGE, MEDIUM or SMALL.
     */
    public static Face createFace(FaceType type) {
        switch (type) {
            case WA_FIELD_80CM:
                return new WorldArcheryField80cmFace();
            case WA_FIELD_60CM:
                return new WorldArcheryField60cmFace();
            case WA_FIELD_40CM:
                return new WorldArcheryField40cmFace();
            case WA_FIELD_20CM:
                return new WorldArcheryField20cmFace();
            case WA_TARGET_122CM_10RINGS:
                return new WorldArcheryTarget122cm10RingsFace();
            case WA_TARGET_100CM_10RINGS:
                return new WorldArcheryTarget100cm10RingsFace();
            case WA_TARGET_80CM_10RINGS:
                return new WorldArcheryTarget80cm10RingsFace();
            case WA_TARGET_80CM_5RINGS:
                return new WorldArcheryTarget80cm5RingsFace();
            case WA_TARGET_80CM_6RINGS:
                return new WorldArcheryTarget80cm6RingsFace();
            case WA_TARGET_60CM_10RINGS:
                return new WorldArcheryTarget60cm10RingsFace();
            case WA_TARGET_60CM_5RINGS:
                return new WorldArcheryTarget60cm5RingsFace();
            case WA_TARGET_40CM_10RINGS:
                return new WorldArcheryTarget40cm10RingsFace();
            case WA_TARGET_40CM_5RINGS:
                return new WorldArcheryTarget40cm5RingsFace();
            case WA_TARGET_40CM_5RINGS_COMPOUND:
                return new WorldArcheryTarget40cm5RingsCompoundFace();
            case WA_TARGET_40CM_5RINGS_RECURVE:
                return new WorldArcheryTarget40cm5RingsRecurveFace();
            case WA_TARGET_40CM_5RINGSXIS11:
                return new WorldArcheryTarget40cm5RingsXis11Face();
            case WA_TARGET_40CM_10RINGSXIS11:
                return new WorldArcheryTarget40cm10RingsXIs11Face();
            case VEGAS_TARGET_40CM_5RINGS:
                return new VegasTarget40cm5RingsFace();
            case VEGAS_TARGET_40CM_10RINGS:
                return new VegasTarget40cm10RingsFace();
            case GNAS_PORTSMOUTH:
                return new GNASPortsmouth60cm10RingsFace();
            case GNAS_IMPERIAL_122CM:
                return new GNASImperial122cm10RingsFace();
            case GNAS_WORCESTER:
                return new GNASWorcesterFace();
            case GNAS_WORCESTER_X:
                return new GNASWorcesterXFace();
            case IFAA_HUNTER_20CM:
                return new IFAA20cmHunterFace();
            case IFAA_HUNTER_35CM:
                return new IFAA35cmHunterFace();
            case IFAA_HUNTER_50CM:
                return new IFAA50cmHunterFace();
            case IFAA_HUNTER_65CM:
                return new IFAA65cmHunterFace();
            case IFAA_FIELD_20CM:
                return new IFAA20cmFieldFace();
            case IFAA_FIELD_35CM:
                return new IFAA35cmFieldFace();
            case IFAA_FIELD_50CM:
                return new IFAA50cmFieldFace();
            case IFAA_FIELD_65CM:
                return new IFAA65cmFieldFace();
            case IFAA_INDOOR:
                return new IFAAIndoor40cm5RingsFace();
            case IFAA_INDOOR_5SPOT:
                return new IFAAIndoor40cm2RingsFace();
            case NFAA_92CM_10RINGS:
                return new NFAA92cm10RingsFace();
            case KOA_40CM_5RINGS:
                return new KOA40cm5RingsFace();
            case BEURSAULT:
                return new BeursaultFace();
            case BEITER_HITMISS_60MM:
                return new BeiterHitMiss60mmFace();
            case BEITER_HITMISS_40MM:
                return new BeiterHitMiss40mmFace();
            case BEITER_HITMISS_20MM:
                return new BeiterHitMiss20mmFace();
            case IAU_25CMFULLRING:
                return new IAU25cmFullRing();
            case IAU_25CMFULLRING_INSIDESCORING:
                return new IAU25cmFullRingInsideScoring();
            case IAU_25CM5RING:
                return new IAU25cm5Ring();
            case IAU_25CM5RING_INSIDESCORING:
                return new IAU25cm5RingInsideScoring();
            case IAU_40CMREDUCEDRING:
                return new IAU40cmReducedRing();
            case IAU_60CMFULLRING:
                return new IAU60cmFullRing();
            case NONE:
                return new BlankBale();
            case IBO_3D_LARGE_LEFT:
                return new IBO3DFace(1, 1);
            case IBO_3D_LARGE_RIGHT:
                return new IBO3DFace(2, 1);
            case IBO_3D_MEDIUM_LEFT:
                return new IBO3DFace(1, 2);
            case IBO_3D_MEDIUM_RIGHT:
                return new IBO3DFace(2, 2);
            case IBO_3D_SMALL_LEFT:
                return new IBO3DFace(1, 3);
            case IBO_3D_SMALL_RIGHT:
                return new IBO3DFace(2, 3);
            case ASA_3D_LARGE_LEFT:
                return new ASA3DFace(1, 1);
            case ASA_3D_LARGE_RIGHT:
                return new ASA3DFace(2, 1);
            case ASA_3D_MEDIUM_LEFT:
                return new ASA3DFace(1, 2);
            case ASA_3D_MEDIUM_RIGHT:
                return new ASA3DFace(2, 2);
            case ASA_3D_SMALL_LEFT:
                return new ASA3DFace(1, 3);
            case ASA_3D_SMALL_RIGHT:
                return new ASA3DFace(2, 3);
            case REFERENCE_AXIS:
                return new ReferenceAxisFace();
            case WA_TARGET_122CM_10RINGS_10M:
                return new WorldArcheryTarget122cm10RingsRed10mFace();
            case WA_TARGET_80CM_6RINGS_10M:
                return new WorldArcheryTarget80cm6RingsReduced10mFace();
            case NHB_HOUT:
                return new NHBHoutFace();
        }
        // Reached only for a FaceType without a case above; null is returned if fail() returns.
        Preconditions.fail();
        return null;
    }

    /**
     * Checks whether an arrow can score higher.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param scale,         the current display scale
     * @param arrowDiameter, the diameter of the arrow
     * @return whether an arrow hit can score higher
     */
    public boolean canScoreHigher(
            PointF position,
            BowType bow,
            double scale,
            double arrowDiameter) {
        // True only when the arrow's inner edge lies beyond the innermost radius, so a ring
        // further in exists. An edge exactly on that radius already counts as the innermost ring.
        if (!withLiners)
            return false;
        final ArrayList<FaceRing> rings = getFaceRings(bow);

        if (rings.size() == 0)
            return false;

        final double d = rings.get(0).getRadius();
        final double L = computeArrowInnerEdgeToCenterDistance(
                position,
                scale,
                arrowDiameter);

        return L > d;
    }

    /**
     * Checks whether an arrow can score lower.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param scale          the current scale of the display
     * @param arrowDiameter, the diameter of the arrow
     * @return whether an arrow can score lower
     */
    public boolean canScoreLower(
            PointF position,
            BowType bow,
            double scale,
            double arrowDiameter) {
        // True while the inner edge is within the outermost radius, that is while the arrow still
        // scores; a miss cannot score lower.
        if (!withLiners)
            return false;
        final ArrayList<FaceRing> rings = getFaceRings(bow);

        if (rings.size() == 0)
            return false;

        final double d = rings.get(rings.size() - 1).getRadius();
        final double L = computeArrowInnerEdgeToCenterDistance(
                position,
                scale,
                arrowDiameter);

        return L <= d;
    }

    /**
     * Returns the distance from a given position to higher scoring ring.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param scale,         the current scale of the display
     * @param arrowDiameter, the diameter of the arrow
     * @return the distance between the top of the arrow and the edge of the next high scoring ring
     */
    public double distanceToHigherScoringRing(
            PointF position,
            BowType bow,
            double scale,
            double arrowDiameter) {
        // Returns how far the inner edge must move toward the center to reach the next inner ring,
        // in scaled units. Example: rings of radius 10 and 20 with the inner edge at 15 give 5.
        if (!canScoreHigher(position, bow, scale, arrowDiameter))
            return Double.MAX_VALUE;

        final ArrayList<FaceRing> rings = getFaceRings(bow);
        double a = 0;
        for (int i = 1; i < rings.size(); i++) {
            final double u = rings.get(i).getRadius();
            final double l = rings.get(i - 1).getRadius();
            // Recomputed on each pass, but the value does not depend on i.
            a = computeArrowInnerEdgeToCenterDistance(position, scale, arrowDiameter);

            if (a > l && a <= u)
                return a - l;
        }
        // The inner edge lies beyond the outermost ring, so this is the distance back to the face
        // edge.
        return a - rings.get(rings.size() - 1).getRadius();
    }

    /**
     * Returns the distance from a given position to lower scoring ring.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param scale,         the current scale of the display
     * @param arrowDiameter, the diameter of the arrow
     * @return the distance between the top of the arrow and the edge of the next lower scoring ring
     */
    public double distanceToLowerScoringRing(
            PointF position,
            BowType bow,
            double scale,
            double arrowDiameter) {
        // Returns how far the inner edge must move outward to leave its current ring. Example:
        // rings of radius 10 and 20 with the edge at 15 give 5. The outermost ring is included
        // in the loop, so an arrow there gets the distance to the face edge.
        if (!canScoreLower(position, bow, scale, arrowDiameter))
            return Double.MAX_VALUE;

        final ArrayList<FaceRing> rings = getFaceRings(bow);
        for (int i = 0; i < rings.size(); i++) {
            final double u = rings.get(i).getRadius();
            final double a = computeArrowInnerEdgeToCenterDistance(position, scale, arrowDiameter);

            if (i > 0) { // any ring in-between
                final double l = rings.get(i - 1).getRadius();
                if (a > l && a <= u)
                    return u - a;
            } else { // most inner ring
                if (a < u)
                    return u - a;
            }
        }
        return 0;
    }

    /**
     * Returns the decimal value for a position.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param scale,         the current scale of the display
     * @param arrowDiameter, the diameter of the arrow
     * @return the scoring value of the face area
     */
    public double getDecimalValueForPosition(
            PointF position,
            BowType bow,
            double scale,
            double arrowDiameter) {
        // Adds to the ring value the fraction of the ring width between the inner edge and the
        // ring's outer radius. Example: value 9, radii 10 and 20, L 15 gives 9 + 5/10 = 9.5. In an
        // innermost ring of value 10 and radius 10, L 5 gives 10.5 and L 0 gives 11. A miss
        // returns 0.
        double v = 0;
        final double L = computeArrowInnerEdgeToCenterDistance(
                position,
                scale,
                arrowDiameter);
        final ArrayList<FaceRing> rings = getFaceRings(bow);
        for (int i = 0; i < rings.size(); i++) {
            final double u = rings.get(i).getRadius();
            if (L <= u) {
                if (i == 0) { // most inner ring
                    v = (double) rings.get(i).getValue() + (u - L) / u;
                } else { // any ring in-between
                    v = (double) rings.get(i).getValue() + (u - L) / (u - rings.get(i - 1).getRadius());
                }
                break;
            }
        }
        return v;
    }

    /**
     * Computes a position in the higher scoring ring based on arrow position.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param scale,         the current scale of the display
     * @param arrowDiameter, the diameter of the arrow
     * @return a position in the higher scoring ring, relative to the center of the face
     */
    public PointF getHigherScoringPosition(
            PointF position,
            BowType bow,
            double scale,
            double arrowDiameter) {
        if (!canScoreHigher(position, bow, scale, arrowDiameter))
            return null;

        final double D = distanceToHigherScoringRing(position, bow, scale, arrowDiameter);
        // Converts the scaled distance back to position units. The extra 0.5 scaled units put the
        // point past the ring line, not on it. Example: D 3 at scale 2 gives r 1.75.
        final double r = (D + 0.5) / scale;
        // Keeps the angle from the center and shortens the length by r, moving the point straight
        // inward.
        final double a = Math.atan2(position.y, position.x);
        double p = position.length();
        return new PointF((float) (Math.cos(a) * (p - r)), (float) (Math.sin(a) * (p - r)));
    }

    /**
     * Computes a position in the next lower scoring ring based on arrow position.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param scale,         the current scale of the display
     * @param arrowDiameter, the diameter of the arrow
     * @return a position in the lower scoring ring, relative to the center of the face
     */
    public PointF getLowerScoringPosition(
            PointF position,
            BowType bow,
            double scale,
            double arrowDiameter) {
        if (!canScoreLower(position, bow, scale, arrowDiameter))
            return null;

        final double D = distanceToLowerScoringRing(position, bow, scale, arrowDiameter);
        // Same conversion and margin as the higher-scoring case; the length is increased by r,
        // moving the point outward.
        final double r = (D + 0.5) / scale;
        final double a = Math.atan2(position.y, position.x);
        double p = position.length();
        return new PointF((float) (Math.cos(a) * (p + r)), (float) (Math.sin(a) * (p + r)));
    }

    /**
     * Get maximum scoring value for this Face
     *
     * @param bow, the equipment type of the archer
     * @return the maximum (innermost) value
     */
    public int getMaxRingValue(BowType bow) {
        final ArrayList<FaceRing> rings = getFaceRings(bow);
        // An empty ring list yields 0 instead of throwing.
        if (rings.size() == 0)
            return 0;

        return rings.get(0).getValue();
    }

    /**
     * Returns a notation for a given position.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param scale,         the current scale of the display
     * @param arrowDiameter, the diameter of the arrow
     * @return the notation of the face corresponding to the position
     */
    public String getNotationForPosition(
            PointF position,
            BowType bow,
            double scale,
            double arrowDiameter) {
        final double L = computeArrowInnerEdgeToCenterDistance(
                position,
                scale,
                arrowDiameter);
        final ArrayList<FaceRing> rings = getFaceRings(bow);

        // With no rings every position is a miss.
        if (rings.size() == 0)
            return "M";

        switch (bow) {
            case RECURVE:
            case COMPOUND:
                for (FaceRing r : rings) {
                    if (L <= r.getRadius()) {
                        return r.getNotation();
                    }
                }
                return "M"; // not on target
            case WCSA_TARGET_CROSSBOW:
            case WCSA_SPORTING_CROSSBOW:
            case IAU_FIELD_CROSSBOW:
                // For these crossbow types, an arrow whose outer edge lies wholly inside the
                // innermost ring gets that ring's notation in parentheses. Otherwise the ring is
                // picked by the inner edge, as for bows.
                if (computeArrowOuterEdgeToCenterDistance(
                        position,
                        scale,
                        arrowDiameter) < rings.get(0).getRadius())
                    return "(" + rings.get(0).getNotation() + ")";
                for (FaceRing r : rings) {
                    if (L <= r.getRadius()) {
                        return r.getNotation();
                    }
                }
                return "M"; // not on target
            // Bow types not listed always get the miss notation.
            default:
                return "M";
        }
    }

    /**
     * Returns the radius for given ring index.
     *
     * @param bow,       the equipment type of the archer
     * @param ringIndex, the index of the face ring
     * @return the radius of the face ring. Note that the inner most ring has index 0.
     */
    public double getRingRadius(BowType bow, int ringIndex) {
        final ArrayList<FaceRing> rings = getFaceRings(bow);
        // An index outside the ring list returns Double.MAX_VALUE instead of throwing.
        if ((ringIndex >= 0) && (ringIndex < rings.size()))
            return rings.get(ringIndex).getRadius();
        return Double.MAX_VALUE;
    }

    /**
     * Returns ring value of the ring with <code>ringIndex</code>.
     * Note that we have <code>ringIndex = 0</code> for the most inner ring and
     * <code>ringIndex = n - 1</code> ring for the most outer ring.
     *
     * @param bow,       the equipment type of the archer
     * @param ringIndex, the index of the face ring
     * @return the value of the face ring
     */
    public int getRingValue(BowType bow, int ringIndex) {
        final ArrayList<FaceRing> rings = getFaceRings(bow);
        // An index outside the ring list returns 0.
        if ((ringIndex >= 0) && (ringIndex < rings.size()))
            return rings.get(ringIndex).getValue();
        return 0;
    }

    /**
     * Returns the scoring value of face area for a position.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param scale,         the current scale of the display
     * @param arrowDiameter, the diameter of the arrow
     * @return the scoring value of the face area
     */
    public int getValueForPosition(
            PointF position,
            BowType bow,
            double scale,
            double arrowDiameter) {
        // The inner edge is what counts, so an arrow cutting a line scores the ring inside it. A
        // miss scores 0.
        int v = 0;
        final double L = computeArrowInnerEdgeToCenterDistance(
                position,
                scale,
                arrowDiameter);
        final ArrayList<FaceRing> rings = getFaceRings(bow);
        for (FaceRing r : rings) {
            if (L <= r.getRadius()) {
                v = r.getValue();
                break;
            }
        }
        return v;
    }

    /**
     * Distance from the face center to the nearest arrow edge: scale times position length minus
     * half the diameter d. It is clamped at 0 once the arrow covers the center. Example: length
     * 50, scale 2 and d 8 give 96.
     */
    public double computeArrowInnerEdgeToCenterDistance(
            PointF p,
            double scale,
            double d) {
        return Math.max(scale * p.length() - d / 2, 0);
    }

    /**
     * Distance to the arrow edge farthest from the center; the same numbers give 100 + 4 = 104.
     */
    public double computeArrowOuterEdgeToCenterDistance(
            PointF p,
            double scale,
            double d) {
        return Math.max(scale * p.length() + d / 2, 0);
    }

    /**
     * Returns the scoring value of face area for a position.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param arrowDiameter, the diameter of the arrow
     * @return the scoring value of the face area
     */
    public int getValueForPosition(
            PointF position,
            BowType bow,
            double arrowDiameter) {
        // Same lookup as the scaled overload, with the position length taken as already in ring
        // units.
        int v = 0;
        final double L = computeArrowInnerEdgeToCenterDistance(
                position,
                arrowDiameter);
        final ArrayList<FaceRing> rings = getFaceRings(bow);
        for (FaceRing r : rings) {
            if (L <= r.getRadius()) {
                v = r.getValue();
                break;
            }
        }
        return v;
    }

    /**
     * Scale-free variant: length 50 and d 8 give 46.
     */
    public double computeArrowInnerEdgeToCenterDistance(
            PointF p,
            double d) {
        return Math.max(p.length() - d / 2, 0);
    }

    public double computeArrowOuterEdgeToCenterDistance(
            PointF p,
            double d) {
        return Math.max(p.length() + d / 2, 0);
    }

    /**
     * Returns a notation for a given position.
     *
     * @param position,      the position of an arrow
     * @param bow,           the equipment type the archer is using
     * @param arrowDiameter, the diameter of the arrow
     * @return the notation corresponding to the position
     */
    public String getNotationForPosition(
            PointF position,
            BowType bow,
            double arrowDiameter) {
        // Scale-free counterpart of the notation lookup above; bow types not listed fall through
        // to the miss notation.
        final double L = computeArrowInnerEdgeToCenterDistance(
                position,
                arrowDiameter);
        final ArrayList<FaceRing> rings = getFaceRings(bow);

        if (rings.size() == 0)
            return "M";

        switch (bow) {
            case RECURVE:
            case COMPOUND:
                for (FaceRing r : rings) {
                    if (L <= r.getRadius()) {
                        return r.getNotation();
                    }
                }
                return "M"; // not on target
            case WCSA_TARGET_CROSSBOW:
            case WCSA_SPORTING_CROSSBOW:
            case IAU_FIELD_CROSSBOW:
                if (computeArrowOuterEdgeToCenterDistance(
                        position,
                        arrowDiameter) < rings.get(0).getRadius())
                    return "(" + rings.get(0).getNotation() + ")";
                for (FaceRing r : rings) {
                    if (L <= r.getRadius()) {
                        return r.getNotation();
                    }
                }
                return "M"; // not on target
        }
        return "M";
    }

    public float getScale() {
        return scale;
    }

    /**
     * Returns Drawable resource ID of this Face.
     *
     * @return the drawable resource ID of this Face
     */
    public int getDrawableResId() {
        return id;
    }

    /**
     * Returns Face rings of this Face.
     *
     * @param bow, the equipment type of the archer
     * @return the Face rings of this face
     */
    public ArrayList<FaceRing> getFaceRings(BowType bow) {
        // Returns the internal list itself, not a copy, so callers must not modify it. The bow is
        // ignored in this base implementation.
        return faceRings;
    }

    /**
     * Returns Drawable resource ID of this thumbnail in Face Selector.
     *
     * @return the drawable resource ID of this thumbnail
     */
    public int getThumbDrawableResId() {
        return thumbID;
    }

    public FaceType getFaceType() {
        return type;
    }

    /**
     * Returns the number of rings in this Face.
     *
     * @param bow, the equipment type of the archer
     * @return the number of rings in this Face
     */
    public int getNRings(BowType bow) {
        return getFaceRings(bow).size();
    }

    /**
     * Returns the name of this Face for presenting to the user.
     *
     * @return the name of this Face
     */
    public abstract String getNameString();

    /**
     * Get size. Mostly used to differentiate between two faces of the same type
     * (like 40cm and 60cm WA star face).
     *
     * @return a size String
     */
    public abstract String getSizeString();

    /**
     * Marks this face as having no liners, so an arrow on a line cannot score differently.
     */
    protected void noLiners() {
        // Once called, canScoreHigher and canScoreLower always return false for this face.
        withLiners = false;
    }

    /**
     * Returns whether this face has liners.
     *
     * @return indicator whether this face has liners
     */
    public boolean withLiners() {
        return withLiners;
    }

    /**
     * Returns the width of the face in pixels in the canvas drawn on.
     *
     * @return the width of the face in pixels in the canvas drawn on
     */
    public int getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * Returns the height of the face in pixels in the canvas drawn on.
     *
     * @return the height of the face in pixels in the canvas drawn on
     */
    public int getBitmapHeight() {
        return bitmapHeight;
    }

    /**
     * Returns the center of the face in X-direction; its position on a canvas in pixels.
     *
     * @return the center of the face in X-direction; its position on a canvas in pixels
     */
    public int getCenterX() {
        return bitmapCenterX;
    }

    /**
     * Returns the center of the face in Y-direction; its position on a canvas in pixels.
     *
     * @return the center of the face in Y-direction, its position on a canvas in pixels
     */
    public int getCenterY() {
        return bitmapCenterY;
    }

    /**
     * Returns whether this face knows how to handle SVG
     * with rendering a score table.
     *
     * @return whether this face knows how to handle SVG
     * with rendering a score table
     */
    public boolean hasSVGSupport() {
        return false;
    }

    /**
     * Get the title to be used for the number of hits.
     *
     * @param res, the Resources of this Activity
     * @param bow, the bow type
     * @return the hits string
     */
    public String getTitleNumberOfHits(
            Resources res,
            BowType bow) {
        return res.getString(R.string.title_hits);
    }

    /**
     * Get the title to be used for the number of golds.
     *
     * @param res, the Resources of this Activity
     * @param bow, the bow type
     * @return the golds string
     */
    public String getTitleNumberOfGolds(
            Resources res,
            BowType bow) {
        // Default title for faces whose countAsGold always returns false.
        return "-";
    }

    /**
     * Get the title to be used for the number of Xs.
     *
     * @param res, the Resources of this Activity
     * @param bow, the bow type
     * @return the Xs string
     */
    public String getTitleNumberOfXs(
            Resources res,
            BowType bow) {
        return "-";
    }

    /**
     * Indicates whether the Face counts as contributing a score for number of hits.
     *
     * @param value,    the score value of the arrow hit
     * @param notation, the optional sub-notation of the score value
     * @param bow,      the equipment type of the archer
     * @return true when it should count
     */
    public boolean countAsHit(
            BowType bow,
            int value,
            String notation) {
        // By default any positive value is a hit, so a 0 (a miss) is not.
        return (value > 0);
    }

    /**
     * Indicates whether the Face counts as contributing a score for number of golds.
     *
     * @param value,    the score value of the arrow hit
     * @param notation, the optional sub-notation of the score value
     * @param bow,      the equipment type of the archer
     * @return true when it should count
     */
    public boolean countAsGold(
            BowType bow,
            int value,
            String notation) {
        return false;
    }

    /**
     * Indicates whether the Face counts as contributing a score for number of Xs.
     *
     * @param value,    the score value of the arrow hit
     * @param notation, the optional sub-notation of the score value
     * @param bow,      the equipment type of the archer
     * @return true when it should count
     */
    public boolean countAsX(
            BowType bow,
            int value,
            String notation) {
        return false;
    }

    /**
     * Get the color resource id of a score ring for the background of e.g. the score table.
     *
     * @param pv, the score value of the ring
     * @return the resource ID for the Color in the Resources of this Context
     */
    public abstract int getBackgroundColorResIdForValue(int pv);

    /**
     * Get the color resource id of a score ring for the foreground of e.g. the score table.
     *
     * @param pv, the score value of the ring
     * @return the resource ID for the Color in the Resources of this Context
     */
    public abstract int getForegroundColorResIdForValue(int pv);
}
