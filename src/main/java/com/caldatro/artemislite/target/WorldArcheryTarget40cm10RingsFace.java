/*
 * Models the 40 cm ten-ring face, whose rings depend on bow type. The constructor builds a
 * compound list and a default list, and getFaceRings hands out one of them, leaving the inherited
 * faceRings untouched. The compound list has no "10" entry, so golds and their title drop out for
 * compound, while X counting by label is the same for all bows. The scale divides bitmapWidth by
 * 400, twice the outermost value 200.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

import java.util.ArrayList;

public class WorldArcheryTarget40cm10RingsFace extends WorldArcheryTargetFace
{
	// INSTANCE VARIABLES
	private final ArrayList<FaceRing> faceRingsCompound = new ArrayList<>();
	private final ArrayList<FaceRing> faceRingsDefault = new ArrayList<>();

	// CONSTRUCTORS
	protected WorldArcheryTarget40cm10RingsFace()
	{
		super();

		super.type = FaceType.WA_TARGET_40CM_10RINGS;
		super.thumbID = R.drawable.thumb_face_wa_target_10rings;
		super.id = R.drawable.targetface_wa_10rings_withinner;

		// Calculate the scale. The bitmap is scaled to match rings size in millimeters
		super.scale = (float) (bitmapWidth / 400.0);

		// The compound list goes from "X" at 10 straight to "9" at 40, with no "10" entry; the
		// default list below adds "10" at 20.
		faceRingsCompound.add(new FaceRing(10, 10, "X"));
		faceRingsCompound.add(new FaceRing(40, 9, "9"));
		faceRingsCompound.add(new FaceRing(60, 8, "8"));
		faceRingsCompound.add(new FaceRing(80, 7, "7"));
		faceRingsCompound.add(new FaceRing(100, 6, "6"));
		faceRingsCompound.add(new FaceRing(120, 5, "5"));
		faceRingsCompound.add(new FaceRing(140, 4, "4"));
		faceRingsCompound.add(new FaceRing(160, 3, "3"));
		faceRingsCompound.add(new FaceRing(180, 2, "2"));
		faceRingsCompound.add(new FaceRing(200, 1, "1"));

		faceRingsDefault.add(new FaceRing(10, 10, "X"));
		faceRingsDefault.add(new FaceRing(20, 10, "10"));
		faceRingsDefault.add(new FaceRing(40, 9, "9"));
		faceRingsDefault.add(new FaceRing(60, 8, "8"));
		faceRingsDefault.add(new FaceRing(80, 7, "7"));
		faceRingsDefault.add(new FaceRing(100, 6, "6"));
		faceRingsDefault.add(new FaceRing(120, 5, "5"));
		faceRingsDefault.add(new FaceRing(140, 4, "4"));
		faceRingsDefault.add(new FaceRing(160, 3, "3"));
		faceRingsDefault.add(new FaceRing(180, 2, "2"));
		faceRingsDefault.add(new FaceRing(200, 1, "1"));
	}

	// METHODS
	@Override
	public ArrayList<FaceRing> getFaceRings(BowType bowtype)
	{
		// The field itself is returned, not a copy, so every caller shares it. A null bowtype is
		// not COMPOUND and gets the default list.
		if (bowtype == BowType.COMPOUND)
		{
			return faceRingsCompound;
		}
		else
		{
			return faceRingsDefault;
		}
	}

	@Override
	public boolean countAsGold(BowType bowtype, int ringnumber, String label)
	{
		if (bowtype == BowType.COMPOUND)
		{
			// For compound, the inner 10 does not exist, so there are no 'golds' for compound
			return false;
		}
		else
		{
			// Only the "10" label counts, not "X", even though both carry ring number 10.
			return label.equals("10");
		}
	}

	@Override
	public boolean countAsX(BowType bowtype, int ringnumber, String label)
	{
		return label.equals("X");
	}

	@Override
	public String getSizeString()
	{
		return "40cm 10 rings";
	}

	@Override
	public String getTitleNumberOfGolds(Resources resources, BowType bowtype)
	{
		if (bowtype == BowType.COMPOUND)
		{
			// An empty title for compound matches countAsGold never being true there.
			return "";
		}
		else
		{
			return resources.getString(R.string.title_10s);
		}
	}

	@Override
	public String getTitleNumberOfXs(Resources resources, BowType bowtype)
	{
		return resources.getString(R.string.title_xs);
	}
}
