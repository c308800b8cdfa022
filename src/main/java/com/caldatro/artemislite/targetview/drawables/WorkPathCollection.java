/*
 * Declares an empty abstract type that adds no state or methods.
 */
package com.caldatro.artemislite.targetview.drawables;

public abstract class WorkPathCollection {}
