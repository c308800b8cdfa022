package com.caldatro.artemislite.matchinput.advice;

import com.caldatro.artemislite.analysis.sight.SightAdviser;

/**
 * Requests provided to parent to start
 * analyzers etc.
 *
 */
public interface SightAdviserProvider {
    /**
     * Implemented by the parent; supplies the sight adviser and opens the advice dialog.
     */
    SightAdviser getSightAdviser();
    void doSightAdviceDialog();
}
