/*
 * Subclass of Average2D that adds no fields or methods of its own.
 */
package com.caldatro.artemislite.analysis.helper;

public class CumulativeAverage2D extends Average2D {
}
