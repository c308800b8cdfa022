package com.caldatro.artemislite.artemiseye.network.events;

/**
 * A plotted position received from ArtemisEye ("Position=x,y"), in target face coordinates.
 */
public class ArtemisEyePlotEvent {
    private final float mX;
    private final float mY;

    public ArtemisEyePlotEvent(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
