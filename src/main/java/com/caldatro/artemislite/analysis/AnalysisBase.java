/*
 * Empty abstract base type; it declares no fields or methods.
 */
package com.caldatro.artemislite.analysis;

@SuppressWarnings({"unused"})
public abstract class AnalysisBase {
}
