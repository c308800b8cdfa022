/*
 * Sets up the 40 cm five-ring face whose centre ring is labelled and numbered 11. The constructor
 * fills the inherited list with six entries from "11" at 10 to "6" at 100. The overrides count
 * "11" as X and "10" as gold, titled 11s and 10s. No method reads bowtype. The scale divides
 * bitmapWidth by 200.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget40cm5RingsXis11Face extends WorldArcheryTargetFace
{
	// CONSTRUCTORS
	protected WorldArcheryTarget40cm5RingsXis11Face()
	{
		super();

		super.type = FaceType.WA_TARGET_40CM_5RINGSXIS11;
		super.thumbID = R.drawable.thumb_face_vertical_3spot;
		super.id = R.drawable.targetface_wa_5rings;

		// Calculate the scale. The bitmap is scaled to match rings size in millimeters
		super.scale = (float) (bitmapWidth / 200.0);

		super.faceRings.clear();
		super.faceRings.add(new FaceRing(10, 11, "11"));
		super.faceRings.add(new FaceRing(20, 10, "10"));
		super.faceRings.add(new FaceRing(40, 9, "9"));
		super.faceRings.add(new FaceRing(60, 8, "8"));
		super.faceRings.add(new FaceRing(80, 7, "7"));
		super.faceRings.add(new FaceRing(100, 6, "6"));
	}

	// METHODS
	@Override
	public boolean countAsGold(BowType bowtype, int ringnumber, String label)
	{
		return label.equals("10");
	}

	@Override
	public boolean countAsX(BowType bowtype, int ringnumber, String label)
	{
		// Going by label, "11" is X and "10" is gold, so no ring counts as both.
		return label.equals("11");
	}

	@Override
	public String getSizeString()
	{
		return "40cm 5 rings (X=11)";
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
