/*
 * Checks the metric value classes: conversion between unit indices for length, force and weight,
 * that changing units leaves the number as it is, and how a value that is unset is written to
 * ContentValues and read back from a cursor row.
 */
package com.caldatro.artemislite.database.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.MatrixCursor;

import com.caldatro.artemislite.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.NumberFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MetricTest extends AppTest {

    @Test
    public void convertsBetweenItsUnits() {
        LengthMetric distance = new LengthMetric(20, 1);
        // Going from unit 1 to unit 0 multiplies by 0.9144 (20 × 0.9144 = 18.288), and going to
        // unit 2 multiplies by 3 (20 × 3 = 60).
        assertEquals(18.288, distance.get(0), 1e-9);
        assertEquals(60, distance.get(2), 1e-9);
        // 711.2 in unit 3 divided by 25.4 gives 28 in unit 4.
        assertEquals(28, new LengthMetric(711.2, 3).get(4), 1e-9);
        assertEquals(18.144, new ForceMetric(40, 1).get(0), 1e-3);
        assertEquals(19.44, new WeightMetric(300, 0).get(1), 1e-2);
        // A new unit keeps the number as typed: the form's units spinner only says what it means.
        distance.setUnits(0);
        assertEquals(20, distance.get(), 0);
        assertEquals("20 m", distance.toString(NumberFormat.getInstance(Locale.US)));
    }

    @Test
    public void noValueIsStoredAsNullAndAMissingUnitReadsAsTheDefault() {
        ForceMetric weight = new ForceMetric(40, 1);
        weight.setNoValue();
        assertFalse(weight.hasValue());
        assertEquals("?", weight.toString(NumberFormat.getInstance(Locale.US)));
        ContentValues values = new ContentValues();
        weight.putContentValues(values, "fdweight", "fdweight_units");
        // Checking containsKey together with a null get tells a column stored as null apart from a
        // column that was left out.
        assertTrue(values.containsKey("fdweight") && values.get("fdweight") == null);
        // Units are still written after setNoValue, and they keep the unit 1 given to the
        // constructor.
        assertEquals(1, (int) values.getAsInteger("fdweight_units"));

        MatrixCursor cursor = new MatrixCursor(new String[]{"v", "u"});
        cursor.addRow(new Object[]{28.5, null});
        cursor.moveToFirst();
        LengthMetric length = new LengthMetric();
        // Columns 0 and 1 hold the value and its units; the units cell is null, so the last
        // argument, 4, becomes the units.
        length.getFromCursor(cursor, 0, 1, 4);
        assertEquals(28.5, length.get(), 0);
        assertEquals(4, length.getUnits());
    }
}
