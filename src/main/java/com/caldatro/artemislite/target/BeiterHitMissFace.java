/*
 * Holds the setup shared by the HitMiss faces. Subclasses supply the type, drawable, scale and
 * ring, which they set after this constructor runs. This class sets the thumbnail, drops liners,
 * reports SVG support, builds the name from getSizeString and colors values 0 and 1.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public abstract class BeiterHitMissFace extends Face {
	protected BeiterHitMissFace() {
		thumbID = R.drawable.thumb_face_beiter_hitmiss;
		noLiners();
	}

	@Override
	public boolean hasSVGSupport() {
		return true;
	}

	@Override
	public String getNameString() {
		return "Beiter HitMiss " + getSizeString();
	}

	@Override
	public int getForegroundColorResIdForValue(int value) {
		switch (value) {
		case 0:
			return R.color.facecolor_fg_light;
		case 1:
			return R.color.facecolor_fg_dark;
		}
		return android.R.color.black;
	}

	@Override
	public int getBackgroundColorResIdForValue(int value) {
		switch (value) {
		case 0:
			return R.color.facecolor_bg_wa_target_4;
		case 1:
			return R.color.facecolor_bg_wa_target_10;
		}
		return android.R.color.white;
	}
}
