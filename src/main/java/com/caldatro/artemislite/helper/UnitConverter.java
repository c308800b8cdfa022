/*
 * Converts between units of length, weight and sight adjustment by giving each unit a factor
 * relative to one base unit per group (mm, pound, rev/mm) and dividing two factors. Type sorts a
 * unit name, ignoring case, into one of three group codes. Conversion checks that both names share
 * a group, finds each name's position with that group's index helper and reads the matching
 * factor. Each name array runs parallel to its factor array, so the two must keep the same order.
 */
package com.caldatro.artemislite.helper;

import util.Preconditions;

public class UnitConverter {

    /**
     * Group codes returned by Type and switched on in Conversion.
     */
    public static final int LENGTH_TYPE = 1;
    /**
     * Names are matched ignoring case, and position i pairs with UNITS_LENGTH_VALUE[i].
     */
    public static final String[] UNITS_LENGTH = {"mm", "cm", "inch", "1/1000th inch"};
    // 1mm = 1
    private static final float[] UNITS_LENGTH_VALUE = {1, 10, 25.4f, 0.0254f};

    public static final int WEIGHT_TYPE = 2;
    public static final String[] UNITS_WEIGHT = {"lbs", "kg", "grain", "gram"};
    // 1pound = 1
    private static final float[] UNITS_WEIGHT_VALUE = {1, 2.2046225f, 1.0f/7000, 0.0022046226f};

    public static final int SIGHT_TYPE = 3;
    public static final String[] UNITS_SIGHT = {"rev/mm", "rev/inch"};
    // 1[revolution per mm] = 1
    private static final float[] UNITS_SIGHT_VALUE = {1, 25.4f};

    /**
     * Returns the factor that turns a value in unitString1 into unitString2 as num1/num2: for
     * "inch" to "mm" this is 25.4f / 1 = 25.4, and for "grain" to "lbs" it is (1/7000) / 1.
     */
    private static float Conversion(String unitString1, String unitString2) {
        final int type1, type2;
        type1 = Type(unitString1);
        type2 = Type(unitString2);
        // Both names must fall in one group; "kg" with "mm" gives types 2 and 1.
        Preconditions.checkEqual(type1, type2);

        // Names equal ignoring case, such as "MM" and "mm", return 1 before any lookup.
        if (unitString1.equalsIgnoreCase(unitString2)) {
            // Same unit, no conversion.
            return 1;
        }

        final float num1, num2;
        switch (type1) {
            case LENGTH_TYPE: {
                int idx1 = LengthIdx(unitString1);
                int idx2 = LengthIdx(unitString2);
                num1 = UNITS_LENGTH_VALUE[idx1];
                num2 = UNITS_LENGTH_VALUE[idx2];
                break;
            }
            case WEIGHT_TYPE: {
                int idx1 = WeightIdx(unitString1);
                int idx2 = WeightIdx(unitString2);
                num1 = UNITS_WEIGHT_VALUE[idx1];
                num2 = UNITS_WEIGHT_VALUE[idx2];
                break;
            }
            case SIGHT_TYPE: {
                int idx1 = SightIdx(unitString1);
                int idx2 = SightIdx(unitString2);
                num1 = UNITS_SIGHT_VALUE[idx1];
                num2 = UNITS_SIGHT_VALUE[idx2];
                break;
            }
            // Type only returns the three handled codes; the return of 1 is the result if fail()
            // returns.
            default:
                Preconditions.fail();
            return 1;
        }

        return num1/num2;
    }

    /**
     * Linear scan that returns -1 when absent; Conversion calls it only after Type has matched the
     * name in this group, so an index is found there.
     */
    private static int LengthIdx(String str) {
        int idx = -1;
        for (int i = 0; i < UNITS_LENGTH.length; i++) {
            if (str.equalsIgnoreCase(UNITS_LENGTH[i])) {
                idx = i;
                break;
            }
        }

        return idx;
    }

    private static int SightIdx(String str) {
        int idx = -1;
        for (int i = 0; i < UNITS_SIGHT.length; i++) {
            if (str.equalsIgnoreCase(UNITS_SIGHT[i])) {
                idx = i;
                break;
            }
        }

        return idx;
    }

    /**
     * Groups are checked in the order length, weight, sight, and the first group holding the name
     * wins.
     */
    public static int Type(String unitString) {
        for (String aUNITS_LENGTH : UNITS_LENGTH) {
            if (unitString.equalsIgnoreCase(aUNITS_LENGTH)) {
                return LENGTH_TYPE;
            }
        }

        for (String aUNITS_WEIGHT : UNITS_WEIGHT) {
            if (unitString.equalsIgnoreCase(aUNITS_WEIGHT)) {
                return WEIGHT_TYPE;
            }
        }

        for (String aUNITS_SIGHT : UNITS_SIGHT) {
            if (unitString.equalsIgnoreCase(aUNITS_SIGHT)) {
                return SIGHT_TYPE;
            }
        }

        // If fail() returns, an unknown name is reported as LENGTH_TYPE.
        Preconditions.fail();
        return LENGTH_TYPE;
    }

    private static int WeightIdx(String str) {
        int idx = -1;
        for (int i = 0; i < UNITS_WEIGHT.length; i++) {
            if (str.equalsIgnoreCase(UNITS_WEIGHT[i])) {
                idx = i;
                break;
            }
        }

        return idx;
    }
}
