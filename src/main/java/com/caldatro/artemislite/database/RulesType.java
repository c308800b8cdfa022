/*
 * Lists the supported archery rule sets. Each has an integer index, a display name and a logo
 * drawable. fromIndex turns an index back into a constant, and sanityCheck confirms that no two
 * constants share an index. getFaceTypesFor builds the ordered list of target faces offered for a
 * rule set: a switch groups rule sets that share a face list, a nested switch on the bow type
 * picks among the 40 cm five-ring variants, and the two flags add the 100 cm face and the NONE
 * entry.
 */
package com.caldatro.artemislite.database;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.target.FaceType;

import java.util.ArrayList;
import java.util.List;

import util.Preconditions;

public enum RulesType {
    
    /**
     * Each constant passes (index, display name, logo drawable). Indexes follow no declaration
     * order, and the current 32 constants cover 0 through 31 with no gaps, so a new constant needs
     * an unused value such as 32. sanityCheck can confirm that.
     */
    WA_OUTDOOR        (1,  "WA Outdoor"           , R.drawable.logo_wa),
    WA_INDOOR         (3,  "WA Indoor"            , R.drawable.logo_wa),
    WA_FIELD          (2,  "WA Field"             , R.drawable.logo_wa),
    FITA_INDOOR       (11, "FITA Indoor"          , R.drawable.logo_fita),
    FITA_OUTDOOR      (12, "FITA Outdoor"         , R.drawable.logo_fita),
    NHB               (10, "NHB"                  , R.drawable.logo_nhb),
    GNAS_OUTDOOR_METRIC(22, "GNAS Outdoor Metric" , R.drawable.logo_gnas),
    GNAS_OUTDOOR_IMPERIAL(6, "GNAS Outdoor Imperial", R.drawable.logo_gnas),
    GNAS_INDOOR       (7,  "GNAS Indoor"          , R.drawable.logo_gnas),
    DK_OUTDOOR        (8, "Danish Outdoor"        , R.drawable.logo_dk),
    DK_INDOOR         (9, "Danish Indoor"         , R.drawable.logo_dk),
    VEGAS             (13, "VEGAS"                , R.drawable.ic_launcher_logo),
    AUS_OUTDOOR       (14, "Australian Outdoor"   , R.drawable.logo_aus),
    IFAA_FIELD        (4,  "IFAA Field"           , R.drawable.logo_ifaa),
    IFAA_HUNTER       (5,  "IFAA Hunter"          , R.drawable.logo_ifaa),
    IFAA_INDOOR       (15, "IFAA Indoor"          , R.drawable.logo_ifaa),
    IBO3D             (21, "IBO 3D"               , R.drawable.logo_ibo),
    BEURSAULT         (16, "Tir Beursault"        , R.drawable.logo_beursault),
    NFAA              (23, "NFAA"                 , R.drawable.logo_nfaa),
    IAU_INDOOR        (17, "IAU Indoor"           , R.drawable.logo_iau),
    IAU_OUTDOOR       (18, "IAU Outdoor"          , R.drawable.logo_iau),
    WCSA_INDOOR       (19, "WCSA Indoor"          , R.drawable.logo_wcsa),
    WCSA_OUTDOOR      (20, "WCSA Outdoor"         , R.drawable.logo_wcsa),
    FITARCO_INDOOR (30, "FITARCO Indoor", R.drawable.logo_fitarco),
    FITARCO_OUTDOOR (31, "FITARCO Outdoor", R.drawable.logo_fitarco),
    CAN_OUTDOOR  (24, "CAN Outdoor"    , R.drawable.logo_can),
    FRA_OUTDOOR  (25, "FRA Outdoor"    , R.drawable.logo_fra),
    RBA(26, "RBA", R.drawable.logo_rba),
    ASA3D             (27, "ASA 3D"               , R.drawable.logo_asa),
    WAVI_OUTDOOR      (28, "WA VI Outdoor"        , R.drawable.logo_wa),
    WAVI_INDOOR       (29, "WA VI Indoor"         , R.drawable.logo_wa),


    /**
     * CUSTOM holds index 0. It has no case in getFaceTypesFor, so it falls into the default branch
     * that offers every face.
     */
    CUSTOM            (0,  "Custom"               , R.drawable.ic_launcher_logo);

    
    /**
     * fromIndex matches on this value rather than on ordinal(), so reordering the constants does
     * not change which constant an index maps to.
     */
    private final int index;
    /**
     * This is the display text returned by toString. Enum.name() still returns the constant
     * identifier, so FITA_INDOOR gives "FITA Indoor" from toString but "FITA_INDOOR" from name().
     */
    private final String name;
    /**
     * A drawable resource id, returned by logoid(). Several rule sets share one logo, for example
     * every WA and WA VI constant uses logo_wa.
     */
    private final int logoResId;
    
