/*
 * Models a 3D face in three sizes and two mirror orientations. Its 11 and 10 zones are circles,
 * but its 8 zone is an irregular outline stored as 25 pixel radii sampled every 15 degrees. The
 * constructor takes the face type, drawables and rotation from the orientation, then the scale,
 * ring table and size text from the size, and fixes a 1600 by 1600 bitmap. Both position lookups
 * go through getRingIndexForPosition, which tests the two circles, then interpolates the outline
 * radius at the hit's angle, and otherwise returns the 5 ring; bow type plays no part.
 */
package com.caldatro.artemislite.target;

import android.graphics.PointF;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

import util.Preconditions;

/**
 * 3D IBO target face (4" 10 ring, 4 5/8" 10 ring, 5 1/4" 10 ring).
 *
 */
public class IBO3DFace extends Face {

    private static final String TAG = "IBO3DFace";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Orientation codes accepted by the constructor.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    /**
     * Size codes accepted by the constructor.
     */
    public static final int LARGE = 1;
    public static final int MEDIUM = 2;
    public static final int SMALL = 3;

    // Factor that converts the polygon pixel radii to mm (together with the scale).
    private final double factor = 0.792;

    /**
     * Subtracted from the hit's angle before mRpx is indexed, so LEFT and RIGHT read the outline
     * from different starting directions.
     */
    private double rotation = 0;

    private String sizeString;

    /**
     * 25 radii at 15-degree steps from 0 to 360 degrees. The first and last entries are equal, so
     * the interpolation wraps without a jump, and index2 can reach 24 without running past the
     * array.
     */
    private final int[] mRpx = {834, 725, 624, 559, 531, 524,
            536, 560, 578, 576, 538,
            496, 466, 453, 456,
            477, 508, 530, 522,
            516, 524, 557, 622, 726,
            834};

    /**
     * @param orientation LEFT or RIGHT targets
     * @param size LARGE, MEDIUM, SMALL targets
     */
    protected IBO3DFace(int orientation, int size) {
        super();

        // Both codes are checked before the switches, which is why neither switch has a default
        // branch.
        Preconditions.checkArgument(orientation == LEFT || orientation == RIGHT);
        Preconditions.checkArgument(size == LARGE || size == MEDIUM || size == SMALL);

        switch (orientation) {
            case LEFT:
                // Sets the LARGE type for either size; the size switch below replaces it for
                // MEDIUM and SMALL, so this switch has to run first.
                type = FaceType.IBO_3D_LARGE_LEFT;
                thumbID = R.drawable.thumb_face_ibo_3d_left;
                id = R.drawable.face_3d_ibo_left;
                // 135 degrees, against 45 degrees for RIGHT.
                rotation = Math.PI - Math.PI / 4;
                break;

            case RIGHT:
                type = FaceType.IBO_3D_LARGE_RIGHT;
                thumbID = R.drawable.thumb_face_ibo_3d_right;
                id = R.drawable.face_3d_ibo_right;
                rotation = Math.PI / 4;
                break;
        }

        switch (size) {
            case LARGE:
                // The scale is fixed per size rather than derived from bitmapWidth. It divides the
                // outline radii in getRingIndexForPosition, so the smaller faces get a larger
                // scale and a smaller outline.
                this.scale = 3.0596f;
                faceRings.add(new FaceRing(26.62, 11, "11"));
                faceRings.add(new FaceRing(66.68, 10, "10"));
                // getRingIndexForPosition does not read the 8-ring radius and uses the mRpx
                // outline instead. It returns the 999 entry for the 5 ring without testing any
                // radius.
                faceRings.add(new FaceRing(215.53, 8, "8"));
                faceRings.add(new FaceRing(999d, 5, "5"));
                sizeString = "5 1/4\" 10 ring";
                break;
            case MEDIUM:
                type = orientation == LEFT ? FaceType.IBO_3D_MEDIUM_LEFT : FaceType.IBO_3D_MEDIUM_RIGHT;
                this.scale = 3.473f;
                faceRings.add(new FaceRing(23.45, 11, "11"));
                faceRings.add(new FaceRing(58.74, 10, "10"));
                faceRings.add(new FaceRing(189.87, 8, "8"));
                faceRings.add(new FaceRing(999d, 5, "5"));
                sizeString = "4 5/8\" 10 ring";
                break;
            case SMALL:
                type = orientation == LEFT ? FaceType.IBO_3D_SMALL_LEFT : FaceType.IBO_3D_SMALL_RIGHT;
                this.scale = 4.0157f;
                faceRings.add(new FaceRing(20.28, 11, "11"));
                faceRings.add(new FaceRing(50.8, 10, "10"));
                faceRings.add(new FaceRing(164.2, 8, "8"));
                faceRings.add(new FaceRing(999d, 5, "5"));
                sizeString = "4\" 10 ring";
                break;
        }

        // These 3D faces are always square
        this.bitmapWidth = 1600;
        // Assigned after super(), so these values replace whatever the base constructor set.
        this.bitmapHeight = 1600;
        this.bitmapCenterX = 800;
        this.bitmapCenterY = 800;

        noLiners();
    }

