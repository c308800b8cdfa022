/*
 * Configures the 40mm HitMiss face with one ring of value 1 and radius 20, which is half of 40.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public class BeiterHitMiss40mmFace extends BeiterHitMissFace {
	protected BeiterHitMiss40mmFace() {
		type = FaceType.BEITER_HITMISS_40MM;
		id = R.drawable.targetface_beiter_hitmiss;
		// Chosen so that 40 times scale equals a fifth of bitmapWidth.
		scale = (float) (bitmapWidth * .20 / 40);

		faceRings.clear();
		faceRings.add(new FaceRing(20, 1, "1"));
	}

	@Override
	public String getSizeString() {
		return "40mm";
	}
}
