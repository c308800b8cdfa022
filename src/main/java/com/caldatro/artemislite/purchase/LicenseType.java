/*
 * Lists the license tiers, where index sets the order that License compares and name is the label
 * shown by License.toString().
 */
package com.caldatro.artemislite.purchase;

public enum LicenseType {
    LITE(0, "Free"),
    ADFREE(1, "AdFree"),
    PREMIUM(2, "Premium"),
    COACHED(3, "Coached"),
    COACHED_CUSTOM(4, "CoachedCustom"),
    PROSTAFF(5, "ProStaff"),
    EXPERIMENTAL(6, "Exp");

    public final int index;
    public final String name;

    LicenseType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Scans all values linearly; an index matching no tier, such as 7, falls back to LITE.
     */
    public static LicenseType fromIndex(int index) {
        for (LicenseType licenseType : values()) {
            if (licenseType.index == index) {
                return licenseType;
            }
        }
        return LITE;
    }
}
