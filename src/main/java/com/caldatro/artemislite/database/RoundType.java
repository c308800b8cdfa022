/*
 * Defines the fixed catalogue of scoring rounds as enum constants, each built from a table row of
 * database index, optional compatible round, rules type, display name and thumbnail drawable. The
 * constructor reduces the compatible round to its index, so mapToRoundType later resolves it back
 * to a constant through fromIndex, the linear lookup that falls back to CUSTOM for unknown
 * indexes. No state is shared beyond the immutable per-constant fields. sanityCheck is the only
 * place that verifies every index is used once, and nothing here calls it automatically.
 * getAsArray, size, the getters and toString expose the table to other code.
 */
package com.caldatro.artemislite.database;

import com.caldatro.artemislite.R;

import java.util.Objects;

import util.Preconditions;

/**
 * Enumeration of all different rounds.
 *
 * Every round has a unique index, an optional round type it maps to, a rules type, a display name
 * and a thumbnail image.
 */
public enum RoundType {
    /* name cannot be null */

    /*
                                Index   Compatible rounds   Rules type             Name                        Thumbnail
     */
    CUSTOM                  (      0,  null,               RulesType.CUSTOM,       "Custom round",             R.drawable.thumb_face_wa_target_10rings),
    /**
     * Each row passes, in order, the database index, a compatible constant or null, the rules
     * type, the display name and a thumbnail resource. Indexes do not follow declaration order
     * (CUSTOM is 0, WA_18M is 5, WA_18M_PRO is 24, WA_18M_ELIM is 303), so a constant's position
     * in the list or its ordinal says nothing about its stored index; lookup by stored value must
     * go through fromIndex.
     */
    WA_18M                  (      5,  null,               RulesType.WA_INDOOR,    "WA 18m round",             R.drawable.thumb_face_wa_target_10rings),
    WA_18M_PRO              (     24,  null,               RulesType.WA_INDOOR,    "WA 18m 3-spot",            R.drawable.thumb_face_vertical_3spot),
    /**
     * First row with a compatible constant: the constructor stores WA_18M_PRO's index 24 as this
     * row's alias. mapToRoundType(WA_18M_ELIM) therefore returns WA_18M_PRO, while fromIndex(303)
     * still returns WA_18M_ELIM itself. The referenced constant has to be declared above the row
     * that names it, because Java rejects a forward reference to a later enum constant inside a
     * constant's arguments.
     */
    WA_18M_ELIM             (    303,  WA_18M_PRO,         RulesType.WA_INDOOR,    "WA 18m round + elimination",   R.drawable.thumb_face_vertical_3spot),
    WA_25M                  (    307,  null,               RulesType.WA_INDOOR,    "WA 25m round",             R.drawable.thumb_face_wa_target_10rings),
    WA_70M                  (      3,  null,               RulesType.WA_OUTDOOR,   "WA 70m round",             R.drawable.thumb_face_wa_target_10rings),
    /**
     * Traced: compat WA_70M has index 3, so alias is 3 and mapToRoundType(WA_70M_ELIM) yields
     * fromIndex(3), which is WA_70M. The two rows also share rules type and thumbnail.
     */
    WA_70M_ELIM             (    301,  WA_70M,             RulesType.WA_OUTDOOR,   "WA 70m round + elimination",   R.drawable.thumb_face_wa_target_10rings),
    WA_50M                  (      4,  null,               RulesType.WA_OUTDOOR,   "WA 50m round",             R.drawable.thumb_face_wa_target_6rings),
    WA_50M_ELIM             (    302,  WA_50M,             RulesType.WA_OUTDOOR,   "WA 50m round + elimination",   R.drawable.thumb_face_wa_target_6rings),
    WA_60M                  (    304,  null,               RulesType.WA_OUTDOOR,   "WA 60m round",             R.drawable.thumb_face_wa_target_10rings),
    WA_60M_ELIM             (    305,  WA_60M,             RulesType.WA_OUTDOOR,   "WA 60m round + elimination",   R.drawable.thumb_face_wa_target_10rings),
    WA_30M                  (    306,  null,               RulesType.WA_OUTDOOR,   "WA 30m round",             R.drawable.thumb_face_wa_target_6rings),
    WA_1440_MEN             (      1,  null,               RulesType.WA_OUTDOOR,   "WA 1440 round Men",        R.drawable.thumb_face_wa_target_10rings),
    WA_1440_WOMEN           (      2,  null,               RulesType.WA_OUTDOOR,   "WA 1440 round Women",      R.drawable.thumb_face_wa_target_10rings),
    /**
     * The "(all 6x6)" rows map to the plain row above them: WA_1440_MEN_PRO (index 6) gets alias 1
     * and maps to WA_1440_MEN. Mapping is one step only and depends on the alias, not on index
     * size.
     */
    WA_1440_MEN_PRO         (      6,  WA_1440_MEN,        RulesType.WA_OUTDOOR,   "WA 1440 round Men (all 6x6)",   R.drawable.thumb_face_wa_target_10rings),
    WA_1440_WOMEN_PRO       (      7,  WA_1440_WOMEN,      RulesType.WA_OUTDOOR,   "WA 1440 round Women (all 6x6)", R.drawable.thumb_face_wa_target_10rings),
    WA_1440_JUNIOR_MEN      (     22,  null,               RulesType.WA_OUTDOOR,   "WA 1440 round Junior Men",        R.drawable.thumb_face_wa_target_10rings),
    /**
     * Here the mapped row has a lower index than its target (17 against 22, likewise 18/23, 15/20
     * and 16/21), which is allowed because only declaration order matters: each target sits on the
     * line directly above, and moving it below would stop the enum from compiling.
     */
    WA_1440_JUNIOR_MEN_PRO  (     17,  WA_1440_JUNIOR_MEN,RulesType.WA_OUTDOOR,   "WA 1440 round Junior Men (all 6x6)",   R.drawable.thumb_face_wa_target_10rings),
    WA_1440_JUNIOR_WOMEN    (     23,  null,               RulesType.WA_OUTDOOR,  "WA 1440 round Junior Women",      R.drawable.thumb_face_wa_target_10rings),
    WA_1440_JUNIOR_WOMEN_PRO(     18,  WA_1440_JUNIOR_WOMEN,RulesType.WA_OUTDOOR, "WA 1440 round Junior Women (all 6x6)", R.drawable.thumb_face_wa_target_10rings),
    WA_1440_CADET_MEN       (     20,  null,               RulesType.WA_OUTDOOR,   "WA 1440 round Cadet Men",        R.drawable.thumb_face_wa_target_10rings),
    WA_1440_CADET_MEN_PRO   (     15,  WA_1440_CADET_MEN,  RulesType.WA_OUTDOOR,  "WA 1440 round Cadet Men (all 6x6)",   R.drawable.thumb_face_wa_target_10rings),
    WA_1440_CADET_WOMEN     (     21,  null,               RulesType.WA_OUTDOOR,  "WA 1440 round Cadet Women",      R.drawable.thumb_face_wa_target_10rings),
    WA_1440_CADET_WOMEN_PRO (     16,  WA_1440_CADET_WOMEN,RulesType.WA_OUTDOOR,  "WA 1440 round Cadet Women (all 6x6)", R.drawable.thumb_face_wa_target_10rings),
    /**
     * Rules type and thumbnail are independent columns: rows sharing a rules type may use
     * different faces, and rows of different rules types may share a face, so neither can be
     * derived from the other.
     */
    WA_FIELD_ROUND_24       (    351,  null,               RulesType.WA_FIELD,     "WA Field round 24 targets",    R.drawable.thumb_face_wa_field),
    WA_FIELD_ROUND_48       (    352,  null,               RulesType.WA_FIELD,     "WA Field round 48 targets",    R.drawable.thumb_face_wa_field),
    WA_VI_OUTDOOR           (    353,  null,               RulesType.WAVI_OUTDOOR, "WA V.I. Outdoor",          R.drawable.thumb_face_wa_target_10rings),
    WA_VI_OUTDOOR_30M       (    354,  null,               RulesType.WAVI_OUTDOOR, "WA V.I. 30m",              R.drawable.thumb_face_wa_target_10rings),
    WA_VI_OUTDOOR_OLYMPIC   (    355,  null,               RulesType.WAVI_OUTDOOR, "WA V.I. Olympic",          R.drawable.thumb_face_wa_target_10rings),
    WA_VI_INDOOR            (    356,  null,               RulesType.WAVI_INDOOR,  "WA V.I. indoor",           R.drawable.thumb_face_wa_target_10rings),
    FITA_25M                (      8,  null,               RulesType.FITA_INDOOR,  "FITA 25m round",           R.drawable.thumb_face_wa_target_10rings),
    FITA_COMBINED_25M_18M   (      9,  null,               RulesType.FITA_INDOOR,  "FITA combined 18m/25m round",  R.drawable.thumb_face_wa_target_10rings),
    FITA_METRIC_II          (     11,  null,               RulesType.FITA_OUTDOOR, "FITA Metric II round",     R.drawable.thumb_face_wa_target_10rings),
    FITA_METRIC_III         (     12,  null,               RulesType.FITA_OUTDOOR, "FITA Metric III round",    R.drawable.thumb_face_wa_target_10rings),
    FITA_METRIC_IV          (     13,  null,               RulesType.FITA_OUTDOOR, "FITA Metric IV round",     R.drawable.thumb_face_wa_target_10rings),
    FITA_METRIC_V           (     14,  null,               RulesType.FITA_OUTDOOR, "FITA Metric V round",      R.drawable.thumb_face_wa_target_10rings),
    FITA_900                (     82,  null,               RulesType.FITA_OUTDOOR, "FITA 900",                 R.drawable.thumb_face_wa_target_10rings),
    VEGAS                   (     19,  null,               RulesType.VEGAS,        "Vegas round (3-spot)",     R.drawable.thumb_face_vegas),
    /**
     * Shares RulesType.VEGAS with the row above but has its own index, a different thumbnail and
     * no compatible constant, so mapToRoundType returns it unchanged rather than folding it into
     * VEGAS.
     */
    VEGAS_SINGLE40CMFACE    (    919,  null,               RulesType.VEGAS,        "Vegas round (40cm face)",  R.drawable.thumb_face_wa_target_10rings),
    NL_25M1P                (     35,  null,               RulesType.NHB,          "NL 25m1Pijl",              R.drawable.thumb_face_wa_target_10rings),
    NL_HOUT                 (    655,  null,               RulesType.NHB,          "NL Hout 25m1Pijl",         R.drawable.thumb_face_beursault),
    GNAS_BRAY_I             (     66,  null,               RulesType.GNAS_INDOOR,  "Bray I",                   R.drawable.thumb_face_gnas_imperial),
    GNAS_BRAY_II            (     67,  null,               RulesType.GNAS_INDOOR,  "Bray II",                  R.drawable.thumb_face_gnas_imperial),
    GNAS_STAFFORD           (     10,  null,               RulesType.GNAS_INDOOR,  "Stafford",                 R.drawable.thumb_face_wa_target_10rings),
    GNAS_PORTSMOUTH         (     68,  null,               RulesType.GNAS_INDOOR,  "Portsmouth",               R.drawable.thumb_face_wa_target_10rings),
    GNAS_WORCESTER          (     69,  null,               RulesType.GNAS_INDOOR,  "Worcester",                R.drawable.thumb_face_gnas_worcester),
    GNAS_WORCESTER_X        (    510,  null,               RulesType.GNAS_INDOOR,  "Worcester X-ring",         R.drawable.thumb_face_gnas_worcester),
    GNAS_BRAY_I_TRISPOT     (    266,  null,               RulesType.GNAS_INDOOR,  "Bray I (3-spot)",          R.drawable.thumb_face_vertical_3spot),
    GNAS_BRAY_II_TRISPOT    (    267,  null,               RulesType.GNAS_INDOOR,  "Bray II (3-spot)",         R.drawable.thumb_face_vertical_3spot),
    GNAS_PORTSMOUTH_TRISPOT (    268,  null,               RulesType.GNAS_INDOOR,  "Portsmouth (3-spot)",      R.drawable.thumb_face_vertical_3spot),
    GNAS_YORK               (     25,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "York",             R.drawable.thumb_face_gnas_imperial),
    GNAS_DOUBLE_YORK        (    100,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Double York",      R.drawable.thumb_face_gnas_imperial),
    GNAS_HEREFORD           (     26,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Hereford",         R.drawable.thumb_face_gnas_imperial),
    GNAS_DOUBLE_HEREFORD    (    101,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Double Hereford",  R.drawable.thumb_face_gnas_imperial),
    GNAS_ST_GEORGE          (     27,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "St.George",        R.drawable.thumb_face_gnas_imperial),
    GNAS_ST_NICOLAS         (     53,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "St.Nicolas",       R.drawable.thumb_face_gnas_imperial),
    GNAS_ALBION             (     28,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Albion",           R.drawable.thumb_face_gnas_imperial),
    GNAS_BRISTOL_I          (     40,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Bristol I",        R.drawable.thumb_face_gnas_imperial),
    GNAS_BRISTOL_II         (     41,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Bristol II",       R.drawable.thumb_face_gnas_imperial),
    GNAS_BRISTOL_III        (     42,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Bristol III",      R.drawable.thumb_face_gnas_imperial),
    GNAS_BRISTOL_IV         (     43,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Bristol IV",       R.drawable.thumb_face_gnas_imperial),
    GNAS_BRISTOL_V          (    102,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Bristol V",        R.drawable.thumb_face_gnas_imperial),
    GNAS_WINDSOR            (     29,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Windsor",          R.drawable.thumb_face_gnas_imperial),
    GNAS_SHORT_WINDSOR      (     44,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Short Windsor",    R.drawable.thumb_face_gnas_imperial),
    GNAS_JUNIOR_WINDSOR     (     45,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Junior Windsor",   R.drawable.thumb_face_gnas_imperial),
    GNAS_SHORT_JUNIOR_WINDSOR(   103,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Short Junior Windsor", R.drawable.thumb_face_gnas_imperial),
    GNAS_WESTERN            (     48,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Western",          R.drawable.thumb_face_gnas_imperial),
    GNAS_NEW_WESTERN        (     46,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "New Western",      R.drawable.thumb_face_gnas_imperial),
    GNAS_LONG_WESTERN       (     47,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Long Western",     R.drawable.thumb_face_gnas_imperial),
    GNAS_SHORT_WESTERN      (     49,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Short Western",    R.drawable.thumb_face_gnas_imperial),
    GNAS_JUNIOR_WESTERN     (     50,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Junior Western",   R.drawable.thumb_face_gnas_imperial),
    GNAS_SHORT_JUNIOR_WESTERN(    51,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Short Junior Western", R.drawable.thumb_face_gnas_imperial),
    GNAS_AMERICAN           (     52,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "American",         R.drawable.thumb_face_gnas_imperial),
    GNAS_DOUBLE_AMERICAN    (    104,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Double American",  R.drawable.thumb_face_gnas_imperial),
    GNAS_NATIONAL           (     56,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "National",         R.drawable.thumb_face_gnas_imperial),
    GNAS_DOUBLE_NATIONAL    (    105,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Double National",  R.drawable.thumb_face_gnas_imperial),
    GNAS_NEW_NATIONAL       (     54,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "New National",     R.drawable.thumb_face_gnas_imperial),
    GNAS_LONG_NATIONAL      (     55,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Long National",    R.drawable.thumb_face_gnas_imperial),
    GNAS_SHORT_NATIONAL     (     57,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Short National",   R.drawable.thumb_face_gnas_imperial),
    GNAS_JUNIOR_NATIONAL    (     58,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Junior National",  R.drawable.thumb_face_gnas_imperial),
    GNAS_SHORT_JUNIOR_NATIONAL (  59,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Short Junior National", R.drawable.thumb_face_gnas_imperial),
    GNAS_WARWICK            (     62,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Warwick",          R.drawable.thumb_face_gnas_imperial),
    GNAS_NEW_WARWICK        (     60,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "New Warwick",      R.drawable.thumb_face_gnas_imperial),
    GNAS_LONG_WARWICK       (     61,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Long Warwick",     R.drawable.thumb_face_gnas_imperial),
    GNAS_SHORT_WARWICK      (     63,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Short Warwick",    R.drawable.thumb_face_gnas_imperial),
    GNAS_JUNIOR_WARWICK     (     64,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Junior Warwick",   R.drawable.thumb_face_gnas_imperial),
    GNAS_SHORT_JUNIOR_WARWICK(    65,  null,               RulesType.GNAS_OUTDOOR_IMPERIAL, "Short Junior Warwick", R.drawable.thumb_face_gnas_imperial),
    GNAS_METRIC_I           (    150,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Metric I",           R.drawable.thumb_face_wa_target_10rings),
    GNAS_METRIC_II          (    156,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Metric II",          R.drawable.thumb_face_wa_target_10rings),
    GNAS_METRIC_III         (    157,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Metric III",         R.drawable.thumb_face_wa_target_10rings),
    GNAS_METRIC_IV          (    158,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Metric IV",          R.drawable.thumb_face_wa_target_10rings),
    GNAS_METRIC_V           (    159,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Metric V",           R.drawable.thumb_face_wa_target_10rings),
    GNAS_METRIC_122_50      (    151,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Metric 122-50",      R.drawable.thumb_face_wa_target_10rings),
    GNAS_METRIC_122_40      (    152,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Metric 122-40",      R.drawable.thumb_face_wa_target_10rings),
    GNAS_METRIC_122_30      (    153,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Metric 122-30",      R.drawable.thumb_face_wa_target_10rings),
    GNAS_METRIC_80_40       (    154,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Metric 80-40",       R.drawable.thumb_face_wa_target_10rings),
    GNAS_METRIC_80_30       (    155,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Metric 80-30",       R.drawable.thumb_face_wa_target_10rings),
    GNAS_HALF_METRIC_I      (    160,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Half Metric I",      R.drawable.thumb_face_wa_target_10rings),
    GNAS_HALF_METRIC_II     (    161,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Half Metric II",     R.drawable.thumb_face_wa_target_10rings),
    GNAS_HALF_METRIC_III    (    162,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Half Metric III",    R.drawable.thumb_face_wa_target_10rings),
    GNAS_HALF_METRIC_IV     (    163,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Half Metric IV",     R.drawable.thumb_face_wa_target_10rings),
    GNAS_HALF_METRIC_V      (    164,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Half Metric V",      R.drawable.thumb_face_wa_target_10rings),
    GNAS_LONG_METRIC_I_GENTS(    165,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Long Metric (Gents)",  R.drawable.thumb_face_wa_target_10rings),
    GNAS_LONG_METRIC_I_LADIES(   166,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Long Metric (Ladies)", R.drawable.thumb_face_wa_target_10rings),
    GNAS_LONG_METRIC_II     (    167,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Long Metric II",     R.drawable.thumb_face_wa_target_10rings),
    GNAS_LONG_METRIC_III    (    168,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Long Metric III",    R.drawable.thumb_face_wa_target_10rings),
    GNAS_LONG_METRIC_IV     (    169,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Long Metric IV",     R.drawable.thumb_face_wa_target_10rings),
    GNAS_LONG_METRIC_V      (    170,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Long Metric V",      R.drawable.thumb_face_wa_target_10rings),
    GNAS_SHORT_METRIC       (    171,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Short Metric",       R.drawable.thumb_face_wa_target_10rings),
    GNAS_SHORT_METRIC_II    (    172,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Short Metric II",    R.drawable.thumb_face_wa_target_10rings),
    GNAS_SHORT_METRIC_III   (    173,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Short Metric III",   R.drawable.thumb_face_wa_target_10rings),
    GNAS_SHORT_METRIC_IV    (    174,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Short Metric IV",    R.drawable.thumb_face_wa_target_10rings),
    GNAS_SHORT_METRIC_V     (    175,  null,               RulesType.GNAS_OUTDOOR_METRIC, "Short Metric V",     R.drawable.thumb_face_wa_target_10rings),
    DK_1440_MIKRO           (     30,  null,               RulesType.DK_OUTDOOR,   "DK 1440 round Mikro",      R.drawable.thumb_face_wa_target_10rings),
    DK_1440_MINI            (     31,  null,               RulesType.DK_OUTDOOR,   "DK 1440 round Mini",       R.drawable.thumb_face_wa_target_10rings),
    DK_1440_KADET           (     32,  null,               RulesType.DK_OUTDOOR,   "DK 1440 round Kadet",      R.drawable.thumb_face_wa_target_10rings),
    DK_70M_MIKRO            (     36,  null,               RulesType.DK_OUTDOOR,   "DK 70m round Mikro",       R.drawable.thumb_face_wa_target_10rings),
    DK_70M_MINI             (     37,  null,               RulesType.DK_OUTDOOR,   "DK 70m round Mini",        R.drawable.thumb_face_wa_target_10rings),
    DK_70M_KADET            (     38,  null,               RulesType.DK_OUTDOOR,   "DK 70m round Kadet",       R.drawable.thumb_face_wa_target_10rings),
    DK_8M_MIKRO             (     33,  null,               RulesType.DK_INDOOR,    "DK 8m round Mikro",        R.drawable.thumb_face_wa_target_10rings),
    DK_12M_MINI             (     34,  null,               RulesType.DK_INDOOR,    "DK 12m round Mini",        R.drawable.thumb_face_wa_target_10rings),
    DK_12M_KADET            (     39,  null,               RulesType.DK_INDOOR,    "DK 12m round Kadet",       R.drawable.thumb_face_wa_target_10rings),
    /**
     * Uses RulesType.CUSTOM while not being the CUSTOM constant: fromIndex(70) returns KOA, yet
     * getRulesType() answers the same as for CUSTOM. Code that tests the rules type and code that
     * tests for the CUSTOM constant can therefore disagree about this row; the same holds for the
     * CUSTOM_252, frostbite and blank bow rows below.
     */
    KOA                     (     70,  null,               RulesType.CUSTOM,       "Kings Of Archery",         R.drawable.thumb_face_vegas),
    AUS_FREMANTLE           (     71,  null,               RulesType.AUS_OUTDOOR,  "Fremantle",                R.drawable.thumb_face_wa_target_10rings),
    AUS_INTERMEDIATE        (     72,  null,               RulesType.AUS_OUTDOOR,  "Intermediate",             R.drawable.thumb_face_wa_target_10rings),
    AUS_HORSHAM             (     73,  null,               RulesType.AUS_OUTDOOR,  "Horsham",                  R.drawable.thumb_face_wa_target_10rings),
    AUS_SYDNEY              (     75,  null,               RulesType.AUS_OUTDOOR,  "Sydney",                   R.drawable.thumb_face_wa_target_10rings),
    AUS_LONG_SYDNEY         (     74,  null,               RulesType.AUS_OUTDOOR,  "Long Sydney",              R.drawable.thumb_face_wa_target_10rings),
    AUS_BRISBANE            (     77,  null,               RulesType.AUS_OUTDOOR,  "Brisbane",                 R.drawable.thumb_face_wa_target_10rings),
    AUS_LONG_BRISBANE       (     76,  null,               RulesType.AUS_OUTDOOR,  "Long Brisbane",            R.drawable.thumb_face_wa_target_10rings),
    AUS_ADELAIDE            (     78,  null,               RulesType.AUS_OUTDOOR,  "Adelaide",                 R.drawable.thumb_face_wa_target_10rings),
    AUS_SHORT_ADELAIDE      (     79,  null,               RulesType.AUS_OUTDOOR,  "Short Adelaide",           R.drawable.thumb_face_wa_target_10rings),
    AUS_HOBART              (     80,  null,               RulesType.AUS_OUTDOOR,  "Hobart",                   R.drawable.thumb_face_wa_target_10rings),
    AUS_PERTH               (     81,  null,               RulesType.AUS_OUTDOOR,  "Perth",                    R.drawable.thumb_face_wa_target_10rings),
    AUS_CANBERRA            (     83,  null,               RulesType.AUS_OUTDOOR,  "Canberra",                 R.drawable.thumb_face_wa_target_10rings),
    AUS_SHORT_CANBERRA      (     84,  null,               RulesType.AUS_OUTDOOR,  "Short Canberra",           R.drawable.thumb_face_wa_target_10rings),
    AUS_JUNIOR_CANBERRA     (     85,  null,               RulesType.AUS_OUTDOOR,  "Junior Canberra",          R.drawable.thumb_face_wa_target_10rings),
    AUS_GRANGE              (     86,  null,               RulesType.AUS_OUTDOOR,  "Grange",                   R.drawable.thumb_face_wa_target_10rings),
    AUS_MELBOURNE           (     87,  null,               RulesType.AUS_OUTDOOR,  "Melbourne",                R.drawable.thumb_face_wa_target_10rings),
    AUS_DARWIN              (     88,  null,               RulesType.AUS_OUTDOOR,  "Darwin",                   R.drawable.thumb_face_wa_target_10rings),
    AUS_GEELONG             (     89,  null,               RulesType.AUS_OUTDOOR,  "Geelong",                  R.drawable.thumb_face_wa_target_10rings),
    AUS_NEWCASTLE           (     90,  null,               RulesType.AUS_OUTDOOR,  "Newcastle",                R.drawable.thumb_face_wa_target_10rings),
    AUS_HOLT                (     91,  null,               RulesType.AUS_OUTDOOR,  "Holt",                     R.drawable.thumb_face_wa_target_10rings),
    AUS_DRAKE               (     92,  null,               RulesType.AUS_OUTDOOR,  "Drake",                    R.drawable.thumb_face_wa_target_10rings),
    AUS_WOLLONGONG          (     93,  null,               RulesType.AUS_OUTDOOR,  "Wollongong",               R.drawable.thumb_face_wa_target_10rings),
    AUS_TOWNSVILE           (     94,  null,               RulesType.AUS_OUTDOOR,  "Townsville",               R.drawable.thumb_face_wa_target_10rings),
    AUS_LAUNCESTON          (     95,  null,               RulesType.AUS_OUTDOOR,  "Launceston",               R.drawable.thumb_face_wa_target_10rings),
    IFAA_FIELD              (    601,  null,               RulesType.IFAA_FIELD,   "IFAA Field",               R.drawable.thumb_face_ifaa_5rings),
    IFAA_HUNTER             (    602,  null,               RulesType.IFAA_HUNTER,  "IFAA Hunter",              R.drawable.thumb_face_ifaa_3rings),
    IFAA_INDOOR_20Y         (    604,  null,               RulesType.IFAA_INDOOR,  "IFAA 20y Indoor Spot",     R.drawable.thumb_face_ifaa_indoor_2rings),
    IFAA_INDOOR_20Y_FULLFACE(    605,  null,               RulesType.IFAA_INDOOR,  "IFAA 20y Indoor Full",     R.drawable.thumb_face_ifaa_5rings),
    IAU_OUTDOOR_IR1800      (    200,  null,               RulesType.IAU_OUTDOOR,  "IAU IR1800",               R.drawable.thumb_face_wa_target_10rings),
    IAU_OUTDOOR_IR900       (    201,  null,               RulesType.IAU_OUTDOOR,  "IAU IR900",                R.drawable.thumb_face_wa_target_10rings),
    IAU_INDOOR_25M_600      (    203,  null,               RulesType.IAU_INDOOR,   "IAU 25m IR600",            R.drawable.thumb_face_iau_40cmreduced),
    IAU_INDOOR_18M_600      (    204,  null,               RulesType.IAU_INDOOR,   "IAU 18m IR600",            R.drawable.thumb_face_wa_target_10rings),
    IAU_INDOOR_10M_400      (    205,  null,               RulesType.IAU_INDOOR,   "IAU 10m IR400",            R.drawable.thumb_face_wa_target_5rings_10x),
    IAU_INDOOR_18M_1200     (    214,  null,               RulesType.IAU_INDOOR,   "IAU 18m IR1200",           R.drawable.thumb_face_wa_target_10rings),
    WCSA_OUTDOOR_TC900      (    206,  null,               RulesType.WCSA_OUTDOOR, "WSCA TC900",               R.drawable.thumb_face_wa_target_10rings),
    WCSA_OUTDOOR_SC600      (    207,  null,               RulesType.WCSA_OUTDOOR, "WSCA SC600",               R.drawable.thumb_face_wa_target_10rings),
    WCSA_INDOOR_TC60025     (    208,  null,               RulesType.WCSA_INDOOR,  "WSCA TC600/25",            R.drawable.thumb_face_wa_target_10rings),
    WCSA_INDOOR_TC60040     (    209,  null,               RulesType.WCSA_INDOOR,  "WSCA TC600/40",            R.drawable.thumb_face_wa_target_10rings),
    NFAA_900                (    550,  null,               RulesType.NFAA,         "NFAA 900",                 R.drawable.thumb_face_wa_target_10rings),
    NFAA_600                (    554,  null,               RulesType.NFAA,         "NFAA 600",                 R.drawable.thumb_face_wa_target_10rings),
    NFAA_600_CLASSIC        (    555,  null,               RulesType.NFAA,         "NFAA 600 Classic",         R.drawable.thumb_face_wa_target_10rings),
    NFAA_900_YOUTH          (    556,  null,               RulesType.NFAA,         "NFAA 900 - youth",         R.drawable.thumb_face_wa_target_10rings),
    NFAA_600_YOUTH          (    557,  null,               RulesType.NFAA,         "NFAA 600 - youth",         R.drawable.thumb_face_wa_target_10rings),
    NFAA_600_CLASSIC_YOUTH  (    558,  null,               RulesType.NFAA,         "NFAA 600 Classic - youth", R.drawable.thumb_face_wa_target_10rings),
    NFAA_900_CUB            (    559,  null,               RulesType.NFAA,         "NFAA 900 - cub",           R.drawable.thumb_face_wa_target_10rings),
    NFAA_600_CUB            (    560,  null,               RulesType.NFAA,         "NFAA 600 - cub",           R.drawable.thumb_face_wa_target_10rings),
    NFAA_600_CLASSIC_CUB    (    561,  null,               RulesType.NFAA,         "NFAA 600 Classic - cub",   R.drawable.thumb_face_wa_target_10rings),
    NFAA_810                (    551,  null,               RulesType.NFAA,         "NFAA 810",                 R.drawable.thumb_face_gnas_imperial),
    NFAA_FLINT_30YDS        (    552,  null,               RulesType.NFAA,         "NFAA FLINT",               R.drawable.thumb_face_ifaa_5rings),
    NFAA_FLINT_20YDS        (    553,  null,               RulesType.NFAA,         "NFAA FLINT (20yds)",       R.drawable.thumb_face_ifaa_indoor_5rings),
    IBO3D_20                (    651,  null,               RulesType.IBO3D,        "IBO 20 targets",           R.drawable.thumb_face_ibo_3d_left),
    ASA3D_20                (    652,  null,               RulesType.ASA3D,        "ASA 20 targets",           R.drawable.thumb_face_asa_3d_left),
    CANADIAN_900            (    501,  null,               RulesType.CAN_OUTDOOR,  "Canadian 900",             R.drawable.thumb_face_wa_target_10rings),
    FRENCH_FEDERAL          (    410,  null,               RulesType.FRA_OUTDOOR,  "FR Federal round",         R.drawable.thumb_face_wa_target_10rings),
    RBA_2X25                (    450,  null,               RulesType.RBA,          "2x25m",                    R.drawable.thumb_face_wa_target_10rings),
    RBA_50M30M              (    451,  null,               RulesType.RBA,          "50m-30m",                  R.drawable.thumb_face_wa_target_10rings),
    FITARCO_AN_18M          (    580,  null,               RulesType.FITARCO_INDOOR, "Arco Nudo 18m",          R.drawable.thumb_face_wa_target_10rings),
    FITARCO_AN_18M_GIO      (    581,  null,               RulesType.FITARCO_INDOOR, "Arco Nudo 18m Giovanissimi", R.drawable.thumb_face_wa_target_10rings),
    FITARCO_AN_25M          (    582,  null,               RulesType.FITARCO_INDOOR, "Arco Nudo 25m",          R.drawable.thumb_face_wa_target_10rings),
    FITARCO_AN_25M_GIO      (    583,  null,               RulesType.FITARCO_INDOOR, "Arco Nudo 25m Giovanissimi", R.drawable.thumb_face_wa_target_10rings),
    FITARCO_18M             (    584,  null,               RulesType.FITARCO_INDOOR, "18m",                    R.drawable.thumb_face_wa_target_5rings_10x),
    FITARCO_18M_GIO         (    585,  null,               RulesType.FITARCO_INDOOR, "18m Giovanissimi",       R.drawable.thumb_face_wa_target_5rings_10x),
    FITARCO_25M             (    586,  null,               RulesType.FITARCO_INDOOR, "25m",                    R.drawable.thumb_face_wa_target_5rings_10x),
    FITARCO_25M_GIO         (    587,  null,               RulesType.FITARCO_INDOOR, "25m Giovanissimi",       R.drawable.thumb_face_wa_target_5rings_10x),
    FITARCO_AN_50M          (    588,  null,               RulesType.FITARCO_OUTDOOR, "Arco Nudo 50m",         R.drawable.thumb_face_wa_target_10rings),
    FITARCO_AN_40M_ALL      (    589,  null,               RulesType.FITARCO_OUTDOOR, "Arco Nudo 40m Allievi",      R.drawable.thumb_face_wa_target_10rings),
    FITARCO_AN_25M_RAG      (    590,  null,               RulesType.FITARCO_OUTDOOR, "Arco Nudo 25m Ragazzi",      R.drawable.thumb_face_wa_target_10rings),
    FITARCO_AN_15M_GIO      (    591,  null,               RulesType.FITARCO_OUTDOOR, "Arco Nudo 15m Giovanissimi", R.drawable.thumb_face_wa_target_10rings),
    FITARCO_OL_70M          (    592,  null,               RulesType.FITARCO_OUTDOOR, "Arco Olimpico 70m",     R.drawable.thumb_face_wa_target_10rings),
    FITARCO_OL_60M          (    593,  null,               RulesType.FITARCO_OUTDOOR, "Arco Olimpico 60m (Allievi)", R.drawable.thumb_face_wa_target_10rings),
    FITARCO_OL_40M_RAG      (    594,  null,               RulesType.FITARCO_OUTDOOR, "Arco Olimpico 40m Ragazzi",  R.drawable.thumb_face_wa_target_10rings),
    FITARCO_OL_25M_GIO      (    595,  null,               RulesType.FITARCO_OUTDOOR, "Arco Olimpico 25m Giovanissimi", R.drawable.thumb_face_wa_target_10rings),
    FITARCO_CO_50M          (    596,  null,               RulesType.FITARCO_OUTDOOR, "Arco Compound 50m (Allievi)",          R.drawable.thumb_face_wa_target_5rings_10x),
    FITARCO_CO_40M_RAG      (    597,  null,               RulesType.FITARCO_OUTDOOR, "Arco Compound 40m Ragazzi",         R.drawable.thumb_face_wa_target_5rings_10x),
    FITARCO_CO_25M_GIO      (    598,  null,               RulesType.FITARCO_OUTDOOR, "Arco Compound 25m Giovanissimi",    R.drawable.thumb_face_wa_target_10rings),
    CUSTOM_252_20YDS        (    401,  null,               RulesType.CUSTOM,         "252 20yds",                R.drawable.thumb_face_gnas_imperial),
    CUSTOM_252_30YDS        (    402,  null,               RulesType.CUSTOM,         "252 30yds",                R.drawable.thumb_face_gnas_imperial),
    CUSTOM_252_40YDS        (    403,  null,               RulesType.CUSTOM,         "252 40yds",                R.drawable.thumb_face_gnas_imperial),
    CUSTOM_252_50YDS        (    404,  null,               RulesType.CUSTOM,         "252 50yds",                R.drawable.thumb_face_gnas_imperial),
    CUSTOM_252_60YDS        (    405,  null,               RulesType.CUSTOM,         "252 60yds",                R.drawable.thumb_face_gnas_imperial),
    CUSTOM_252_80YDS        (    406,  null,               RulesType.CUSTOM,         "252 80yds",                R.drawable.thumb_face_gnas_imperial),
    CUSTOM_252_100YDS       (    407,  null,               RulesType.CUSTOM,         "252 100yds",               R.drawable.thumb_face_gnas_imperial),
    CUSTOM_FROSTBITE        (    409,  null,               RulesType.CUSTOM,         "Frostbite round",          R.drawable.thumb_face_wa_target_10rings),
    CUSTOM_BLANKBOW_40M     (    420,  null,               RulesType.CUSTOM,         "Blank Bow 80cm@40m",       R.drawable.thumb_face_wa_target_10rings),
    CUSTOM_BLANKBOW_50M     (    421,  null,               RulesType.CUSTOM,         "Blank Bow 122cm@50m",      R.drawable.thumb_face_wa_target_10rings),
    /**
     * A new row needs an index not used by any other row and different from -1, the value the
     * constructor stores as alias when a row has no compatible constant; a clash here is caught
     * only if sanityCheck is run.
     */
    BEURSAULT               (    650,  null,               RulesType.BEURSAULT,      "Beursault",                R.drawable.thumb_face_beursault),
    /**
     * The semicolon closes the constant list; Java requires it before the fields, constructor and
     * methods that follow.
     */
    ;

    /**
     * Database key of the round. The enum itself does not enforce uniqueness; with a duplicate,
     * fromIndex would return whichever of the pair is declared first.
     */
    private final int index;
    /**
     * Index of the compatible round, or -1 when the row named none. Storing an int rather than the
     * constant means mapToRoundType has to resolve it again through fromIndex.
     */
    private final int alias;
    /**
     * Never null: the constructor rejects a null rules type.
     */
    private final RulesType rulesType;
    /**
     * Display name, returned by toString; never null, checked in the constructor.
     */
    private final String name;
    /**
     * Android drawable resource id from the generated R class; the constructor passes it through
     * unchecked.
     */
    private final int thumbResId;

    /**
     * Constructor of enum
     *
     * @param index      Index of round in database
     * @param compat     Round type this round maps to, or null if it maps to itself
     * @param rulesType  Type of rules
     * @param name       Name of the round
     * @param thumbResId Drawable resource of the thumbnail
     */
    private RoundType(int index, RoundType compat, RulesType rulesType, String name, int thumbResId) {
        // A null rules type or name throws NullPointerException while the enum class is being
        // initialised, which makes the first use of RoundType anywhere fail with an
        // ExceptionInInitializerError. Index, compatible constant and thumbnail are not validated.
        Objects.requireNonNull(rulesType);
        Objects.requireNonNull(name);
        this.index = index;
        // compat is already a fully built constant, since it must be declared earlier, so its
        // index() can be read here. Example: WA_50M_ELIM passes WA_50M, giving alias 4; rows
        // passing null get -1.
        this.alias = compat != null ? compat.index() : -1;
        this.rulesType = rulesType;
        this.name = name;
        this.thumbResId = thumbResId;
    }

    /**
     * Find round type that belongs to a certain index
     *
     * @param roundIndex index of the round
     * @return round type or custom round type if index not found
     */
    public static RoundType fromIndex(int roundIndex) {
        // Linear scan over all constants in declaration order, returning the first whose index
        // matches; cost grows with the size of the table.
        for (RoundType roundType : RoundType.values()) {
            if (roundType.index() == roundIndex) {
                return roundType;
            }
        }
        // Any index without a row falls back to CUSTOM, so fromIndex(12345) and fromIndex(0) both
        // return CUSTOM, and a caller cannot tell an unknown stored index from a real custom
        // round.
        return CUSTOM;
    }

    /**
     * Returns all round types, as defined in this enum, as an array
     *
     * @return all round types
     */
    public static RoundType[] getAsArray() {
        // Copies the constants one by one into a freshly allocated array of the same length and
        // order, so a caller that rearranges or overwrites the returned array changes only its own
        // copy.
        RoundType[] result = new RoundType[RoundType.values().length];
        int i = 0;
        for (RoundType roundType : RoundType.values()) {
            result[i] = roundType;
            i++;
        }
        return result;
    }

    /**
     * Get round type, potentially mapped from a compatible round type
     *
     * @param roundType Round type
     * @return Round type, mapped where required and possible
     */
    public static RoundType mapToRoundType(RoundType roundType) {
        // Reads the field directly, so a null argument throws NullPointerException. Only one step
        // is taken: the result is not mapped again. If an alias ever named an index with no row,
        // fromIndex would turn it into CUSTOM rather than fail.
        return roundType.alias == -1
                ? roundType
                : RoundType.fromIndex(roundType.alias);
    }

    /**
     * Consistency check: every index must occur exactly once
     */
    public static void sanityCheck() {
        // For each constant it counts all constants with the same index, itself included, so the
        // expected count is exactly 1. The two nested passes make the work grow with the square of
        // the number of rows. Aliases, names and thumbnails are not checked.
        for (RoundType type : RoundType.values()) {
            int count = 0;
            for (RoundType otherType : RoundType.values()) {
                if (type.index() == otherType.index()) {
                    count++;
                }
            }
            // Example: if two rows both used index 5, the count would reach 2 for each of them and
            // the comparison with 1 would not hold at the first such row.
            Preconditions.checkEquals(1L, count);
        }
    }

    /**
     * Gets the number of round types defined in the enum
     *
     * @return number of enum options
     */
    public static int size() {
        // Equals the length of getAsArray() and of values(), because every one of them covers all
        // declared constants.
        return RoundType.values().length;
    }

    /**
     * Getter of rules type for this round
     *
     * @return rules type
     */
    public RulesType getRulesType() {
        // Rules type given in this constant's own row; it is not taken from the compatible round,
        // so call mapToRoundType first when the mapped round's rules are wanted.
        return rulesType;
    }

    /**
     * Drawable resource id for this round's thumbnail, exactly as passed in its table row.
     */
    public int getThumbResId() {
        return thumbResId;
    }

    /**
     * Getter of the index of the round type
     *
     * @return index
     */
    public int index() {
        // Database key used by fromIndex and stored as alias by rows that name this constant as
        // compatible.
        return this.index;
    }

    /**
     * Returns the display name, so string concatenation and String.valueOf show text such as "WA
     * 18m round", while name() and valueOf(String) still work with the constant identifier such as
     * WA_18M.
     */
    @Override
    public String toString() {
        return name;
    }

}
