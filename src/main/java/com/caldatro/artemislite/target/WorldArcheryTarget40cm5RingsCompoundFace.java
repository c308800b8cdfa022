/*
 * Defines a 40 cm face cut to its five inner rings for compound bows. The constructor fills the
 * inherited ring list from "X" at 10 to "6" at 100, with no "10" entry, and the overrides count
 * ring number 10 as X and 9 as gold. No method reads bowtype. The scale divides bitmapWidth by
 * 200, twice the outermost value 100.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget40cm5RingsCompoundFace extends WorldArcheryTargetFace
{
	// CONSTRUCTORS
	protected WorldArcheryTarget40cm5RingsCompoundFace()
	{
		super();

		super.type = FaceType.WA_TARGET_40CM_5RINGS_COMPOUND;
		super.thumbID = R.drawable.thumb_face_vertical_3spot;
		super.id = R.drawable.targetface_wa_5rings_compound;

		// Calculate the scale. The bitmap is scaled to match rings size in millimeters
		super.scale = (float) (bitmapWidth / 200.0);

		super.faceRings.clear();
		super.faceRings.add(new FaceRing(10, 10, "X"));
		super.faceRings.add(new FaceRing(40, 9, "9"));
		super.faceRings.add(new FaceRing(60, 8, "8"));
		super.faceRings.add(new FaceRing(80, 7, "7"));
		super.faceRings.add(new FaceRing(100, 6, "6"));
	}

	// METHODS

	@Override
    public boolean countAsGold(BowType bowtype, int ringnumber, String label)
	{
		// Gold here means ring 9, because the only ring numbered 10 is the X.
		return ringnumber==9;
	}

	@Override
	public boolean countAsX(BowType bowtype, int ringnumber, String label)
	{
		return ringnumber==10;
	}

	@Override
	public String getSizeString()
	{
		return "40cm 5 rings inner only";
	}

	@Override
	public String getTitleNumberOfGolds(Resources resources, BowType bowtype)
	{
		return resources.getString(R.string.title_9s);
	}

	@Override
	public String getTitleNumberOfXs(Resources resources, BowType bowtype)
	{
		return resources.getString(R.string.title_xs);
	}
}
