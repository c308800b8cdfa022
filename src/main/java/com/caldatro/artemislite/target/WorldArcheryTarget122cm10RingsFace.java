/*
 * Sets up the 122 cm ten-ring face. The constructor sets the type, thumbnail and drawable, derives
 * the scale and fills the inherited ring list. The overrides pick the X and gold rings, the titles
 * and the size text. No method reads bowtype, so all bow types get the same answers.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget122cm10RingsFace extends WorldArcheryTargetFace
{
	// CONSTRUCTORS
	protected WorldArcheryTarget122cm10RingsFace()
	{
		super();

		super.type = FaceType.WA_TARGET_122CM_10RINGS;
		super.thumbID = R.drawable.thumb_face_wa_target_10rings;
		super.id = R.drawable.targetface_wa_10rings_withinner;

		// Calculate the scale. The bitmap is scaled to match rings size in millimeters
		super.scale = (float) (bitmapWidth / 1220.0);

		// Clearing first leaves only the eleven entries below. The scale divides bitmapWidth by
		// 1220, twice the outermost value 610, so an 800-pixel bitmap gives about 0.656.
		super.faceRings.clear();
		super.faceRings.add(new FaceRing(30.5, 10, "X"));
		super.faceRings.add(new FaceRing(61, 10, "10"));
		super.faceRings.add(new FaceRing(122, 9, "9"));
		super.faceRings.add(new FaceRing(183, 8, "8"));
		super.faceRings.add(new FaceRing(244, 7, "7"));
		super.faceRings.add(new FaceRing(305, 6, "6"));
		super.faceRings.add(new FaceRing(366, 5, "5"));
		super.faceRings.add(new FaceRing(427, 4, "4"));
		super.faceRings.add(new FaceRing(488, 3, "3"));
		super.faceRings.add(new FaceRing(549, 2, "2"));
		super.faceRings.add(new FaceRing(610, 1, "1"));
	}

	// METHODS
	@Override
	public boolean countAsX(BowType bowtype, int ringnumber, String label)
	{
		// A null label throws NullPointerException here.
		return label.equals("X");
	}

	@Override
	public boolean countAsGold(BowType bowtype, int ringnumber, String label)
	{
		// The "X" and "10" entries both carry ring number 10, so both count as gold while only "X"
		// counts as X.
		return ringnumber==10;
	}

	@Override
	public String getSizeString()
	{
		return "122cm";
	}

	@Override
	public String getTitleNumberOfGolds(Resources resources, BowType bowtype)
	{
		return resources.getString(R.string.title_10s);
	}

	@Override
	public String getTitleNumberOfXs(Resources resources, BowType bowtype)
	{
		return resources.getString(R.string.title_xs);
	}
}
