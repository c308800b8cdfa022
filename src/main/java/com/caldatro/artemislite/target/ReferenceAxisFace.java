/*
 * Reference face with an axis drawable, a fixed scale and no rings of its own. Every value gets
 * white background and black foreground, and it reports no size.
 */
package com.caldatro.artemislite.target;

import androidx.annotation.ColorRes;

import com.caldatro.artemislite.R;

public class ReferenceAxisFace extends Face {

    protected ReferenceAxisFace() {
        super();

        this.type = FaceType.REFERENCE_AXIS;

        this.thumbID = R.drawable.thumb_face_reference_axis;
        this.id = R.drawable.targetface_reference_axis;

        // Fixed at 2 regardless of bitmapWidth, unlike the ring faces whose scale is derived from
        // it.
        this.scale = 2.0f;
    }

    @ColorRes
    @Override
    public int getBackgroundColorResIdForValue( int value) {
        return android.R.color.white;
    }

    @ColorRes
    @Override
    public int getForegroundColorResIdForValue( int value) {
        return android.R.color.black;
    }

    @Override
    public String getNameString() {
        return "Reference Target";
    }

    /**
     * Empty, so any name built from the size gets nothing added.
     */
    @Override
    public String getSizeString() {
        return "";
    }

    @Override
    public boolean hasSVGSupport() {
        return true;
    }
}
