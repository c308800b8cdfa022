/*
 * Models the 40 cm five-ring face with bow-dependent rings. The constructor builds a compound list
 * without a "10" entry and a default list with one, and getFaceRings returns one of them. The gold
 * rule and the golds title follow the same split. The inherited faceRings is left untouched, and
 * the scale divides bitmapWidth by 200, twice the outermost value 100.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

import java.util.ArrayList;

public class WorldArcheryTarget40cm5RingsFace extends WorldArcheryTargetFace
{
	// INSTANCE VARIABLES
	private final ArrayList<FaceRing> faceRingsCompound = new ArrayList<>();
	private final ArrayList<FaceRing> faceRingsDefault = new ArrayList<>();

	// CONSTRUCTORS
	protected WorldArcheryTarget40cm5RingsFace()
	{
		super();

		super.type = FaceType.WA_TARGET_40CM_5RINGS;
		super.thumbID = R.drawable.thumb_face_vertical_3spot;
		super.id = R.drawable.targetface_wa_5rings;

		// Calculate the scale. The bitmap is scaled to match rings size in millimeters
		super.scale = (float) (bitmapWidth / 200.0);

		// Compound goes from "X" at 10 straight to "9" at 40; the default list below adds "10" at
		// 20.
		faceRingsCompound.add(new FaceRing(10, 10, "X"));
		faceRingsCompound.add(new FaceRing(40, 9, "9"));
		faceRingsCompound.add(new FaceRing(60, 8, "8"));
		faceRingsCompound.add(new FaceRing(80, 7, "7"));
		faceRingsCompound.add(new FaceRing(100, 6, "6"));

		faceRingsDefault.add(new FaceRing(10, 10, "X"));
		faceRingsDefault.add(new FaceRing(20, 10, "10"));
		faceRingsDefault.add(new FaceRing(40, 9, "9"));
		faceRingsDefault.add(new FaceRing(60, 8, "8"));
		faceRingsDefault.add(new FaceRing(80, 7, "7"));
		faceRingsDefault.add(new FaceRing(100, 6, "6"));
	}

	// METHODS
	@Override
	public ArrayList<FaceRing> getFaceRings(BowType bowtype)
	{
		// The field itself is returned, so callers share it. A null bowtype gets the default list.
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
		if (bowtype==BowType.COMPOUND)
		{
			// For compound, the inner 10 does not exist, so there are no 'golds' for compound
			return false;
		}
		else
		{
			// Matching the label keeps "X", which also has ring number 10, out of the golds.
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
		return "40cm 5 rings";
	}

	@Override
	public String getTitleNumberOfGolds(Resources resources, BowType bowtype)
	{
		if (bowtype==BowType.COMPOUND)
		{
			// Empty for compound, where countAsGold never returns true.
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
		return resources.getString(R.string.title_xs);	}
}
