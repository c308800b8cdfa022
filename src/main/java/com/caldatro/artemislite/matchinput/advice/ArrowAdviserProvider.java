package com.caldatro.artemislite.matchinput.advice;

import com.caldatro.artemislite.analysis.arrows.ArrowSetAdviser;

/**
 * Requests provided to parent to start
 * analyzers etc.
 *
 */
public interface ArrowAdviserProvider {
    /**
     * Implemented by the parent; supplies the arrow adviser and opens the advice dialogs.
     */
    ArrowSetAdviser getArrowAdviser();
    void doArrowAdviceDialog();
    void doArrowPerformanceDialog();
}
