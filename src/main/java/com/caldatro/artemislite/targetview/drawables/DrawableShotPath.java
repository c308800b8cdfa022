/*
 * Declares an abstract type with an empty body, so subclasses inherit nothing from it.
 */
package com.caldatro.artemislite.targetview.drawables;

public abstract class DrawableShotPath {}
