/*
 * Defines the 60cm GNAS Portsmouth face on the WA target bitmap, with two ten-ring layouts chosen
 * by bow type. Compound bows get an inner ring of radius 15 worth 10 and noted "X". Every other
 * bow type gets a 10 ring of radius 30 instead. Rings 9 to 1 are the same in both layouts. Golds
 * are 9s, and the X column counts any value of 10.
 */
package com.caldatro.artemislite.target;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

import java.util.ArrayList;

public class GNASPortsmouth60cm10RingsFace extends WorldArcheryTargetFace {

    /**
     * Both lists are filled once in the constructor and returned by reference from getFaceRings.
     */
    private final ArrayList<FaceRing> faceRingsCompound = new ArrayList<>();
    private final ArrayList<FaceRing> faceRingsDefault = new ArrayList<>();

    protected GNASPortsmouth60cm10RingsFace() {
        this.type = FaceType.GNAS_PORTSMOUTH;
        this.thumbID = R.drawable.thumb_face_wa_target_10rings;
        this.id = R.drawable.targetface_wa_10rings_withinner;

        // 600 face units span the bitmap width, which is twice the outer ring radius of 300.
        this.scale = (float) (bitmapWidth / 600.0);

        // In the compound layout the innermost ring is half as wide as in the default one (radius
        // 15 against 30) and carries the notation X rather than 10.
        faceRingsCompound.add(new FaceRing(15.0d, 10, "X"));
        faceRingsCompound.add(new FaceRing(60.0d, 9, "9"));
        faceRingsCompound.add(new FaceRing(90.0d, 8, "8"));
        faceRingsCompound.add(new FaceRing(120.0d, 7, "7"));
        faceRingsCompound.add(new FaceRing(150.0d, 6, "6"));
        faceRingsCompound.add(new FaceRing(180.0d, 5, "5"));
        faceRingsCompound.add(new FaceRing(210.0d, 4, "4"));
        faceRingsCompound.add(new FaceRing(240.0d, 3, "3"));
        faceRingsCompound.add(new FaceRing(270.0d, 2, "2"));
        faceRingsCompound.add(new FaceRing(300.0d, 1, "1"));

        faceRingsDefault.add(new FaceRing(30.0d, 10, "10"));
        faceRingsDefault.add(new FaceRing(60.0d, 9, "9"));
        faceRingsDefault.add(new FaceRing(90.0d, 8, "8"));
        faceRingsDefault.add(new FaceRing(120.0d, 7, "7"));
        faceRingsDefault.add(new FaceRing(150.0d, 6, "6"));
        faceRingsDefault.add(new FaceRing(180.0d, 5, "5"));
        faceRingsDefault.add(new FaceRing(210.0d, 4, "4"));
        faceRingsDefault.add(new FaceRing(240.0d, 3, "3"));
        faceRingsDefault.add(new FaceRing(270.0d, 2, "2"));
        faceRingsDefault.add(new FaceRing(300.0d, 1, "1"));
    }

    @Override
    public ArrayList<FaceRing> getFaceRings(BowType bowType) {
        return bowType == BowType.COMPOUND ? faceRingsCompound : faceRingsDefault;
    }

    @Override
    public String getTitleNumberOfXs(Resources resources, BowType bowType) {
        // The column title follows the ring set. Compound bows label it with the X title and all
        // others with the 10s title, because countAsX counts value 10 in either layout.
        return bowType == BowType.COMPOUND ? resources.getString(R.string.title_xs) : resources.getString(R.string.title_10s);
    }

    @Override
    public boolean countAsGold(BowType bowType, int value, String notation) {
        return (9 == value);
    }

    @Override
    public boolean countAsX(BowType bowType, int value, String notation) {
        return (10 == value);
    }

    @Override
    public String getNameString() {
        return "GNAS Portsmouth " + getSizeString();
    }

    @Override
    public String getSizeString() {
        return "60cm";
    }

    @Override
    public String getTitleNumberOfGolds(Resources resources, BowType bowType) {
        return resources.getString(R.string.title_9s);
    }
}
