/*
 * Defines a six-ring face that reuses the thumbnail and face drawables of the 80cm six-ring face
 * but has its own type and much smaller ring sizes, so scoring and drawing use this geometry.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget80cm6RingsReduced10mFace extends WorldArcheryTargetFace {

	protected WorldArcheryTarget80cm6RingsReduced10mFace() {
		super();
		type        = FaceType.WA_TARGET_80CM_6RINGS_10M;
		thumbID     = R.drawable.thumb_face_wa_target_6rings;
		id          = R.drawable.targetface_wa_6rings;
		
		// The outermost ring's 31.5, doubled, gives 63, so the 5 ring spans the bitmap width, just
		// as 480 does for the full-size six-ring face.
		scale       = (float)(bitmapWidth/63.0);	// face is 63 units across
		
		faceRings.clear();
		faceRings.add(new FaceRing(2.6, 10, "X"));
		faceRings.add(new FaceRing(5.3, 10, "10"));
		faceRings.add(new FaceRing(10.5, 9, "9"));
		faceRings.add(new FaceRing(15.8, 8, "8"));
		faceRings.add(new FaceRing(21.0, 7, "7"));
		faceRings.add(new FaceRing(26.3, 6, "6"));
		faceRings.add(new FaceRing(31.5, 5, "5"));
	}

	public boolean countAsX(BowType bowType, int value, String content) {
		return (content.equals("X"));
	}

	public boolean countAsGold(BowType bowType, int value, String content) {
		// Value 10 covers both the X ring and the 10 ring.
		return (value == 10);			
	}

	public String getSizeString() {
		return "80cm 6 rings (@10m)";
	}

	public String getTitleNumberOfGolds(Resources resources, BowType bowType) {
		return  resources.getString(R.string.title_10s);
	}
	
	public String getTitleNumberOfXs(Resources resources, BowType bowType) {
		return  resources.getString(R.string.title_xs);
	}
}
