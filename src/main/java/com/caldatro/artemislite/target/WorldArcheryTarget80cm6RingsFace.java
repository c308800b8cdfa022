/*
 * Defines the 80cm six-ring face, with rings from X out to 5, scaled so the 5 ring spans the
 * bitmap width, and with X and 10 both counted as gold.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget80cm6RingsFace extends WorldArcheryTargetFace {

	protected WorldArcheryTarget80cm6RingsFace() {
		super();
		type        = FaceType.WA_TARGET_80CM_6RINGS;
		thumbID     = R.drawable.thumb_face_wa_target_6rings;
		id          = R.drawable.targetface_wa_6rings;
		
		// The outermost ring's 240, doubled, gives 480; a bitmapWidth of 960 makes the scale 2.
		scale       = (float)(bitmapWidth/480.0);	// face is 480 units across
		
		faceRings.clear();
		faceRings.add(new FaceRing(20.0, 10, "X"));
		faceRings.add(new FaceRing(40.0, 10, "10"));
		faceRings.add(new FaceRing(80.0, 9, "9"));
		faceRings.add(new FaceRing(120.0, 8, "8"));
		faceRings.add(new FaceRing(160.0, 7, "7"));
		faceRings.add(new FaceRing(200.0, 6, "6"));
		faceRings.add(new FaceRing(240.0, 5, "5"));
	}

	public boolean countAsX(BowType bowType, int value, String content) {
		// X is told apart from 10 only by its label, since both rings carry value 10; content must
		// be non-null.
		return (content.equals("X"));
	}

	public boolean countAsGold(BowType bowType, int value, String content) {
		return (value == 10);			
	}

	public String getSizeString() {
		return "80cm 6 rings";
	}

	public String getTitleNumberOfGolds(Resources resources, BowType bowType) {
		return  resources.getString(R.string.title_10s);
	}
	
	public String getTitleNumberOfXs(Resources resources, BowType bowType) {
		return  resources.getString(R.string.title_xs);
	}
}
