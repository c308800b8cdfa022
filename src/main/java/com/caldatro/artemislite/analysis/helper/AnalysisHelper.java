/*
 * Declares an abstract type with no fields, methods or behaviour.
 */
package com.caldatro.artemislite.analysis.helper;

public abstract class AnalysisHelper {
}
