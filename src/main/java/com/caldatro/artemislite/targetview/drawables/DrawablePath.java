/*
 * Declares an empty abstract type; it holds no state and defines no behaviour.
 */
package com.caldatro.artemislite.targetview.drawables;

public abstract class DrawablePath {}
