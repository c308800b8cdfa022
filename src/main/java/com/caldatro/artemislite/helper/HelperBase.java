package com.caldatro.artemislite.helper;

/**
 * Empty abstract base type for helper classes.
 */
public abstract class HelperBase {
}
