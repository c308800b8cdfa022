/*
 * Defines the 40 cm five-ring face without an inner X ring. The constructor fills the inherited
 * list from "10" at 20 to "6" at 100, the overrides count ring 10 as X and ring 9 as gold, and the
 * titles shift to match. No method reads bowtype. The scale divides bitmapWidth by 200.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget40cm5RingsRecurveFace extends WorldArcheryTargetFace
{
	// CONSTRUCTORS
	protected WorldArcheryTarget40cm5RingsRecurveFace()
	{
		super();

		super.type = FaceType.WA_TARGET_40CM_5RINGS_RECURVE;
		super.thumbID = R.drawable.thumb_face_vertical_3spot;
		super.id = R.drawable.targetface_wa_5rings_recurve;

		// Calculate the scale. The bitmap is scaled to match rings size in millimeters
		super.scale = (float) (bitmapWidth / 200.0);

		super.faceRings.clear();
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
		return ringnumber==9;
	}

	@Override
	public boolean countAsX(BowType bowtype, int ringnumber, String label)
	{
		// With no "X" entry, ring 10 is the innermost ring, so it stands in the X count.
		return ringnumber==10;
	}

	@Override
	public String getSizeString()
	{
		return "40cm 5 rings no inner";
	}

	@Override
	public String getTitleNumberOfGolds(Resources resources, BowType bowtype)
	{
		return resources.getString(R.string.title_9s);
	}

	@Override
	public String getTitleNumberOfXs(Resources resources, BowType bowtype)
	{
		// Because the X count is really the count of ring 10 on this face, its title is the 10s
		// string.
		return resources.getString(R.string.title_10s);
	}
}
