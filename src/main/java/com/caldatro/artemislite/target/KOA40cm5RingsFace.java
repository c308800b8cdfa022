/*
 * Kings of Archery 40cm 5-ring face whose ring set depends on the bow type. Two lists are built
 * once in the constructor and getFaceRings picks one per call.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;

import java.util.ArrayList;

public class KOA40cm5RingsFace extends WorldArcheryTargetFace {
    /**
     * Both lists are filled only in the constructor and returned directly, so a caller that edits
     * a returned list changes this face.
     */
    private final ArrayList<FaceRing> faceRingsCompound = new ArrayList<>();
    private final ArrayList<FaceRing> faceRingsDefault = new ArrayList<>();

    protected KOA40cm5RingsFace() {
        super();

        this.type = FaceType.KOA_40CM_5RINGS;

        this.thumbID = R.drawable.thumb_face_vegas;
        this.id = R.drawable.targetface_wa_5rings;

        // 200 is twice the outermost ring value of 100 in both lists.
        this.scale = (float) (bitmapWidth / 200.0);

        // Faceringen voor Gecombineerde Boog
        this.faceRingsCompound.add(new FaceRing(10.0, 10, "X"));
        // Rings step by 20 from 20 to 100, with an X ring of 10 inside the 10.
        this.faceRingsCompound.add(new FaceRing(20.0, 10, "10"));
        this.faceRingsCompound.add(new FaceRing(40.0, 9, "9"));
        this.faceRingsCompound.add(new FaceRing(60.0, 8, "8"));
        this.faceRingsCompound.add(new FaceRing(80.0, 7, "7"));
        this.faceRingsCompound.add(new FaceRing(100.0, 6, "6"));

        // Faceringen voor andere bogen
        this.faceRingsDefault.add(new FaceRing(20.0, 10, "X"));
        // Inner rings are wider here: X spans 20 and 10 spans 40, and no entry is worth 9.
        this.faceRingsDefault.add(new FaceRing(40.0, 10, "10"));
        this.faceRingsDefault.add(new FaceRing(60.0, 8, "8"));
        this.faceRingsDefault.add(new FaceRing(80.0, 7, "7"));
        this.faceRingsDefault.add(new FaceRing(100.0, 6, "6"));
    }

    @Override
    public ArrayList<FaceRing> getFaceRings(BowType bowType) {
        // Only COMPOUND gets the compound list; every other bow type, null included, gets the
        // default list.
        if (bowType == BowType.COMPOUND) {
            return this.faceRingsCompound;
        }

        return this.faceRingsDefault;
    }

    @Override
    public String getNameString() {
        return "Kings of Archery " + getSizeString();
    }

    @Override
    public String getSizeString() {
        return "40cm 5 rings";
    }
}
