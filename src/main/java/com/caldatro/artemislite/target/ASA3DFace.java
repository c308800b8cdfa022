/*
 * Models a 3D target face whose scoring zones are not concentric. It comes in two mirror-image
 * sides and three sizes, and it maps a position to a scoring ring. The constructor fills the
 * inherited Face fields: type, drawables, scale, ring list and bitmap geometry. Every other method
 * reads these fields. getRingIndexForPosition tests the zones from the highest score outward, and
 * its index picks the ring whose value or notation getValueForPosition and getNotationForPosition
 * return. The color lookups map score values to color resources.
 */
package com.caldatro.artemislite.target;

import android.graphics.PointF;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

import util.Preconditions;

class ASA3DFace extends Face {
	private static final String TAG = "ASA3DFace";
	private static final boolean LOCAL_LOGV = false;

	// side
	static final int LEFT = 1;
	static final int RIGHT = 2;
	// size
	static final int LARGE = 1;
	static final int MEDIUM = 2;
	static final int SMALL = 3;

	// Outline radius (in pixels) of the 8 area, sampled every 15 degrees around the face center
	private final int mRpx[] = { 834, 725, 624, 559, 531, 524, 536, 560, 578, 576, 538,
	                       496, 466, 453, 456, 477, 508, 530, 522, 516, 524, 557,
	                       622, 726, 834 };

	/**
	 * Angle in radians that orients the 14 and 12 zones and aligns the outline samples. The
	 * constructor sets it from the side.
	 */
	private double mRotation = 0;

	private String mSizeString;

	ASA3DFace(int iSide, int iSize) {
		Preconditions.checkArgument(iSide == LEFT || iSide == RIGHT);
		Preconditions.checkArgument(iSize == LARGE || iSize == MEDIUM || iSize == SMALL);

		// x scale factor is 0.792
		for (int i = 0; i < mRpx.length; i++) {
			// The compound assignment truncates to int; for example, 834 * .792 = 660.528 becomes
			// 660.
			mRpx[i] *= .792;
		}

		// identify orientation and size
		switch (iSide) {
		case LEFT:
			type = FaceType.ASA_3D_LARGE_LEFT;
			thumbID = R.drawable.thumb_face_asa_3d_left;
			id = R.drawable.face_3d_asa_left;
			mRotation = 3 * Math.PI / 4;
			break;
		case RIGHT:
			type = FaceType.ASA_3D_LARGE_RIGHT;
			thumbID = R.drawable.thumb_face_asa_3d_right;
			id = R.drawable.face_3d_asa_right;
			mRotation = Math.PI / 4;
			break;
		}
		switch (iSize) {
		case LARGE:
			scale = 3.0596f; // pixels per mm
			// Order matters: getRingIndexForPosition returns indices 0 to 4, meaning 14, 12, 10, 8
			// and 5 in that order. The 5 ring's radius is never compared, because index 4 is the
			// fall-through.
			faceRings.add(new FaceRing(24.62, 14, "14"));
			faceRings.add(new FaceRing(22.0, 12, "12"));
			faceRings.add(new FaceRing(66.68, 10, "10"));
			faceRings.add(new FaceRing(215.53, 8, "8"));
			faceRings.add(new FaceRing(999.0, 5, "5"));
			mSizeString = "5 1/4\" 10 ring";
			break;
		case MEDIUM:
			type = iSide == LEFT ? FaceType.ASA_3D_MEDIUM_LEFT : FaceType.ASA_3D_MEDIUM_RIGHT;
			scale = 3.4730f; // pixels per mm
			faceRings.add(new FaceRing(23.45, 14, "14"));
			faceRings.add(new FaceRing(21.0, 12, "12"));
			faceRings.add(new FaceRing(58.74, 10, "10"));
			faceRings.add(new FaceRing(189.87, 8, "8"));
			faceRings.add(new FaceRing(999.0, 5, "5"));
			mSizeString = "4 5/8\" 10 ring";
			break;
		case SMALL:
			type = iSide == LEFT ? FaceType.ASA_3D_SMALL_LEFT : FaceType.ASA_3D_SMALL_RIGHT;
			scale = 4.0157f; // pixels per mm
			faceRings.add(new FaceRing(20.28, 14, "14"));
			faceRings.add(new FaceRing(18.0, 12, "12"));
			faceRings.add(new FaceRing(50.8, 10, "10"));
			faceRings.add(new FaceRing(164.2, 8, "8"));
			faceRings.add(new FaceRing(999.0, 5, "5"));
			mSizeString = "4\" 10 ring";
			break;
		}

		bitmapWidth = 1600;
		bitmapHeight = 1600;
		bitmapCenterX = 800;
		bitmapCenterY = 800;

		noLiners();
	}

