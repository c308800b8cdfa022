/*
 * Decides whether sight-adjustment advice applies to the shots in data and produces it through a
 * SightSettingCalculator. compute first sets INACTIVE when it cannot or may not advise: missing
 * sight extension or rates, preferences forbidding advice, crossbows or untyped bows, field and 3D
 * rules. Otherwise it rebuilds a moving average and a cumulative average from the shots that pass
 * the rating filter. It then scales the moving average by the park-distance factor and hands it to
 * the calculator. An axis needs advice when its mean offset exceeds a threshold times the spread
 * and the calculator's correction is a settable amount; the outcome is NO_ADVICE or HAS_ADVICE.
 * Any preference change reruns compute.
 */
package com.caldatro.artemislite.analysis.sight;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.Adviser;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.analysis.helper.SimpleMovingAverage2D;
import com.caldatro.artemislite.archerskilllevel.ArcherSkillLevelComputer;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.SightSettingsFragment;

public class SightAdviser extends Adviser implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "SightAdviser";
    private static final boolean LOCAL_LOGV = false;

    private final Bow bow;
    private final RulesType rulesType;
    private final CompetitionType competitionType;
    private final Sight sight;
    private final BowSetup bowSetup;
    private final double distanceM;
    private final Resources resources;
    private final SharedPreferences sharedPreferences;
    private final SightSettingCalculator sightSettingCalculator;

    private final PointF facePos = new PointF();
    private final SimpleMovingAverage2D movingAverage;
    private final CumulativeAverage2D cumulativeAverage = new CumulativeAverage2D();

    public SightAdviser(Context context, double distanceM, Bow bow, Sight sight,
                        BowSetup bowSetup, RulesType rulesType,
                        CompetitionType competitionType) {
        this.bow = bow;
        this.sight = sight;
        this.bowSetup = bowSetup;
        this.distanceM = distanceM;
        this.rulesType = rulesType;
        this.competitionType = competitionType;
        this.resources = context.getResources();

        // Preferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // compute sets the window length again on every run, so a changed preference takes effect
        // on the next run.
        movingAverage = new SimpleMovingAverage2D(AnalysisSettingsFragment.getSightAdviceWindow(sharedPreferences));

        // Sight setting calculator
        sightSettingCalculator = new SightSettingCalculator(context, bowSetup, sight, distanceM);
    }

    /**
     * Compares the mean vertical offset with the threshold preference times sigmaY, the mean of
     * the top and bottom spreads. Example: top 4 and bottom 6 give sigmaY 5; with a threshold of
     * 1.5 the mean must exceed 7.5 either way. Both values are unscaled face coordinates.
     */
    private boolean determineElevationAdviceNeeded() {
        PointF p = movingAverage.getAverage();
        RectF r = cumulativeAverage.getNonUniformStdDev();
        double sigmaY = (r.top +  r.bottom)/2.0;

        return Math.abs(p.y) > AnalysisSettingsFragment.getSightAdviceMinimumThreshold(sharedPreferences)*sigmaY;
    }

    /**
     * Same test horizontally, with sigmaX the mean of the left and right spreads.
     */
    private boolean determineWindageAdviceNeeded() {
        PointF p = movingAverage.getAverage();
        RectF r = cumulativeAverage.getNonUniformStdDev();
        double sigmaX = (r.right + r.left)/2.0;

        return Math.abs(p.x) > AnalysisSettingsFragment.getSightAdviceMinimumThreshold(sharedPreferences)*sigmaX;
    }

    @Override
    protected void compute() {
        // No sight advice without a known sight extension
        if (bowSetup == null || ! bowSetup.getSightExtension().hasValue() || bowSetup.getSightExtension().get(0) < 0.1) {
            newState(AdviserState.INACTIVE);
            return;
        }

        // No adviser with incomplete sight data
        if (sight == null || !sight.getElevationRate().hasValue() || sight.getElevationRate().getValue() <= 0.0 ||
                !sight.getWindageRate().hasValue() || sight.getWindageRate().getValue() <= 0.0) {
            newState(AdviserState.INACTIVE);
            return;
        }

        // Check if we allow sight adjustments
        if (! SightSettingsFragment.isSightAdviceAllowed(sharedPreferences, competitionType, rulesType)) {
            newState(AdviserState.INACTIVE);
            return;
        }

        // Exclude crossbows and bows without a type
        if (bow.getBowType() == BowType.IAU_FIELD_CROSSBOW || bow.getBowType() == BowType.WCSA_SPORTING_CROSSBOW ||
            bow.getBowType() == BowType.WCSA_TARGET_CROSSBOW || bow.getBowType() == BowType.NONE) {
            newState(AdviserState.INACTIVE);
            return;
        }

        // Exclude field and 3D rules
        if (rulesType == RulesType.IFAA_FIELD || rulesType == RulesType.IFAA_HUNTER || rulesType == RulesType.WA_FIELD ||
                rulesType == RulesType.IBO3D || rulesType == RulesType.ASA3D) {
            newState(AdviserState.INACTIVE);
            return;
        }

        // Both averages are rebuilt from scratch on every call, so no shot from an earlier run is
        // counted twice.
        movingAverage.reset();
        movingAverage.setNWindow(AnalysisSettingsFragment.getSightAdviceWindow(sharedPreferences));
        cumulativeAverage.reset();
        // Rating 0 counts as unrated and is always used; e.g. with a minimum of 3, ratings 0, 3, 4
        // and 5 pass while 1 and 2 are skipped.
        for (AdvicedShot shot: data) {
            // Add unrated shots and shots rated at least the minimum
            if ((shot.rating == 0) || (shot.rating >= AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences))) {
                movingAverage.add(shot.pos_x, shot.pos_y);
                cumulativeAverage.add(shot.pos_x, shot.pos_y);
            }
        }

        // Adequate  measurements?
        if (movingAverage.size() < movingAverage.getNWindow()) {
            // The window length was just read from preferences, so raising it can give NO_ADVICE
            // until enough accepted shots exist.
            newState(AdviserState.NO_ADVICE);
            return;
        }

        // Compute position and adjust to park distance first
        final float scale = (float)ArcherSkillLevelComputer.getParkDistance(distanceM);
        // facePos is a reused field holding the scaled average; the need tests below still use the
        // unscaled moving average.
        facePos.set(movingAverage.getAverage().x*scale, movingAverage.getAverage().y*scale);

        // Compute the advice
        sightSettingCalculator.setSightAdjustmentCorrectionFactor(computeSightAdjustmentCorrectionFactor());
        // The calculator's elevation and windage getters below are read only after both the
        // correction factor and the position are set.
        sightSettingCalculator.setPosition(facePos);

        // Determine if advice is needed
        boolean doElevationAdvice = determineElevationAdviceNeeded();
        boolean doWindageAdvice = determineWindageAdviceNeeded();

        // Only advice on units that can be changed
        if (doElevationAdvice || doWindageAdvice) {
            // An axis is dropped when the calculator reports positive revolutions but zero clicks
            // and zero turns, or a click value of -1 with under 0.025 revolutions.
            if (sightSettingCalculator.getElevationRevs() > 0.0 &&
                    ((sightSettingCalculator.getElevationClicks() == 0 && sightSettingCalculator.getElevationTurns() == 0)||
                            (sightSettingCalculator.getElevationClicks() == -1 && sightSettingCalculator.getElevationRevs() < 0.025f))) {
                doElevationAdvice = false;
            }
            if (sightSettingCalculator.getWindageRevs() > 0.0 &&
                    ((sightSettingCalculator.getWindageClicks() == 0 && sightSettingCalculator.getWindageTurns() == 0)||
                            (sightSettingCalculator.getWindageClicks() == -1 && sightSettingCalculator.getWindageRevs() < 0.025f))) {
                doWindageAdvice = false;
            }
        }

        // HAS_ADVICE needs at least one axis to pass both the threshold test and the
        // settable-amount check.
        if (! doElevationAdvice && ! doWindageAdvice)
            newState(AdviserState.NO_ADVICE);
        else
            newState(AdviserState.HAS_ADVICE);
    }

    private double computeSightAdjustmentCorrectionFactor() {
        return AnalysisSettingsFragment.getSightAdjustmentCorrectionFactor(sharedPreferences);
    }

    private String getHeaderAdvice() {
        // The count is movingAverage.size() after the last compute, not the number of all shots in
        // data.
        return resources.getString(R.string.sightadvice_is_based_on_n_shots, movingAverage.size());
    }

    public SightAdvice getAdvice() {
        // The calculator holds the position and factor from the last compute, so the advice
        // reflects that run.
        return sightSettingCalculator.getSightAdvice(getHeaderAdvice());
    }

    // Preference management for adviser
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for any key, and compute rereads every preference it uses, so the new values apply
        // at once.
        compute();
    }
}
