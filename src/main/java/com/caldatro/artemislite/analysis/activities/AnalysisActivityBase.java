/*
 * Declares an empty abstract class with no fields or methods to inherit.
 */
package com.caldatro.artemislite.analysis.activities;

public abstract class AnalysisActivityBase {
}
