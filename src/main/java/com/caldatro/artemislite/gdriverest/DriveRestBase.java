/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.caldatro.artemislite.gdriverest;

public abstract class DriveRestBase
{
}
