/*
 * Declares an abstract class with no members, so it cannot be instantiated.
 */
package com.caldatro.artemislite.pdf;

public abstract class PdfConstants
{
}
