/*
 * Configures the 20mm HitMiss face with one ring of value 1 and radius 10, which is half of 20.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public class BeiterHitMiss20mmFace extends BeiterHitMissFace {
	protected BeiterHitMiss20mmFace() {
		type = FaceType.BEITER_HITMISS_20MM;
		id = R.drawable.targetface_beiter_hitmiss;
		// Chosen so that 20 times scale equals a fifth of bitmapWidth.
		scale = (float) (bitmapWidth * .20 / 20);

		faceRings.clear();
		faceRings.add(new FaceRing(10, 1, "1"));
	}

	@Override
	public String getSizeString() {
		return "20mm";
	}
}
