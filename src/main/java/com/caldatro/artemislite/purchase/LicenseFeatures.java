/*
 * Tracks which paid license tier the app currently holds, plus the app's version name and code,
 * and answers feature-gate questions from that tier. Each `withX` gate and each `canUpgrade*`
 * check compares the tier's `index` against a required tier through `isAtLeast` or `isNotYet`. As
 * a result, tier order comes from `LicenseType` indexes, not from the order of the methods here.
 * Every mutator that actually alters a value raises the shared `change` flag. A caller in this
 * package polls it with `isChanged` and clears it with `resetChanged`.
 */
package com.caldatro.artemislite.purchase;

import android.content.Context;

import com.caldatro.artemislite.helper.HelpDialog;

public class LicenseFeatures {
    /**
     * Null only until the constructor runs `resetLicense`; after that, every gate reads its
     * `index`.
     */
    private LicenseType license;
    /**
     * Dirty flag raised by `addLicense`, `resetLicense`, `setVersionCode` and `setVersionName`
     * only when they change something, and cleared only by `resetChanged`.
     */
    private boolean change;

    /**
     * `"?"` is the placeholder shown before a version is set; `setVersionName(null)` also maps to
     * it.
     */
    private String versionName = "?";      // version string
    private int versionCode;        // version code

    /**
     * `license` starts null, so `resetLicense` always assigns `LITE` here and raises `change`; a
     * fresh instance therefore reports `isChanged()` as true.
     */
    LicenseFeatures() {
        resetLicense();
    }

    /**
     * A tier passes every gate whose required index is at or below its own, so adding a tier
     * between existing ones needs only a correct index.
     */
    private boolean isAtLeast(LicenseType requiredLic) {
        return license.index >= requiredLic.index;
    }

    private boolean isNotYet(LicenseType requiredLic) {
        return license.index < requiredLic.index;
    }

    /**
     * Add new License once the client PURCHASED an additional license
     *
     * @param toAdd License to add
     */
    public void addLicense(LicenseType toAdd) {
        // Only moves upward: adding a tier at or below the held one changes neither `license` nor
        // `change`, e.g. holding `PREMIUM` and adding `ADFREE` does nothing. Most cases spell out
        // the lower tiers explicitly, `COACHED_CUSTOM` compares by index, and `EXPERIMENTAL`
        // replaces any other tier.
        switch (toAdd) {
            case ADFREE:
                if (license == LicenseType.LITE) {
                    license = LicenseType.ADFREE;
                    change = true;
                }
                break;
            case PREMIUM:
                if (license == LicenseType.LITE || license == LicenseType.ADFREE) {
                    license = LicenseType.PREMIUM;
                    change = true;
                }
                break;
            case COACHED:
                if (license == LicenseType.LITE || license == LicenseType.ADFREE || license == LicenseType.PREMIUM) {
                    license = LicenseType.COACHED;
                    change = true;
                }
                break;
            case COACHED_CUSTOM:
                if (isNotYet(LicenseType.COACHED_CUSTOM)) {
                    license = LicenseType.COACHED_CUSTOM;
                    change = true;
                }
                break;
            case PROSTAFF:
                if (license == LicenseType.LITE || license == LicenseType.ADFREE || license == LicenseType.PREMIUM || license == LicenseType.COACHED) {
                    license = LicenseType.PROSTAFF;
                    change = true;
                }
                break;
            case EXPERIMENTAL:
                if (license != LicenseType.EXPERIMENTAL) {
                    license = LicenseType.EXPERIMENTAL;
                    change = true;
                }
                break;
        }
    }

    /**
     * Same test as `canUpgradeToCoach`: true while the tier's index is below `COACHED`.
     */
    public boolean canUpgrade() {
        return isNotYet(LicenseType.COACHED);
    }

    public boolean canUpgradeToAdFree() {
        return isNotYet(LicenseType.ADFREE);
    }

    public boolean canUpgradeToCoach() {
        return isNotYet(LicenseType.COACHED);
    }

    public boolean canUpgradeToPremium() {
        return isNotYet(LicenseType.PREMIUM);
    }

    public LicenseType getLicense() {
        return license;
    }

