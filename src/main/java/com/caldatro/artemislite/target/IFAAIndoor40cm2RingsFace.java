/*
 * IFAA indoor 5-spot face with only the 4 and 5 rings, plus an X ring also worth 5.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public class IFAAIndoor40cm2RingsFace extends IFAAIndoorFace {

    protected IFAAIndoor40cm2RingsFace() {
        super();

        this.type = FaceType.IFAA_INDOOR_5SPOT;

        this.thumbID = R.drawable.thumb_face_ifaa_indoor_2rings;
        this.id = R.drawable.targetface_ifaa_indoor_2rings;

        // 160 is twice the largest ring value, so 80 times this scale is half the bitmap width.
        this.scale = (float) (bitmapWidth / 160.0);

        this.faceRings.clear();
        this.faceRings.add(new FaceRing(20.0, 5, "X"));
        this.faceRings.add(new FaceRing(40.0, 5, "5"));
        this.faceRings.add(new FaceRing(80.0, 4, "4"));
    }

    @Override
    public String getSizeString() {
        return "40cm 5 spot";
    }
}
