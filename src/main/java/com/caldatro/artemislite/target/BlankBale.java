/*
 * Represents a bale with no printed face: type NONE, an emptied ring list, no liners, an empty
 * size string and color resource 0 for every value.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public class BlankBale extends Face {
	protected BlankBale() {
		type = FaceType.NONE;
		thumbID = R.drawable.thumb_face_blankbale;
		noLiners();
		faceRings.clear();
	}

	@Override
	public String getNameString() {
		return "Blank Bale";
	}

	@Override
	public String getSizeString() {
		return "";
	}

	@Override
	public int getForegroundColorResIdForValue(int value) {
		return 0;
	}

	@Override
	public int getBackgroundColorResIdForValue(int value) {
		return 0;
	}
}
