/*
 * Immutable row data for the arrow performance list: ident, armed flag and an alert level that the
 * adapter shows as lit icons.
 */
package com.caldatro.artemislite.matchinput.advice;

public class ArrowPerfItem {
    private final int mIdent;
    private final boolean mArmed;
    private final int mAlertLevel;

    public ArrowPerfItem(int ident, boolean armed, int alertLevel) {
        this.mIdent = ident;
        this.mArmed = armed;
        this.mAlertLevel = alertLevel;
    }

    public int getAlertLevel() {
        return mAlertLevel;
    }

    public int getIdent() {
        return mIdent;
    }

    public boolean isArmed() {
        return mArmed;
    }
}
