// Stand-in for the unserved MPAndroidChart library: a short text drawn in a corner of a chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "";
    private boolean mCustomPosition = false;
    private float mX;
    private float mY;

    public Description() {
        mTextSize = 8f;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    /** Where the text ends (it is right-aligned), in pixels of the chart. */
    public void setPosition(float x, float y) {
        mCustomPosition = true;
        mX = x;
        mY = y;
    }

    public boolean hasCustomPosition() {
        return mCustomPosition;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