    /**
     * With no version set, this yields the tier name followed by `" (?)"`.
     */
    public String getLicenseAndVersion() {
        return String.format("%s (%s)", getLicense().name, getVersionName());
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * A caller in this package checks this after applying updates, then must call `resetChanged`,
     * or the next check reports the same change again.
     */
    boolean isChanged() {
        return change;
    }

    public boolean noAds() {
        return isAtLeast(LicenseType.ADFREE);
    }

    void resetChanged() {
        change = false;
    }

    /**
     * Reset to basic LITE function
     */
    public void resetLicense() {
        // Assigning only when the tier differs keeps repeated resets from raising `change` again.
        if (license != LicenseType.LITE) {
            license = LicenseType.LITE;
            change = true;
        }
    }

    public void setVersionCode(int versionCode) {
        // `versionCode` starts at 0, so setting 0 first causes no change; only a differing value
        // raises the flag.
        if (this.versionCode != versionCode) {
            this.versionCode = versionCode;
            change = true;
        }
    }

    public void setVersionName(String versionName) {
        // Null is normalised before comparing, so `setVersionName(null)` on a fresh instance
        // counts as no change.
        if (versionName == null) {
            versionName = "?";
        }
        // `contentEquals` compares characters, so an equal string from another source does not
        // raise `change`.
        if (!versionName.contentEquals(this.versionName)) {
            this.versionName = versionName;
            change = true;
        }
    }

    @Override
    public String toString() {
        return license.toString();
    }


    /*
    ****** -----P R E M I U M ------ ******
     */

    public boolean withAnalysis() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    /**
     * The static help openers need only a `Context` and ignore the current license; every premium
     * one opens the `"features_premium"` page.
     */
    public static void withAnalysis_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_premium");
    }

    public boolean withArrowAdvice() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public static void withArrowAdvice_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_premium");
    }

    public boolean withArrowSpeed() { return isAtLeast(LicenseType.PREMIUM); }

    public boolean withBestArrowSubSet() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public static void withBestArrowSubSet_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_premium");
    }

    public boolean withCalendar() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public static void withCalendar_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_premium");
    }

    public boolean withDare2Dream() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public static void withDare2Dream_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_premium");
    }

    public boolean withGDriveBackup() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withMotionSensors() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withSAS() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public static void withSAS_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_premium");
    }

    public boolean withSDCardBackup() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withSharePDFWithCoach() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public static void withSharePDFWithCoach_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_premium");
    }

    public boolean withSightAdvice() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public static void withSightAdvice_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_premium");
    }

    public boolean withSightProbe() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public boolean withSightSettingGraph() {
        return isAtLeast(LicenseType.PREMIUM);
    }

    public static void withSightSettingGraph_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_premium");
    }

    public boolean withWhatIf() {
        return isAtLeast(LicenseType.PREMIUM);
    }


    /*
    ****** -----C O A C H E D ------ ******
     */

    public boolean withCustomServerBackupSync() {
        return isAtLeast(LicenseType.COACHED);
    }

    public boolean withCoachedAthletes() {
        return isAtLeast(LicenseType.COACHED);
    }

    public static void withCoachedAthletes_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_coached");
    }

    public boolean withGDriveBackupAndSync() {
        return isAtLeast(LicenseType.COACHED);
    }

    public boolean withHeartRateSensors() {
        return isAtLeast(LicenseType.COACHED);
    }

    public boolean withISA() {
        return isAtLeast(LicenseType.COACHED);
    }

    public static void withISA_doHelp(Context c) {
        HelpDialog.showWebHelp(c, "features_coached");
    }

    public boolean withKuiper() {
        return isAtLeast(LicenseType.COACHED);
    }

    public boolean withRyngDyng() {
        return isAtLeast(LicenseType.COACHED);
    }

    /*
    ****** -----P R O S T A F F ------ ******
     */

    public boolean withArtemisEye() {
        return isAtLeast(LicenseType.PROSTAFF);
    }

    public boolean withExperimentalMotionSensors() {
        return isAtLeast(LicenseType.PROSTAFF);
    }


    /*
    ****** -----E X P E R I M E N T A L ------ ******
     */

    public boolean withExperimental() {
        return isAtLeast(LicenseType.EXPERIMENTAL);
    }

}
