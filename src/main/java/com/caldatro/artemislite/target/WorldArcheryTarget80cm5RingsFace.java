/*
 * Defines the 80cm five-ring face, which keeps only the rings from X out to 6, with the same X and
 * gold rules as the full face.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget80cm5RingsFace extends WorldArcheryTargetFace {

	protected WorldArcheryTarget80cm5RingsFace() {
		super();
		type        = FaceType.WA_TARGET_80CM_5RINGS;
		thumbID     = R.drawable.thumb_face_wa_target_5rings_10x;
		id          = R.drawable.targetface_wa_5rings;
		
		// Half the full face's 800 because the outermost ring here reaches 200, and 200 doubled is
		// 400.
		scale       = (float)(bitmapWidth/400.0);	// face is 400 units across
		
		faceRings.clear();
		faceRings.add(new FaceRing(20.0, 10, "X"));
		faceRings.add(new FaceRing(40.0, 10, "10"));
		faceRings.add(new FaceRing(80.0, 9, "9"));
		faceRings.add(new FaceRing(120.0, 8, "8"));
		faceRings.add(new FaceRing(160.0, 7, "7"));
		faceRings.add(new FaceRing(200.0, 6, "6"));
	}

	public boolean countAsX(BowType bowType, int value, String content) {
		return (content.equals("X"));
	}

	public boolean countAsGold(BowType bowType, int value, String content) {
		// X and 10 hits both count here, as both rings carry value 10.
		return (value == 10);			
	}
	
	public String getSizeString() {
		return "80cm 5 rings";
	}

	public String getTitleNumberOfGolds(Resources resources, BowType bowType) {
		return  resources.getString(R.string.title_10s);
	}
	
	public String getTitleNumberOfXs(Resources resources, BowType bowType) {
		return  resources.getString(R.string.title_xs);
	}
}
