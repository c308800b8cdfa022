/*
 * Scores an arrow by an edge distance instead of its centre, reusing the 25cm rings, drawables and
 * colours of IAU25cmFullRing. Both lookup methods choose the distance by bow type, walk the rings
 * from getFaceRings in list order and return the first ring whose radius reaches that distance.
 * Compound and recurve use the inner-edge distance with an inclusive test; the three crossbow
 * types use the outer-edge distance with a strict test.
 */
package com.caldatro.artemislite.target;

import android.graphics.PointF;

import com.caldatro.artemislite.database.BowType;

import java.util.ArrayList;

/**
 *  25cm full ring target face with scoring from the inside of the arrows.
 */
public class IAU25cmFullRingInsideScoring extends IAU25cmFullRing {

    protected IAU25cmFullRingInsideScoring() {
        super();
        // Only the type changes; rings, drawables and scale stay as the parent constructor set
        // them.
        this.type = FaceType.IAU_25CMFULLRING_INSIDESCORING;
    }

    @Override
    public String getNotationForPosition(PointF centerOfArrow, BowType bowType, double arrowLengthMM, double arrowDiameterMM) {
        // Computed before the switch for every bow type, though only the compound and recurve
        // branch reads it.
        double distanceToCenterFromInnerEdge = computeArrowInnerEdgeToCenterDistance(centerOfArrow, arrowLengthMM, arrowDiameterMM);
        ArrayList<FaceRing> faceRingList = getFaceRings(bowType);

        switch (bowType) {
            case COMPOUND:
            case RECURVE:
                for (FaceRing faceRing : faceRingList) {
                    // Inclusive test: an inner-edge distance of exactly 12.5 still scores 10,
                    // while 13 fails 12.5, passes 25 and gives 9.
                    if (distanceToCenterFromInnerEdge <= faceRing.getRadius()) {
                        return faceRing.getNotation();
                    }
                }
                break;

            case WCSA_SPORTING_CROSSBOW:
            case WCSA_TARGET_CROSSBOW:
            case IAU_FIELD_CROSSBOW:
                double distanceToCenterFromOuterEdge = computeArrowOuterEdgeToCenterDistance(centerOfArrow, arrowLengthMM, arrowDiameterMM);
                for (FaceRing faceRing : faceRingList) {
                    // Strict test: an outer-edge distance of exactly 12.5 fails the 10 ring and
                    // lands in the 9 ring.
                    if (distanceToCenterFromOuterEdge < faceRing.getRadius()) {
                        return faceRing.getNotation();
                    }
                }
                break;

            default:
                // Bow types not listed get "?" rather than a ring, which keeps them apart from a
                // miss.
                return "?";
        }

        // Reached when the distance lies beyond every ring radius, past 125 for this face.
        return "M";
    }

    @Override
    public int getValueForPosition(PointF centerOfArrow, BowType bowType, double arrowLengthMM, double arrowDiameterMM) {
        double distanceToCenterFromInnerEdge = computeArrowInnerEdgeToCenterDistance(centerOfArrow, arrowLengthMM, arrowDiameterMM);
        ArrayList<FaceRing> faceRingList = getFaceRings(bowType);

        switch (bowType) {
            case COMPOUND:
            case RECURVE:
                for (FaceRing faceRing : faceRingList) {
                    if (distanceToCenterFromInnerEdge <= faceRing.getRadius()) {
                        return faceRing.getValue();
                    }
                }
                break;

            case WCSA_SPORTING_CROSSBOW:
            case WCSA_TARGET_CROSSBOW:
            case IAU_FIELD_CROSSBOW:
                double distanceToCenterFromOuterEdge = computeArrowOuterEdgeToCenterDistance(centerOfArrow, arrowLengthMM, arrowDiameterMM);
                for (FaceRing faceRing : faceRingList) {
                    if (distanceToCenterFromOuterEdge < faceRing.getRadius()) {
                        return faceRing.getValue();
                    }
                }
                break;

            default:
                // Unlisted bow types and misses both yield 0, so only the notation method tells
                // them apart.
                return 0;
        }

        // A distance beyond every ring gives 0, the value that pairs with the "M" notation.
        return 0;
    }

    @Override
    public String getNameString() {
        return "IAU " + getSizeString() + " 10 rings (10/18m scoring)";
    }
}
