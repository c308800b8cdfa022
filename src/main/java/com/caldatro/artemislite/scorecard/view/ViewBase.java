/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.caldatro.artemislite.scorecard.view;

public abstract class ViewBase {
}
