/*
 * Defines the 60 cm five-ring face with bow-dependent rings. It builds a compound list without a
 * "10" entry and a default list with one, served by getFaceRings, while the inherited faceRings
 * stays untouched. Ring 10 counts as X and ring 9 as gold for every bow, and only the X title
 * follows bow type. The scale divides bitmapWidth by 300, twice the outermost value 150.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

import java.util.ArrayList;

public class WorldArcheryTarget60cm5RingsFace extends WorldArcheryTargetFace
{
	// INSTANCE VARIABLES
	private final ArrayList<FaceRing> faceRingsCompound = new ArrayList<>();
	private final ArrayList<FaceRing> faceRingsDefault = new ArrayList<>();

	// CONSTRUCTORS
	protected WorldArcheryTarget60cm5RingsFace()
	{
		super();

		super.type = FaceType.WA_TARGET_60CM_5RINGS;
		super.thumbID = R.drawable.thumb_face_wa_target_5rings_10x;
		super.id = R.drawable.targetface_wa_5rings;

		// Calculate the scale. The bitmap is scaled to match rings size in millimeters
		super.scale = (float) (bitmapWidth / 300.0);

		// Compound jumps from "X" at 15 to "9" at 60; the default list below adds "10" at 30.
		faceRingsCompound.add(new FaceRing(15, 10, "X"));
		faceRingsCompound.add(new FaceRing(60, 9, "9"));
		faceRingsCompound.add(new FaceRing(90, 8, "8"));
		faceRingsCompound.add(new FaceRing(120, 7, "7"));
		faceRingsCompound.add(new FaceRing(150, 6, "6"));

		faceRingsDefault.add(new FaceRing(15, 10, "X"));
		faceRingsDefault.add(new FaceRing(30, 10, "10"));
		faceRingsDefault.add(new FaceRing(60, 9, "9"));
		faceRingsDefault.add(new FaceRing(90, 8, "8"));
		faceRingsDefault.add(new FaceRing(120, 7, "7"));
		faceRingsDefault.add(new FaceRing(150, 6, "6"));
	}

	// METHODS
	@Override
	public ArrayList<FaceRing> getFaceRings(BowType bowtype)
	{
		// The field itself is returned, so callers share it. A null bowtype gets the default list.
		if (bowtype==BowType.COMPOUND)
		{
			return faceRingsCompound;
		}
		else
		{
			return faceRingsDefault;
		}
	}

	@Override
	public String getTitleNumberOfXs(Resources resources, BowType bowtype)
	{
		// In the default list ring 10 covers both "X" and "10", so the X count is titled 10s.
		// Compound has only "X" at ring 10, so it reads Xs.
		if (bowtype==BowType.COMPOUND)
		{
			return resources.getString(R.string.title_xs);
		}
		else
		{
			return resources.getString(R.string.title_10s);
		}
	}

	@Override
	public boolean countAsGold(BowType bowtype, int ringnumber, String label)
	{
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
		return "60cm 5 rings";
	}

	@Override
	public String getTitleNumberOfGolds(Resources resources, BowType bowtype)
	{
		return resources.getString(R.string.title_9s);
	}
}
