/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.caldatro.artemislite.helper.widgets;

public abstract class WidgetBase {}
