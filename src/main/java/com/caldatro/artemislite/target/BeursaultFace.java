/*
 * Defines the Beursault face: four rings scored 4 down to 1, black on white for every value, and
 * the X, gold and hit titles replaced by the noir, rosary and honeur strings. A 4 counts as an X,
 * and both 3 and 4 count as gold.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class BeursaultFace extends Face {
	protected BeursaultFace() {
		type = FaceType.BEURSAULT;
		thumbID = R.drawable.thumb_face_beursault;
		id = R.drawable.face_beursault;

		scale = 3.1911f;

		faceRings.add(new FaceRing(20, 4, "4"));
		faceRings.add(new FaceRing(62.5, 3, "3"));
		faceRings.add(new FaceRing(143.75, 2, "2"));
		faceRings.add(new FaceRing(225, 1, "1"));
	}

	@Override
	public String getNameString() {
		return "Beursault";
	}

	@Override
	public String getSizeString() {
		return "45cm";
	}

	@Override
	public int getForegroundColorResIdForValue(int value) {
		return android.R.color.black;
	}

	@Override
	public int getBackgroundColorResIdForValue(int value) {
		return android.R.color.white;
	}

	@Override
	public String getTitleNumberOfXs(Resources resources, BowType bowType) {
		return resources.getString(R.string.title_noir);
	}

	@Override
	public String getTitleNumberOfGolds(Resources resources, BowType bowType) {
		return resources.getString(R.string.title_rosary);
	}

	@Override
	public String getTitleNumberOfHits(Resources resources, BowType bowType) {
		return resources.getString(R.string.title_honeur);
	}

	@Override
	public boolean countAsX(BowType bowType, int value, String notation) {
		// noir
		return value == 4;
	}

	@Override
	public boolean countAsGold(BowType bowType, int value, String notation) {
		// Gold covers values 3 and 4, so every X (value 4) is also a gold.
		return value >= 3;
	}
}
