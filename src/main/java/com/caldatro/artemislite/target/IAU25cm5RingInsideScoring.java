/*
 * Inside-scoring variant of the 25cm IAU face. It keeps the inherited rings and drawing and
 * changes only how a hit position becomes a notation and a value. The distance used depends on bow
 * type. Both methods walk the rings from first to last and take the first ring whose radius
 * reaches that distance, so the rings must stay sorted by growing radius. A distance beyond every
 * ring gives "M" and 0.
 */
package com.caldatro.artemislite.target;

import android.graphics.PointF;

import com.caldatro.artemislite.database.BowType;

import java.util.ArrayList;

public class IAU25cm5RingInsideScoring extends IAU25cm5Ring {
    protected IAU25cm5RingInsideScoring() {
        this.type = FaceType.IAU_25CM5RING_INSIDESCORING;
    }

    @Override
    public String getNotationForPosition(PointF arrowPosition, BowType bowType, double xCenter, double yCenter) {
        // Scoring on the inner edge of the arrow
        double distance = computeArrowInnerEdgeToCenterDistance(arrowPosition, xCenter, yCenter);

        ArrayList<FaceRing> faceRings = getFaceRings(bowType);

        String notation;

        // Crossbows use a strict comparison on the outer-edge distance, while recurve and compound
        // use <= on the inner-edge distance. At a distance of exactly 12.5, a recurve hit scores
        // "10". A crossbow hit at that distance fails 12.5 < 12.5 and falls to the 9 ring.
        switch (bowType) {
            case IAU_FIELD_CROSSBOW:
            case WCSA_SPORTING_CROSSBOW:
            case WCSA_TARGET_CROSSBOW:
                // Crossbows score on the outer edge of the arrow
                distance = computeArrowOuterEdgeToCenterDistance(arrowPosition, xCenter, yCenter);
                notation = "M";
                for (FaceRing faceRing : faceRings) {
                    if (distance < faceRing.getRadius()) {
                        notation = faceRing.getNotation();
                        break;
                    }
                }
                break;
            case RECURVE:
                notation = "M";
                for (FaceRing faceRing : faceRings) {
                    if (distance <= faceRing.getRadius()) {
                        notation = faceRing.getNotation();
                        break;
                    }

                }
                break;
            // Bow types not named here get "?". getValueForPosition has no default branch, so for
            // those types the value stays 0.
            default:
                notation = "?";
                break;
            case COMPOUND:
                notation = "M";
                for (FaceRing faceRing : faceRings) {
                    if (distance <= faceRing.getRadius()) {
                        notation = faceRing.getNotation();
                        break;
                    }
                }
                break;
        }

        return notation;
    }

    @Override
    public int getValueForPosition(PointF arrowPosition, BowType bowType, double xCenter, double yCenter) {
        // Scoring on the inner edge of the arrow
        double distance = computeArrowInnerEdgeToCenterDistance(arrowPosition, xCenter, yCenter);

        ArrayList<FaceRing> faceRings = getFaceRings(bowType);

        // Starts at 0, so bow types without a case below, and hits outside all rings, score
        // nothing.
        int value = 0;

        switch (bowType) {
            case IAU_FIELD_CROSSBOW:
            case WCSA_SPORTING_CROSSBOW:
            case WCSA_TARGET_CROSSBOW:
                // Crossbows score on the outer edge of the arrow
                distance = computeArrowOuterEdgeToCenterDistance(arrowPosition, xCenter, yCenter);
                value = 0;
                for (FaceRing faceRing : faceRings) {
                    if (distance < faceRing.getRadius()) {
                        value = faceRing.getValue();
                        break;
                    }
                }
                break;
            case RECURVE:
                value = 0;
                for (FaceRing faceRing : faceRings) {
                    if (distance <= faceRing.getRadius()) {
                        value = faceRing.getValue();
                        break;
                    }

                }
                break;
            case COMPOUND:
                value = 0;
                for (FaceRing faceRing : faceRings) {
                    if (distance <= faceRing.getRadius()) {
                        value = faceRing.getValue();
                        break;
                    }
                }
                break;
        }

        return value;
    }

    @Override
    public String getNameString() {
        return "IAU " + getSizeString() + " 5 rings (10/18m scoring)";
    }
}