	/**
	 * Returns an index into faceRings. Zones are tested in descending score order, so an overlap
	 * resolves to the higher score; 14 is checked before 12 even though its radius is larger. Each
	 * offset is divided by scale and then by displacementX.
	 */
	private int getRingIndexForPosition(PointF position, double displacementX, double displacementY) {
		// 14 area: circle offset from the face center along the rotation
		double offset14X = Math.cos(mRotation) * 554.0 / scale / displacementX;
		// The y term is negated, so a positive sine moves the 14 center toward smaller y.
		double offset14Y = -(Math.sin(mRotation) * 554.0 / scale) / displacementX;
		if (computeArrowInnerEdgeToCenterDistance(
				new PointF((float) (position.x - offset14X), (float) (position.y - offset14Y)),
				displacementX, displacementY) <= faceRings.get(0).getRadius()) {
			return 0;
		}

		// 12 area: two circles on either side of the face center, perpendicular to the rotation
		double offset12X = -(Math.sin(mRotation) * 135.0 / scale) / displacementX;
		double offset12Y = -(Math.cos(mRotation) * 135.0 / scale) / displacementX;
		PointF shifted = new PointF((float) (position.x - offset12X), (float) (position.y - offset12Y));
		if (computeArrowInnerEdgeToCenterDistance(shifted, displacementX, displacementY) <= faceRings.get(1).getRadius()) {
			return 1;
		}
		double offset12OppositeX = Math.sin(mRotation) * 135.0 / scale / displacementX;
		double offset12OppositeY = Math.cos(mRotation) * 135.0 / scale / displacementX;
		shifted.set((float) (position.x - offset12OppositeX), (float) (position.y - offset12OppositeY));
		if (computeArrowInnerEdgeToCenterDistance(shifted, displacementX, displacementY) <= faceRings.get(1).getRadius()) {
			return 1;
		}

		// 10 area: circle around the face center
		double distance = computeArrowInnerEdgeToCenterDistance(position, displacementX, displacementY);
		if (distance <= faceRings.get(2).getRadius()) {
			return 2;
		}

		// 8 area: interpolate the outline radius between the two nearest samples
		double adjPhi = Math.PI / 2 - Math.atan2(position.x, (-position.y)) - mRotation;
		if (adjPhi < 0) {
			adjPhi = adjPhi + 2 * Math.PI;
		}
		if (adjPhi > 2 * Math.PI) {
			adjPhi = adjPhi - 2 * Math.PI;
		}
		final double minorDegree = Math.PI / 12;  // 15 degrees
		// i1 runs from 0 to 23 and i2 sits one above it. Example for LARGE at 7.5 degrees: i1 = 0,
		// r1 = 660 / 3.0596 ≈ 215.7 and the next sample is 574 / 3.0596 ≈ 187.6, so the limit is
		// their midpoint, ≈ 201.7.
		int i1 = (int) Math.floor(adjPhi / minorDegree);
		final double degree = i1 * minorDegree;
		int i2 = i1 + 1;
		double r1 = mRpx[i1] / scale;
		// The denominator equals minorDegree, so this is a linear blend between adjacent samples.
		if (distance <= r1 + (mRpx[i2] / scale - r1) * (adjPhi - degree) / (i2 * minorDegree - degree)) {
			return 3;
		}

		return 4;
	}

	@Override
	public String getSizeString() {
		return mSizeString;
	}

	@Override
	public String getNameString() {
		return "3D ASA " + getSizeString();
	}


	@Override
	public int getForegroundColorResIdForValue(int value) {
		// Only the 5 ring uses the light foreground. The other listed values use dark, and
		// unlisted values fall back to black.
		switch (value) {
		case 0:
			return R.color.facecolor_fg_dark;
		case 5:
			return R.color.facecolor_fg_light;
		case 8:
			return R.color.facecolor_fg_dark;
		case 10:
			return R.color.facecolor_fg_dark;
		case 12:
			return R.color.facecolor_fg_dark;
		case 14:
			return R.color.facecolor_fg_dark;
		}
		return android.R.color.black;
	}

	@Override
	public int getBackgroundColorResIdForValue(int value) {
		switch (value) {
		case 0:
			return R.color.facecolor_bg_asa_0;
		case 5:
			return R.color.facecolor_bg_asa_5;
		case 8:
			return R.color.facecolor_bg_asa_8;
		case 10:
			return R.color.facecolor_bg_asa_10;
		case 12:
			return R.color.facecolor_bg_asa_12;
		case 14:
			return R.color.facecolor_bg_asa_14;
		}
		return android.R.color.white;
	}

	@Override
	public int getValueForPosition(PointF position, BowType bowType, double displacementX, double displacementY) {
		// bowType is not used here, so the value depends only on position and displacement.
		return faceRings.get(getRingIndexForPosition(position, displacementX,  displacementY)).getValue();
	}

	@Override
	public String getNotationForPosition(PointF position, BowType bowType, double displacementX, double displacementY) {
		return faceRings.get(getRingIndexForPosition(position, displacementX,  displacementY)).getNotation();
	}
}
