/*
 * Declares three plain enum constants that carry no fields or methods.
 */
package com.caldatro.artemislite.database;

public enum FieldSerieType {
    NOT_FIELD,
    MARKED,
    UNMARKED
}
