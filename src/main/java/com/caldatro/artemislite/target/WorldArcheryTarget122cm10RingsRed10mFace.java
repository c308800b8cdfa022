/*
 * Sets up the 122 cm ten-ring face shot at 10 m. It uses the same thumbnail, drawable, labels and
 * counting rules as the full-size face, but every ring value and the scale divisor are roughly a
 * tenth of it. No method reads bowtype.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

public class WorldArcheryTarget122cm10RingsRed10mFace extends WorldArcheryTargetFace
{
	// CONSTRUCTORS
	protected WorldArcheryTarget122cm10RingsRed10mFace()
	{
		super();

		super.type = FaceType.WA_TARGET_122CM_10RINGS_10M;
		super.thumbID = R.drawable.thumb_face_wa_target_10rings;
		super.id = R.drawable.targetface_wa_10rings_withinner;

		// Calculate the scale. The bitmap is scaled to match rings size in millimeters
		super.scale = (float) (bitmapWidth / 120.0);

		// Clearing first leaves only these eleven entries. bitmapWidth is divided by 120, twice
		// the outermost value 60, so an 800-pixel bitmap gives about 6.67, roughly ten times the
		// 0.656 the full-size face gives with 1220.
		super.faceRings.clear();
		super.faceRings.add(new FaceRing(3, 10, "X"));
		super.faceRings.add(new FaceRing(6, 10, "10"));
		super.faceRings.add(new FaceRing(12, 9, "9"));
		super.faceRings.add(new FaceRing(18, 8, "8"));
		super.faceRings.add(new FaceRing(24, 7, "7"));
		super.faceRings.add(new FaceRing(30, 6, "6"));
		super.faceRings.add(new FaceRing(36, 5, "5"));
		super.faceRings.add(new FaceRing(42, 4, "4"));
		super.faceRings.add(new FaceRing(48, 3, "3"));
		super.faceRings.add(new FaceRing(54, 2, "2"));
		super.faceRings.add(new FaceRing(60, 1, "1"));
	}

	// METHODS
	@Override
	public boolean countAsX(BowType bowtype, int ringnumber, String label)
	{
		return label.equals("X");
	}

	@Override
	public boolean countAsGold(BowType bowtype, int ringnumber, String label)
	{
		// Ring number 10 is shared by "X" and "10", so both are golds.
		return ringnumber==10;
	}

	@Override
	public String getSizeString()
	{
		return "122cm (@10m)";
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
