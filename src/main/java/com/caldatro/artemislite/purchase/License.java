/*
 * Tracks the highest license tier the app holds and answers feature checks against it. The tier
 * rises through add() and through setPin(), which decodes a pin against a challenge that
 * setChallenge() must set first. reset() drops everything except the pin-derived tier. Every
 * assignment to the current tier goes through bestLicenseType, so the tier never falls before
 * reset(), and the with... and noAds checks compare tier indices, so a higher tier passes every
 * check gated on a lower one.
 */
package com.caldatro.artemislite.purchase;

import java.util.Objects;

@SuppressWarnings({"RedundantIfStatement", "BooleanMethodIsAlwaysInverted"})
public class License {

    private static final String TAG = "License";
    private static final boolean LOCAL_LOGV = false;

    private static final long CODE_ADFREE = 1706693132L;
    private static final long CODE_PREMIUM = 1784422290L;
    private static final long CODE_COACHED = 2377642231L;
    private static final long CODE_COACHEDCUSTOM = 4256823047L;
    private static final long CODE_PROSTAFF = 602297483L;
    private static final long CODE_EXPERIMENTAL = 3999683874L;

    // Stays 0 until setChallenge is called, and while it is 0, setPin recognises no code and
    // yields LITE.
    private long challenge = 0L;

    // fromIndex(0) yields LITE, the lowest index, so as a floor in bestLicenseType it never lifts
    // a result above what the arguments give.
    private final LicenseType licenseTypeFromBuild = LicenseType.fromIndex(0);
    // Tier decoded by the most recent setPin call, and the only tier that reset() keeps.
    private LicenseType licenseTypeFromPin;
    private LicenseType licenseType;

    public License() {
        this.licenseTypeFromPin = bestLicenseType(LicenseType.LITE, LicenseType.LITE);
        this.licenseType = bestLicenseType(LicenseType.LITE, LicenseType.LITE);
    }

    // Returns whichever of the two arguments or the build tier has the highest index, preferring
    // type1 on a tie; e.g. (PREMIUM, ADFREE) gives PREMIUM. A null argument throws
    // NullPointerException when its index is read.
    private LicenseType bestLicenseType(LicenseType type1, LicenseType type2) {
        if (type1.index >= type2.index && type1.index >= licenseTypeFromBuild.index) {
            return type1;
        } else if (type2.index >= type1.index && type2.index >= licenseTypeFromBuild.index) {
            return type2;
        } else {
            return licenseTypeFromBuild;
        }
    }

    private boolean isAtLeast(LicenseType type) {
        Objects.requireNonNull(type);
        return this.licenseType.index >= type.index;
    }

    private boolean isNotYet(LicenseType type) {
        Objects.requireNonNull(type);
        return this.licenseType.index < type.index;
    }

    public License setPin(long response) {
        // Cleared first so that a zero or wrong response drops the pin tier from an earlier call;
        // a code that matches no constant also leaves LITE.
        this.licenseTypeFromPin = LicenseType.LITE;
        if ((response != 0L) && (this.challenge != 0L)) {
            // The pin is the license code masked with the challenge
            long code = response ^ this.challenge;
            if (code == CODE_ADFREE) {
                this.licenseTypeFromPin = LicenseType.ADFREE;
            } else if (code == CODE_PREMIUM) {
                this.licenseTypeFromPin = LicenseType.PREMIUM;
            } else if (code == CODE_COACHED) {
                this.licenseTypeFromPin = LicenseType.COACHED;
            } else if (code == CODE_COACHEDCUSTOM) {
                this.licenseTypeFromPin = LicenseType.COACHED_CUSTOM;
            } else if (code == CODE_PROSTAFF) {
                this.licenseTypeFromPin = LicenseType.PROSTAFF;
            } else if (code == CODE_EXPERIMENTAL) {
                this.licenseTypeFromPin = LicenseType.EXPERIMENTAL;
            }
        }
        // Merges rather than assigns, so a wrong pin never lowers a tier already reached through
        // add(); only reset() can drop it.
        this.licenseType = bestLicenseType(this.licenseType, this.licenseTypeFromPin);
        return this;
    }

    @Override
    public String toString() {
        String name = licenseType.name;
        // The '+' marks that the current tier equals the pin tier, e.g. a PREMIUM pin gives
        // "Premium+" while PREMIUM from add() alone gives "Premium"; right after construction both
        // are LITE, giving "Free+".
        if (this.licenseTypeFromPin == this.licenseType) {
            name += "+";
        }
        return name;
    }

    public License add(LicenseType type) {
        this.licenseType = bestLicenseType(this.licenseType, type);
        return this;
    }

    // True while the current index is below COACHED, e.g. for PREMIUM since 2 < 3.
    public boolean canUpgradeToCoach() {
        return isNotYet(LicenseType.COACHED);
    }

    public boolean canUpgradeToCoachCustom() {
        return isNotYet(LicenseType.COACHED_CUSTOM);
    }

    public boolean canUpgradeToPremium() {
        return isNotYet(LicenseType.PREMIUM);
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public String getAppName() {
        // The concatenation calls toString(), so the result reads e.g. "ArtemisPremium+".
        return "Artemis" + this;
    }

    // Exact match, unlike the with... checks: a COACHED_CUSTOM license returns false here.
    public boolean isCoach() {
        return (this.licenseType == LicenseType.COACHED);
    }

    public boolean isCoachCustom() {
        return (this.licenseType == LicenseType.COACHED_CUSTOM);
    }

    public boolean isPremium() {
        return (this.licenseType == LicenseType.PREMIUM);
    }

    public boolean noAds() {
        return isAtLeast(LicenseType.ADFREE);
    }

    public License reset() {
        // Recomputes from LITE and the pin tier only, discarding anything merged in by add().
        this.licenseType = bestLicenseType(LicenseType.LITE, this.licenseTypeFromPin);
        return this;
    }

    // Must be given a non-zero value before setPin for any pin to be accepted.
    void setChallenge(long challenge) {
        this.challenge = challenge;
    }

    // Gates compare index order, so e.g. PROSTAFF (5) passes this PREMIUM (2) check, while ADFREE
    // (1) fails it.
    public boolean withAnalysis() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withArrowAdvice() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withArtemisEye() {
        return isAtLeast(LicenseType.PROSTAFF);
    }

    public boolean withBackup() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withBackupAndSync() {
        return isAtLeast(LicenseType.COACHED);
    }

    public boolean withBestArrowSubSet() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withCalendar() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withCoachedAthletes() {
        return isAtLeast(LicenseType.COACHED);
    }

    public boolean withCustomServerBackupSync() {
        return isAtLeast(LicenseType.COACHED_CUSTOM);
    }

    public boolean withDare2Dream() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    // Only EXPERIMENTAL, the highest index, passes this check.
    public boolean withExperimental() {
        return isAtLeast(LicenseType.EXPERIMENTAL);
    }

    public boolean withHeartRateSensors() {
        return isAtLeast(LicenseType.COACHED);
    }

    public boolean withISA() {
        return isAtLeast(LicenseType.COACHED);
    }

    public boolean withKuiper() {
        return isAtLeast(LicenseType.COACHED);
    }

    public boolean withMotionSensors() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withRyngDyng() {
        return isAtLeast(LicenseType.COACHED);
    }

    public boolean withSAS() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withSharePDFWithCoach() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withSightAdvice() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withSightProbe() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withSightSettingGraph() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withWhatIf() {
        return isAtLeast(LicenseType.PREMIUM);
    }
}
