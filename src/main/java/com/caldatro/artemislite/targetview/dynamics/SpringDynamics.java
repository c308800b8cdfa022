package com.caldatro.artemislite.targetview.dynamics;

public class SpringDynamics extends Dynamics {
	private float stiffness;
	private float damping;
	private float friction;

	/**
	 * Calculate acceleration taking the limits into account.
	 */
	private float calculateAcceleration() {
		float acceleration;
		float lim = getDistanceToLimit();
		// A nonzero distance to the limit drives a damped spring; at zero only friction acts on
		// the velocity.
		if (lim != 0) {
			acceleration = stiffness*lim - damping*velocity;
		} else {
			acceleration = -friction*velocity;
		}
		return acceleration;
	};

	/**
	 * Updates the system using kinematics equations with constant acceleration
	 * for one time step.
	 * @param dt in milliseconds
	 */
	@Override
	protected void onUpdate(int dt) {
		float a0, v0;
		a0 = calculateAcceleration();
		v0 = velocity;
		// dt is in milliseconds. v0 keeps the old velocity for the position step.
		velocity += a0*dt/1000;
		position += v0*dt/1000f + 0.5f*a0*dt/1000f*dt/1000f;
	}

	public void setSpring(float ss, float dr) {
		stiffness = ss;
		// Example: ss = 4 and dr = 1 give damping 4.
		damping = (float) (dr*2f*Math.sqrt(ss)); /* critical damping for dr = 1.0 */
	}

	public void setFriction(float ff) {
		friction = ff;
	}
}
