/*
 * Converts a hit offset on the target into how far the sight pin must move, then into revolutions
 * and clicks of the sight's adjusters and into localized advice text. The pin movement is the
 * offset scaled by the eye/pin distance over the target distance, and a preference can make the
 * windage be measured from the string instead. Results are cached. setPosition,
 * setSightAdjustmentCorrectionFactor and any preference change only set a dirty flag, and
 * compute() rebuilds everything when getAdvice or getSightAdvice is called. Elevation and windage
 * stay at -1 when the distance or a needed eye distance is missing, and the advice methods then
 * return null.
 */
package com.caldatro.artemislite.analysis.sight;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.prefs.subs.SightSettingsFragment;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Compute angles and movements of pin and release from these.
 */
public class SightSettingCalculator implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "SightSettingCalculator";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Movements of the sight pin below this amount (in meters) are ignored.
     */
    final static double MINIMUM_SIGHTMOVEMENT = 0.001;

    /**
     * NONE covers both a movement inside the threshold band and one that could not be computed. A
     * negative vertical offset gives UP and a positive one gives DOWN.
     */
    public enum ElevationDirection {
        NONE,
        UP,
        DOWN
    }

    /**
     * A negative horizontal offset gives LEFT and a positive one gives RIGHT. NONE has the same
     * meaning as for elevation.
     */
    public enum WindageDirection {
        NONE,
        LEFT,
        RIGHT
    }

    private final Resources resources;
    private final NumberFormat numberFormat;
    private final Sight sight;
    /**
     * Fixed for the life of the instance. Zero or a negative value disables both movements.
     */
    private final double distance_m;
    private final SharedPreferences sharedPreferences;

    /**
     * Offset of the hit, with x horizontal and y vertical. Only its ratio to distance_m is scaled
     * into a pin movement.
     */
    private PointF position;
    private double eyePinDistance;
    private double eyeStringDistance;
    /**
     * Applied to both movements after the geometry. The default of 1 leaves them unchanged.
     */
    private double sightAdjustmentCorrectionFactor;
    private double elevation;
    private ElevationDirection elevationDirection;
    /**
     * The movement divided by the adjuster rate. Turns and clicks below split revs times
     * clicks-per-revolution into whole turns and remaining clicks.
     */
    private double elevationRevs;
    private int elevationTurns;
    private int elevationClicks;
    private double windage;
    private WindageDirection windageDirection;
    private double windageRevs;
    private int windageTurns;
    private int windageClicks;

    /**
     * Starts true so that the first advice call computes. It is cleared only at the end of
     * compute().
     */
    private boolean dirty;

    /**
     * Initialisation of the bow setup.
     * @param context           The context.
     * @param bowSetup          The bow setup.
     * @param sight             The sight, may be null.
     * @param distance_m        The distance to the target in meters.
     */
    public SightSettingCalculator(final Context context,
                                  final BowSetup bowSetup,
                                  final Sight sight,
                                  final double distance_m) {
        this.position = new PointF();

        this.distance_m = distance_m;

        // -1 marks an unknown distance. Only the first value of the bow setup is used, and the
        // movement methods treat any value of zero or less as missing.
        this.eyePinDistance = -1;
        if (bowSetup.getSightExtension().hasValue()) {
            this.eyePinDistance = bowSetup.getSightExtension().get(0);
        }

        this.eyeStringDistance = -1;
        if (bowSetup.getEyeStringDistance().hasValue()) {
            this.eyeStringDistance = bowSetup.getEyeStringDistance().get(0);
        }

        this.sightAdjustmentCorrectionFactor = 1;

        this.sight = sight;

        this.elevation = -1;
        this.elevationDirection = ElevationDirection.NONE;
        this.elevationRevs = -1;
        this.elevationTurns = -1;
        this.elevationClicks = -1;

        this.windage = -1;
        this.windageDirection = WindageDirection.NONE;
        this.windageRevs = -1;
        this.windageTurns = -1;
        this.windageClicks = -1;

        this.resources = context.getResources();

        // Revolution counts in the advice show at most one fraction digit, using the default
        // locale's separator.
        this.numberFormat = NumberFormat.getInstance(Locale.getDefault());
        this.numberFormat.setMaximumFractionDigits(1);

        this.dirty = true;

        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Any preference change invalidates the cached results, including the string alignment
        // read when windage is computed.
        this.sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Does nothing unless dirty. The order is: reset, geometry, correction factor, then conversion
     * to revolutions and clicks, so the factor also affects revs and clicks. Example: 0.005 m at a
     * rate of 0.0008 gives 6.25 revs. With 10 clicks per revolution, (int) 62.5 = 62 clicks, which
     * is 6 turns and 2 clicks.
     */
    private void compute() {
        if (!this.dirty) {
            return;
        }

        // Resetting first keeps values from an earlier position from surviving when the new input
        // is incomplete.
        this.elevation = -1;
        this.elevationDirection = ElevationDirection.NONE;
        this.elevationRevs = -1;
        this.elevationTurns = -1;
        this.elevationClicks = -1;

        this.windage = -1;
        this.windageDirection = WindageDirection.NONE;
        this.windageRevs = -1;
        this.windageTurns = -1;
        this.windageClicks = -1;

        computeTrueSightPinVerticalMovement();
        computeTrueSightPinHorizontalMovement();

        // With a positive factor the -1 sentinel stays negative, so the advice methods still treat
        // it as missing.
        this.elevation *= this.sightAdjustmentCorrectionFactor;
        this.windage *= this.sightAdjustmentCorrectionFactor;

        if (this.sight != null) {
            if (this.sight.getElevationRate().hasValue()) {
                final double elevationRate_mpr = this.sight.getElevationRate().getValue();
                // Revolutions stay -1 when the sight has no rate. A null sight leaves every
                // revolution, turn and click field at -1.
                this.elevationRevs = this.elevation / elevationRate_mpr;
                if (this.sight.getElevationClicks() > 0) {
                    // The cast truncates toward zero, so a fraction of a click is dropped, not
                    // rounded.
                    final int elevationClicks = (int) (this.elevationRevs * this.sight.getElevationClicks());
                    this.elevationTurns = elevationClicks / this.sight.getElevationClicks();
                    // When the sight reports no clicks per revolution, turns and clicks stay -1
                    // and the advice falls back to fractional revolutions.
                    this.elevationClicks = elevationClicks % this.sight.getElevationClicks();
                }
            }

            if (this.sight.getWindageRate().hasValue()) {
                final double windageRate_mpr = this.sight.getWindageRate().getValue();
                this.windageRevs = this.windage / windageRate_mpr;
                if (this.sight.getWindageClicks() > 0) {
                    final int windageClicks = (int) (this.windageRevs * this.sight.getWindageClicks());
                    this.windageTurns = windageClicks / this.sight.getWindageClicks();
                    this.windageClicks = windageClicks % this.sight.getWindageClicks();
                }
            }
        }

        this.dirty = false;
    }

    /**
     * Computes the horizontal movement of the sight pin from the horizontal position, the
     * distance to the target and the eye/pin distance. Unless the string is aligned on the
     * handle, the eye/string distance is taken into account as well.<br>
     * <br>
     * A windage below MINIMUM_SIGHTMOVEMENT is ignored.
     */
    private void computeTrueSightPinHorizontalMovement() {
        this.windage = -1;
        this.windageDirection = WindageDirection.NONE;

        if (this.distance_m <= 0 || this.eyePinDistance <= 0) {
            return;
        }

        // ON_HANDLE measures from the eye: x 0.10 at 18 with a pin at 0.9 gives 0.005. Otherwise
        // both distances are taken from the string: with eye/string 0.1, the same input gives 0.10
        // / 17.9 * 0.8 ≈ 0.00447.
        if (SightSettingsFragment.getStringAlignment(this.sharedPreferences) == SightSettingsFragment.StringAlignment.ON_HANDLE) {
            this.windage = this.position.x / this.distance_m * this.eyePinDistance;
        } else if (this.eyeStringDistance <= 0) {
            return;
        } else {
            this.windage = this.position.x / (this.distance_m - this.eyeStringDistance) * (this.eyePinDistance - this.eyeStringDistance);
        }

        // The sign decides the direction before Math.abs removes it. Values inside the band become
        // exactly 0 with direction NONE.
        if (this.windage >= MINIMUM_SIGHTMOVEMENT) {
            this.windageDirection = WindageDirection.RIGHT;
        } else if (this.windage <= (- MINIMUM_SIGHTMOVEMENT)) {
            this.windageDirection = WindageDirection.LEFT;
        } else {
            this.windage = 0;
        }

        this.windage = Math.abs(this.windage);
    }

    /**
     * Computes the vertical movement of the sight pin from the vertical position, the distance
     * to the target and the eye/pin distance (the sight extension read from the bow setup).<br>
     * <br>
     * An elevation below MINIMUM_SIGHTMOVEMENT is ignored.
     */
    private void computeTrueSightPinVerticalMovement() {
        this.elevation = -1;
        this.elevationDirection = ElevationDirection.NONE;

        if (this.distance_m <= 0.0 || this.eyePinDistance <= 0.0) {
            return;
        }

        // Example: y 0.10 at 18 with a pin at 0.9 gives 0.005, which exceeds 0.001 and yields
        // DOWN.
        this.elevation = this.position.y / this.distance_m * this.eyePinDistance;

        if (this.elevation >= MINIMUM_SIGHTMOVEMENT) {
            this.elevationDirection = ElevationDirection.DOWN;
        } else if (this.elevation <= (- MINIMUM_SIGHTMOVEMENT)) {
            this.elevationDirection = ElevationDirection.UP;
        } else {
            this.elevation = 0;
        }

        this.elevation = Math.abs(this.elevation);
    }

    /**
     * Returns null when the movement or revolutions are unknown, when the movement is inside the
     * threshold, or when whole turns and clicks are both zero, meaning less than one click.
     * Otherwise it reports fractional revolutions or plural turn/click texts, with the direction
     * only in the last part.
     */
    private String getElevationAdvice() {
        compute();

        if (this.elevation < 0) {
            return null;
        }

        if (this.elevationRevs < 0) {
            return null;
        }

        if (this.elevationDirection == ElevationDirection.NONE) {
            return null;
        }

        final String directionText;
        if (this.elevationDirection == ElevationDirection.UP) {
            directionText = this.resources.getString(R.string.up);
        } else {
            directionText = this.resources.getString(R.string.down);
        }

        // -1 here means compute() found no clicks per revolution for this sight.
        if (this.elevationClicks == -1) {
            return String.format(this.resources.getString(R.string.s_turns_s),
                    numberFormat.format(this.elevationRevs),
                    directionText);
        }

        else if (this.elevationTurns > 0 && this.elevationClicks > 0) {
            return this.resources.getQuantityString(R.plurals.d_complete_turns, this.elevationTurns, this.elevationTurns)
                    + " "
                    + this.resources.getQuantityString(R.plurals.and_d_clicks_s, this.elevationClicks, this.elevationClicks, directionText);
        }

        else if (this.elevationTurns > 0) {
            return this.resources.getQuantityString(R.plurals.exactly_d_complete_turns_s, this.elevationTurns, this.elevationTurns, directionText);
        }

        else if (this.elevationClicks > 0) {
            return this.resources.getQuantityString(R.plurals.d_clicks_s, this.elevationClicks, this.elevationClicks, directionText);
        }

        return null;
    }

    /**
     * Mirrors getElevationAdvice for the horizontal axis, using the left and right direction
     * texts.
     */
    private String getWindageAdvice() {
        compute();

        if (this.windage < 0) {
            return null;
        }

        if (this.windageRevs < 0) {
            return null;
        }

        if (this.windageDirection == WindageDirection.NONE) {
            return null;
        }

        final String directionText;
        if (this.windageDirection == WindageDirection.LEFT) {
            directionText = this.resources.getString(R.string.to_the_left);
        } else {
            directionText = this.resources.getString(R.string.to_the_right);
        }

        if (this.windageClicks == -1) {
            return String.format(this.resources.getString(R.string.s_turns_s),
                    numberFormat.format(this.windageRevs),
                    directionText);
        }

        else if (this.windageTurns > 0 && this.windageClicks > 0) {
            return this.resources.getQuantityString(R.plurals.d_complete_turns, this.windageTurns, this.windageTurns)
                    + " "
                    + this.resources.getQuantityString(R.plurals.and_d_clicks_s, this.windageClicks, this.windageClicks, directionText);
        }

        else if (this.windageTurns > 0) {
            return this.resources.getQuantityString(R.plurals.exactly_d_complete_turns_s, this.windageTurns, this.windageTurns, directionText);
        }

        else if (this.windageClicks > 0) {
            return this.resources.getQuantityString(R.plurals.d_clicks_s, this.windageClicks, this.windageClicks, directionText);
        }

        return null;
    }

    /**
     * Return a textual description of the advice for setting the sight.
     * @return  A textual description of the advice for setting the sight or null when there is
     *          no sight advise.
     */
    public String getAdvice() {
        compute();

        // When both movements are unknown there is no geometry, so no texts are built.
        if (this.elevation < 0 && this.windage < 0) {
            return null;
        }

        final String elevationAdvice = getElevationAdvice();
        final String windageAdvice = getWindageAdvice();

        if (elevationAdvice == null && windageAdvice == null) {
            return null;
        } else if (elevationAdvice == null) {
            return windageAdvice;
        } else if (windageAdvice == null) {
            return elevationAdvice;
        }

        // The larger movement is listed first. Equal movements put windage first.
        if (this.elevation > this.windage) {
            return elevationAdvice + ", " + windageAdvice;
        } else {
            return windageAdvice + ", " + elevationAdvice;
        }
    }

    /**
     * Returns the advice text together with signed movements. Windage keeps the sign of
     * position.x, while elevation gets the opposite sign of position.y. Returns null only when
     * both are unknown; otherwise the text can still be null, and an unknown movement is passed on
     * as -1.
     */
    public SightAdvice getSightAdvice(final String name) {
        compute();

        if (this.elevation < 0 && this.windage < 0) {
            return null;
        }

        final double windageMeters = (this.windageDirection == WindageDirection.LEFT) ? -this.windage : this.windage;
        final double elevationMeters = (this.elevationDirection == ElevationDirection.DOWN) ? -this.elevation : this.elevation;

        return new SightAdvice(name, getAdvice(), windageMeters, elevationMeters);
    }

    /**
     * Set the position from which the sight advice is computed.
     * @param position  The position from which the sight advice is computed.
     */
    public void setPosition(final PointF position) {
        // Stored by reference. Changing this PointF later without calling setPosition again does
        // not mark the results dirty.
        this.position = position;
        this.dirty = true;
    }

    /**
     * Set the correction factor for the sight advice.
     * @param sightAdjustmentCorrectionFactor   The correction factor for the sight advice.
     */
    public void setSightAdjustmentCorrectionFactor (final double sightAdjustmentCorrectionFactor) {
        this.sightAdjustmentCorrectionFactor = sightAdjustmentCorrectionFactor;
        this.dirty = true;
    }

    /**
     * These six getters return the last computed values without calling compute(). Call getAdvice
     * or getSightAdvice first; before that they return -1.
     */
    public int getElevationClicks() {
        return this.elevationClicks;
    }

    public double getElevationRevs() {
        return this.elevationRevs;
    }

    public int getElevationTurns() {
        return this.elevationTurns;
    }

    public int getWindageClicks() {
        return this.windageClicks;
    }

    public double getWindageRevs() {
        return this.windageRevs;
    }

    public int getWindageTurns() {
        return this.windageTurns;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is not checked, so every change invalidates the results, not only the string
        // alignment.
        this.dirty = true;
    }
}
