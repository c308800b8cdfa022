/*
 * Full IFAA indoor 40cm face with rings worth 1 to 5 and an inner X ring worth 5.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public class IFAAIndoor40cm5RingsFace extends IFAAIndoorFace {

    protected IFAAIndoor40cm5RingsFace() {
        super();

        this.type = FaceType.IFAA_INDOOR;

        this.thumbID = R.drawable.thumb_face_ifaa_indoor_5rings;
        this.id = R.drawable.targetface_ifaa_indoor_5rings;

        // 400 is twice the outermost ring value of 200, so that ring spans the whole bitmap width.
        this.scale = (float) (bitmapWidth / 400.0);

        this.faceRings.clear();
        // Listed innermost first; X and 5 both score 5, so only the ring name tells them apart.
        this.faceRings.add(new FaceRing(20.0, 5, "X"));
        this.faceRings.add(new FaceRing(40.0, 5, "5"));
        this.faceRings.add(new FaceRing(80.0, 4, "4"));
        this.faceRings.add(new FaceRing(120.0, 3, "3"));
        this.faceRings.add(new FaceRing(160.0, 2, "2"));
        this.faceRings.add(new FaceRing(200.0, 1, "1"));
    }

    @Override
    public String getSizeString() {
        return "40cm";
    }
}