    /**
     * Returns an index from 0 to 3 into faceRings, not a score. The 11 and 10 tests compare the
     * inner-edge distance with the first two radii inclusively, so a distance equal to a radius
     * scores the higher ring.
     */
    private int getRingIndexForPosition(PointF centerOfArrow, double arrowLengthMM, double arrowWidthMM) {
        // Note: each ring index correspond to the list provided in the constructor

        // First determine the distance to the center
        double distanceToCenter = computeArrowInnerEdgeToCenterDistance(centerOfArrow, arrowLengthMM, arrowWidthMM);

        // Is it the 11 ring?
        if (distanceToCenter <= faceRings.get(0).getRadius()) {
            return 0;
        }

        // Is it the 10 ring?
        if (distanceToCenter <= faceRings.get(1).getRadius()) {
            return 1;
        }

        // Determine the "radius" of the outer polygon (the 8-ring) for the provided angle
        double angle = Math.PI/2 - Math.atan2(centerOfArrow.x, -centerOfArrow.y) - rotation;

        // Ensure angle is between 0 and 2*PI
        if (angle < 0) {
            // One correction is enough: atan2 lies in [−π, π] and rotation is at most 3π/4, so the
            // raw angle lies between −5π/4 and 5π/4.
            angle += 2 * Math.PI;
        }
        if (angle > 2 * Math.PI) {
            angle -= 2 * Math.PI;
        }

        // Convert angle to the index of the polygon point array. In other words, 15 degree per index.
        int index1 = (int) Math.floor(angle / (Math.PI / 12));
        // The next sample closes the 15-degree sector; for an angle below 2π, index1 is at most
        // 23, so this index stays within the 25 entries.
        int index2 = index1 + 1;

        double angle1 = index1 * (Math.PI / 12);
        double angle2 = index2 * (Math.PI / 12);

        double rpx1 = mRpx[index1];
        double rpx2 = mRpx[index2];

        // Pixels times factor divided by scale give the outline radius in the same units as
        // distanceToCenter; for LARGE, 725 px becomes 725 × 0.792 / 3.0596 ≈ 187.7.
        double mm1 = rpx1 * factor / scale;
        double mm2 = rpx2 * factor / scale;

        // Linear interpolation to determine distance
        double radiusOfThisAngle = mm1 + (mm2 - mm1) * (angle - angle1) / (angle2 - angle1);

        // Is it the 8 ring?
        if (distanceToCenter <= radiusOfThisAngle) {
            // At 20 degrees after rotation, index1 is 1 and index2 is 2, giving 725 and 624 px. On
            // a LARGE face that is about 187.7 and 161.5, and a third of the way between them is
            // about 179.0, so a distance of 170 scores 8 and 185 scores 5.
            return 2;
        }

        // Then has to be the 5 ring
        return 3;
    }

    @Override
    public String getSizeString() {
        return sizeString;
    }

    @Override
    public String getNameString() {
        return "3D IBO " + getSizeString();
    }

    @Override
    public String getNotationForPosition(PointF centerOfArrow, BowType bowType, double arrowLengthMM, double arrowDiameterMM) {
        // Both lookup methods resolve the same index, so a position's notation and value always
        // come from the same ring.
        return faceRings.get(
                getRingIndexForPosition(
                        centerOfArrow, arrowLengthMM, arrowDiameterMM)).getNotation();
    }

    @Override
    public int getValueForPosition(PointF centerOfArrow, BowType bowType, double arrowLengthMM, double arrowDiameterMM) {
        return faceRings.get(
                getRingIndexForPosition(
                        centerOfArrow, arrowLengthMM, arrowDiameterMM)).getValue();
    }


    @Override
    public int getBackgroundColorResIdForValue(int score) {
        switch (score) {
            // Only the four ring values and 0 have colours; any other score, such as 9, gets
            // white.
            case 11: return R.color.facecolor_bg_ibo_11;
            case 10: return R.color.facecolor_bg_ibo_10;
            case 8: return R.color.facecolor_bg_ibo_8;
            case 5: return R.color.facecolor_bg_ibo_5;
            case 0: return R.color.facecolor_bg_ibo_0;

            default: return android.R.color.white;
        }
    }

    @Override
    public int getForegroundColorResIdForValue(int score) {
        switch (score) {
            case 11:
            case 10:
            case 8:
            case 0:
                return R.color.facecolor_fg_dark;
            // 5, the zone outside the outline, is the only score with the light foreground.
            case 5:
                return R.color.facecolor_fg_light;

            default: return android.R.color.black;
        }
    }


}
