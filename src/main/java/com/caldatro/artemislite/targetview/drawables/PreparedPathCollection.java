/*
 * Declares an empty abstract type with no members to inherit or override.
 */
package com.caldatro.artemislite.targetview.drawables;

public abstract class PreparedPathCollection {}
