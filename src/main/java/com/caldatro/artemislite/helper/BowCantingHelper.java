package com.caldatro.artemislite.helper;

/**
 * Effect of bow cant on where the arrow lands.
 * <p>
 * The sight aims along the line of sight, but the arrow leaves above it, on the arc that its drop
 * over the flight brings back to the aiming point. Canting the bow turns that arc about the line of
 * sight, so the arrow lands beside the aiming point by drop * sin(cant) (and a little low).
 */
public class BowCantingHelper {

    private static final double G = 9.81; // m/s²

    /**
     * The bow cant, in degrees, that moves the impact sideways by the given offset.
     *
     * @param distanceInMeters distance to the target
     * @param arrowSpeed       average arrow speed in m/s
     * @param offsetInMeters   sideways offset at the target, e.g. the radius of a ring
     * @return the cant in degrees; 90 when even a cant of 90 degrees stays within the offset
     */
    public static double calculateBowVerticalAngle(double distanceInMeters, double arrowSpeed, double offsetInMeters) {
        final double flightTime = distanceInMeters / arrowSpeed;
        final double drop = 0.5 * G * flightTime * flightTime;
        if (offsetInMeters >= drop) {
            return 90.0;
        }
        return Math.toDegrees(Math.asin(offsetInMeters / drop));
    }
}
