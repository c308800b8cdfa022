/*
 * Defines the full 80cm ten-ring face. The constructor replaces the inherited ring list with rings
 * from X out to 1 and sizes them to the bitmap, and the scoring methods let X and 10 hits both
 * count as gold.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget80cm10RingsFace extends WorldArcheryTargetFace {
	
	protected WorldArcheryTarget80cm10RingsFace(){
		super();
		type        = FaceType.WA_TARGET_80CM_10RINGS;
		thumbID     = R.drawable.thumb_face_wa_target_10rings;
		id          = R.drawable.targetface_wa_10rings_withinner;
		
		// The last ring's 400, doubled, gives this 800, so a bitmapWidth of 1600 yields a scale of
		// 2.
		scale       = (float)(bitmapWidth/800.0);	// face is 800 units across
		
		faceRings.clear();
		faceRings.add(new FaceRing(20.0, 10, "X"));
		faceRings.add(new FaceRing(40.0, 10, "10"));
		faceRings.add(new FaceRing(80.0, 9, "9"));
		faceRings.add(new FaceRing(120.0, 8, "8"));
		faceRings.add(new FaceRing(160.0, 7, "7"));
		faceRings.add(new FaceRing(200.0, 6, "6"));
		faceRings.add(new FaceRing(240.0, 5, "5"));
		faceRings.add(new FaceRing(280.0, 4, "4"));
		faceRings.add(new FaceRing(320.0, 3, "3"));
		faceRings.add(new FaceRing(360.0, 2, "2"));
		faceRings.add(new FaceRing(400.0, 1, "1"));
	}

	public boolean countAsX(BowType bowType, int value, String content) {
		// Only the "X" label counts, so a plain 10 does not; content must be non-null.
		return (content.equals("X"));
	}

	public boolean countAsGold(BowType bowType, int value, String content) {
		return (value == 10);			
	}
		
	public String getSizeString() {
		return "80cm";
	}

	public String getTitleNumberOfGolds(Resources resources, BowType bowType) {
		return  resources.getString(R.string.title_10s);
	}
	
	public String getTitleNumberOfXs(Resources resources, BowType bowType) {
		return  resources.getString(R.string.title_xs);
	}
}
