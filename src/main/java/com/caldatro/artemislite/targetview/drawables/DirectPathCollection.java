/*
 * Declares an empty abstract type with no fields or methods of its own.
 */
package com.caldatro.artemislite.targetview.drawables;

public abstract class DirectPathCollection {}