    RulesType(int index, String name, int logoResId)
    {
        this.index     = index;
        this.name      = name;
        this.logoResId = logoResId;
    }
    
    public int index()
    {
        return index;
    }

    public int logoid() {
        return logoResId;
    }


    public String toString()
    {
        return name;
    }

    
    /**
     * Scans values() linearly for the first constant with a matching index. An unknown index such
     * as 99 returns WA_OUTDOOR instead of null or an exception, so callers cannot tell it apart
     * from a real index 1.
     */
    static public RulesType fromIndex(int index)
    {
        for (RulesType t : RulesType.values()) {
            if (t.index() == index)
                return t;
        }
        return RulesType.WA_OUTDOOR;
    }

    /**
     * Returns a new list on each call, in the order the faces are added. bowType only matters for
     * the rule sets that reach a nested bow switch. include100cm only matters in the WA outdoor
     * group and the default branch. addNoneTarget appends NONE after whichever branch ran.
     */
    public static List<FaceType> getFaceTypesFor(RulesType rulesType, BowType bowType, boolean addNoneTarget, boolean include100cm)
    {
        List<FaceType> options = new ArrayList<>();

        // Cases with no body of their own fall through to share the next case's list. Any constant
        // without a case, namely WCSA_INDOOR, WCSA_OUTDOOR, RBA, WAVI_OUTDOOR, WAVI_INDOOR and
        // CUSTOM, reaches the default branch together with CAN_OUTDOOR.
        switch (rulesType) {
            case GNAS_OUTDOOR_METRIC:
            case DK_OUTDOOR:
            case AUS_OUTDOOR:
            case FITARCO_OUTDOOR:
            case FITA_OUTDOOR:
            case WA_OUTDOOR:
                options.add(FaceType.WA_TARGET_122CM_10RINGS);
                options.add(FaceType.WA_TARGET_80CM_10RINGS);
                options.add(FaceType.WA_TARGET_80CM_6RINGS);
                options.add(FaceType.WA_TARGET_80CM_5RINGS);
                // The 100 cm face goes after the four standard outdoor faces, so this group
                // returns four or five entries before any NONE.
                if (include100cm) {
                    options.add(FaceType.WA_TARGET_100CM_10RINGS);
                }
                break;

            case FITARCO_INDOOR:
            case WA_INDOOR:
            case DK_INDOOR:
                options.add(FaceType.WA_TARGET_40CM_10RINGS);
                options.add(FaceType.WA_TARGET_40CM_5RINGS);
                // NONE offers both the recurve and compound 40 cm five-ring variants. RECURVE
                // offers only the recurve one. Every other bow type, listed or not, gets the
                // compound one. For example, WA_INDOOR with RECURVE yields five faces: 40 cm
                // 10-ring, 40 cm 5-ring, 40 cm 5-ring recurve, 60 cm 5-ring, 60 cm 10-ring.
                switch (bowType) {
                    case NONE:
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_RECURVE);
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_COMPOUND);
                        break;
                    case RECURVE:
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_RECURVE);
                        break;
                    case COMPOUND:
                    case BAREBOW:
                    case LONGBOW:
                    default:
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_COMPOUND);
                        break;
                }
                // This group lists the 60 cm five-ring face before the ten-ring one, the reverse
                // of the FITA_INDOOR/NHB and default branches.
                options.add(FaceType.WA_TARGET_60CM_5RINGS);
                options.add(FaceType.WA_TARGET_60CM_10RINGS);
                break;

            // French outdoor offers only the 122 cm ten-ring face, and include100cm has no effect
            // here.
            case FRA_OUTDOOR:
                options.add(FaceType.WA_TARGET_122CM_10RINGS);
                break;

            // The face list matches the WA indoor group apart from the 60 cm order, and it appends
            // NHB_HOUT.
            case FITA_INDOOR:
            case NHB:
                options.add(FaceType.WA_TARGET_40CM_10RINGS);
                options.add(FaceType.WA_TARGET_40CM_5RINGS);
                switch (bowType) {
                    case NONE:
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_RECURVE);
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_COMPOUND);
                        break;
                    case RECURVE:
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_RECURVE);
                        break;
                    case COMPOUND:
                    case BAREBOW:
                    case LONGBOW:
                    default:
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_COMPOUND);
                        break;
                }
                options.add(FaceType.WA_TARGET_60CM_10RINGS);
                options.add(FaceType.WA_TARGET_60CM_5RINGS);
                options.add(FaceType.NHB_HOUT);
                break;

            case VEGAS:
                options.add(FaceType.VEGAS_TARGET_40CM_5RINGS);
                options.add(FaceType.VEGAS_TARGET_40CM_10RINGS);
                break;

            case WA_FIELD:
                options.add(FaceType.WA_FIELD_20CM);
                options.add(FaceType.WA_FIELD_40CM);
                options.add(FaceType.WA_FIELD_60CM);
                options.add(FaceType.WA_FIELD_80CM);
                break;

            case GNAS_OUTDOOR_IMPERIAL:
                options.add(FaceType.GNAS_IMPERIAL_122CM);
                break;

            // GNAS indoor ignores bowType, so the 40 cm five-ring variants are never offered here.
            case GNAS_INDOOR:
                options.add(FaceType.WA_TARGET_40CM_10RINGS);
                options.add(FaceType.WA_TARGET_60CM_10RINGS);
                options.add(FaceType.GNAS_PORTSMOUTH);
                options.add(FaceType.GNAS_WORCESTER);
                options.add(FaceType.GNAS_WORCESTER_X);
                break;

            case IFAA_INDOOR:
                options.add(FaceType.IFAA_INDOOR);
                options.add(FaceType.IFAA_INDOOR_5SPOT);
                break;

            case IFAA_FIELD:
                options.add(FaceType.IFAA_FIELD_20CM);
                options.add(FaceType.IFAA_FIELD_35CM);
                options.add(FaceType.IFAA_FIELD_50CM);
                options.add(FaceType.IFAA_FIELD_65CM);
                break;

            case IFAA_HUNTER:
                options.add(FaceType.IFAA_HUNTER_20CM);
                options.add(FaceType.IFAA_HUNTER_35CM);
                options.add(FaceType.IFAA_HUNTER_50CM);
                options.add(FaceType.IFAA_HUNTER_65CM);
                break;

            // The IBO and ASA 3D branches each offer three sizes, and each size comes in a left
            // and a right variant.
            case IBO3D:
                options.add(FaceType.IBO_3D_LARGE_LEFT);
                options.add(FaceType.IBO_3D_LARGE_RIGHT);
                options.add(FaceType.IBO_3D_MEDIUM_LEFT);
                options.add(FaceType.IBO_3D_MEDIUM_RIGHT);
                options.add(FaceType.IBO_3D_SMALL_LEFT);
                options.add(FaceType.IBO_3D_SMALL_RIGHT);
                break;

            case ASA3D:
                options.add(FaceType.ASA_3D_LARGE_LEFT);
                options.add(FaceType.ASA_3D_LARGE_RIGHT);
                options.add(FaceType.ASA_3D_MEDIUM_LEFT);
                options.add(FaceType.ASA_3D_MEDIUM_RIGHT);
                options.add(FaceType.ASA_3D_SMALL_LEFT);
                options.add(FaceType.ASA_3D_SMALL_RIGHT);
                break;

            case NFAA:
                options.add(FaceType.NFAA_92CM_10RINGS);
                break;

            case BEURSAULT:
                options.add(FaceType.BEURSAULT);
                break;

            // IAU indoor and IAU outdoor share only IAU_40CMREDUCEDRING.
            case IAU_INDOOR:
                options.add(FaceType.IAU_25CMFULLRING_INSIDESCORING);
                options.add(FaceType.IAU_25CM5RING_INSIDESCORING);
                options.add(FaceType.IAU_40CMREDUCEDRING);
                break;

            case IAU_OUTDOOR:
                options.add(FaceType.IAU_40CMREDUCEDRING);
                options.add(FaceType.IAU_60CMFULLRING);
                break;

            // CAN_OUTDOOR and every rule set without its own case get the full catalogue. It keeps
            // the same bow-dependent 40 cm variant logic and also includes faces that no other
            // branch offers, such as the 10 m outdoor faces, KOA, the X-is-11 faces and the
            // hit-miss faces.
            case CAN_OUTDOOR:
            default:
                options.add(FaceType.WA_TARGET_122CM_10RINGS);
                options.add(FaceType.WA_TARGET_80CM_10RINGS);
                options.add(FaceType.WA_TARGET_80CM_6RINGS);
                options.add(FaceType.WA_TARGET_80CM_5RINGS);
                options.add(FaceType.WA_TARGET_122CM_10RINGS_10M);
                options.add(FaceType.WA_TARGET_80CM_6RINGS_10M);
                options.add(FaceType.WA_TARGET_40CM_10RINGS);
                options.add(FaceType.WA_TARGET_40CM_5RINGS);
                switch (bowType) {
                    case NONE:
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_RECURVE);
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_COMPOUND);
                        break;
                    case RECURVE:
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_RECURVE);
                        break;
                    case COMPOUND:
                    case BAREBOW:
                    case LONGBOW:
                    default:
                        options.add(FaceType.WA_TARGET_40CM_5RINGS_COMPOUND);
                        break;
                }
                options.add(FaceType.WA_TARGET_60CM_10RINGS);
                options.add(FaceType.WA_TARGET_60CM_5RINGS);
                options.add(FaceType.WA_FIELD_20CM);
                options.add(FaceType.WA_FIELD_40CM);
                options.add(FaceType.WA_FIELD_60CM);
                options.add(FaceType.WA_FIELD_80CM);
                options.add(FaceType.GNAS_IMPERIAL_122CM);
                options.add(FaceType.GNAS_WORCESTER);
                options.add(FaceType.VEGAS_TARGET_40CM_5RINGS);
                options.add(FaceType.VEGAS_TARGET_40CM_10RINGS);
                options.add(FaceType.WA_TARGET_40CM_5RINGSXIS11);
                options.add(FaceType.WA_TARGET_40CM_10RINGSXIS11);
                options.add(FaceType.KOA_40CM_5RINGS);
                options.add(FaceType.IFAA_INDOOR);
                options.add(FaceType.IFAA_INDOOR_5SPOT);
                options.add(FaceType.IFAA_FIELD_20CM);
                options.add(FaceType.IFAA_FIELD_35CM);
                options.add(FaceType.IFAA_FIELD_50CM);
                options.add(FaceType.IFAA_FIELD_65CM);
                options.add(FaceType.IFAA_HUNTER_20CM);
                options.add(FaceType.IFAA_HUNTER_35CM);
                options.add(FaceType.IFAA_HUNTER_50CM);
                options.add(FaceType.IFAA_HUNTER_65CM);
                options.add(FaceType.NFAA_92CM_10RINGS);
                options.add(FaceType.BEURSAULT);
                options.add(FaceType.NHB_HOUT);
                options.add(FaceType.IAU_25CMFULLRING_INSIDESCORING);
                options.add(FaceType.IAU_25CM5RING_INSIDESCORING);
                options.add(FaceType.IAU_25CMFULLRING);
                options.add(FaceType.IAU_25CM5RING);
                options.add(FaceType.IAU_40CMREDUCEDRING);
                options.add(FaceType.IAU_60CMFULLRING);
                options.add(FaceType.IBO_3D_LARGE_LEFT);
                options.add(FaceType.IBO_3D_LARGE_RIGHT);
                options.add(FaceType.IBO_3D_MEDIUM_LEFT);
                options.add(FaceType.IBO_3D_MEDIUM_RIGHT);
                options.add(FaceType.IBO_3D_SMALL_LEFT);
                options.add(FaceType.IBO_3D_SMALL_RIGHT);
                options.add(FaceType.BEITER_HITMISS_60MM);
                options.add(FaceType.BEITER_HITMISS_40MM);
                options.add(FaceType.BEITER_HITMISS_20MM);


                // Here the 100 cm face comes after the hit-miss faces, at the end of this long
                // list and before any NONE.
                if (include100cm)
                    options.add(FaceType.WA_TARGET_100CM_10RINGS);
                break;
        }

        // NONE is added after the switch, so when requested it is always the last entry whatever
        // rule set was passed.
        if (addNoneTarget) {
            options.add(FaceType.NONE);
        }

        return options;
    }

    /**
     * For each constant, it counts how many constants share its index; a constant always matches
     * itself, so the expected count is exactly 1. With 32 constants that is 32 × 32 comparisons. A
     * duplicate would make fromIndex return only the first declared constant with that index.
     */
    public static void sanityCheck()
    {
        for (RulesType r : RulesType.values())
        {
            int count = 0;
            for (RulesType i : RulesType.values())
                if (r.index() == i.index())
                    ++count;
            Preconditions.checkEquals(1, count);
        }
    }

}
