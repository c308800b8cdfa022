/*
 * Configures the 60mm HitMiss face with one ring of value 1 and radius 30, which is half of 60.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public class BeiterHitMiss60mmFace extends BeiterHitMissFace {
	protected BeiterHitMiss60mmFace() {
		type = FaceType.BEITER_HITMISS_60MM;
		id = R.drawable.targetface_beiter_hitmiss;
		// Chosen so that 60 times scale equals a fifth of bitmapWidth.
		scale = (float) (bitmapWidth * .20 / 60);

		faceRings.clear();
		faceRings.add(new FaceRing(30, 1, "1"));
	}

	@Override
	public String getSizeString() {
		return "60mm";
	}
}
