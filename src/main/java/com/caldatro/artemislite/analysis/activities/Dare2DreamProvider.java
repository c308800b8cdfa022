/*
 * Callback through which a caller receives a finished ScoreOptimizer result.
 */
package com.caldatro.artemislite.analysis.activities;

import com.caldatro.artemislite.analysis.ScoreOptimizer;

public interface Dare2DreamProvider {
    void doPostDare2DreamResult(ScoreOptimizer scoreOptimizer);
}
