package com.caldatro.artemislite.targetview.dynamics;

/**
 * A position moving with a velocity in one dimension, kept between a minimum and a maximum by
 * the subclass's equations. update() advances it to the given time, in steps of at most
 * MAX_TIMESTEP milliseconds.
 */
public abstract class Dynamics {
    private static final int MAX_TIMESTEP = 16;

    protected float position;
    protected float velocity;
    protected float maxPosition = Float.MAX_VALUE;
    protected float minPosition = -Float.MAX_VALUE;
    protected long lastTime;

    public void setState(float position, float velocity, long now) {
        this.position = position;
        this.velocity = velocity;
        this.lastTime = now;
    }

    public float getPosition() {
        return position;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setMinPosition(float minPosition) {
        this.minPosition = minPosition;
    }

    public void setMaxPosition(float maxPosition) {
        this.maxPosition = maxPosition;
    }

    /**
     * At rest when slow enough and close enough to the allowed range.
     */
    public boolean isAtRest(float velocityTolerance, float positionTolerance) {
        return Math.abs(velocity) < velocityTolerance
                && Math.abs(getDistanceToLimit()) < positionTolerance;
    }

    /**
     * Signed distance from the position back into the allowed range, 0 inside it.
     */
    protected float getDistanceToLimit() {
        if (position > maxPosition) {
            return maxPosition - position;
        }
        if (position < minPosition) {
            return minPosition - position;
        }
        return 0;
    }

    public void update(long now) {
        int dt = (int) (now - lastTime);
        while (dt > 0) {
            final int step = Math.min(dt, MAX_TIMESTEP);
            onUpdate(step);
            dt -= step;
        }
        lastTime = now;
    }

    /**
     * Advances position and velocity by dt milliseconds.
     */
    protected abstract void onUpdate(int dt);
}
