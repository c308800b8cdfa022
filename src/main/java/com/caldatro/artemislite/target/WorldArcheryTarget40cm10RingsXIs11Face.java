/*
 * Models the 40 cm ten-ring face whose centre ring is labelled and numbered 11. The constructor
 * fills the inherited ring list with eleven entries from "11" outward, and the overrides count
 * "11" as X and "10" as gold, with matching titles. No method reads bowtype. The scale divides
 * bitmapWidth by 400, twice the outermost value 200.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget40cm10RingsXIs11Face extends WorldArcheryTargetFace
{
	// CONSTRUCTORS
	protected WorldArcheryTarget40cm10RingsXIs11Face()
	{
		super();

		super.type = FaceType.WA_TARGET_40CM_10RINGSXIS11;
		super.thumbID = R.drawable.thumb_face_wa_target_10rings;
		super.id = R.drawable.targetface_wa_10rings_withinner;

		// Calculate the scale. The bitmap is scaled to match rings size in millimeters
		super.scale = (float) (bitmapWidth / 400.0);

		// Clearing first leaves only these entries. Unlike the X faces, the centre entry has ring
		// number 11, not 10.
		super.faceRings.clear();
		super.faceRings.add(new FaceRing(10, 11, "11"));
		super.faceRings.add(new FaceRing(20, 10, "10"));
		super.faceRings.add(new FaceRing(40, 9, "9"));
		super.faceRings.add(new FaceRing(60, 8, "8"));
		super.faceRings.add(new FaceRing(80, 7, "7"));
		super.faceRings.add(new FaceRing(100, 6, "6"));
		super.faceRings.add(new FaceRing(120, 5, "5"));
		super.faceRings.add(new FaceRing(140, 4, "4"));
		super.faceRings.add(new FaceRing(160, 3, "3"));
		super.faceRings.add(new FaceRing(180, 2, "2"));
		super.faceRings.add(new FaceRing(200, 1, "1"));
	}

	// METHODS
	@Override
	public boolean countAsGold(BowType bowtype, int ringnumber, String label)
	{
		// Labels, not ring numbers, decide: "10" is gold and "11" is X, so no ring is both.
		return label.equals("10");
	}

	@Override
	public boolean countAsX(BowType bowtype, int ringnumber, String label)
	{
		return label.equals("11");
	}

	@Override
	public String getSizeString()
	{
		return "40cm 10 rings (X=11)";
	}

	@Override
	public String getTitleNumberOfGolds(Resources resources, BowType bowtype)
	{
		return resources.getString(R.string.title_10s);
	}

	@Override
	public String getTitleNumberOfXs(Resources resources, BowType bowtype)
	{
		return resources.getString(R.string.title_11s);
	}
}
