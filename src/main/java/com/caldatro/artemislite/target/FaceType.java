package com.caldatro.artemislite.target;

import android.content.SharedPreferences;

import java.util.Objects;

/**
 * An enum to identify the face type of a rendering. The value {@link #NONE} is used when no other value matches.
 */
public enum FaceType {
    /**
     * Persist index(), never ordinal() or declaration order. The two differ:
     * WA_TARGET_100CM_10RINGS (110) sits among 10–13, and UNUSED (200) follows 201–203. Indices
     * must stay unique and unchanged for stored values to map back.
     */
    NONE(0),

    // Field targets
    WA_FIELD_80CM(1),
    WA_FIELD_60CM(2),
    WA_FIELD_40CM(3),
    WA_FIELD_20CM(4),

    // Formal target faces of World Archery Federation
    WA_TARGET_122CM_10RINGS(10),
    WA_TARGET_80CM_10RINGS(11),
    WA_TARGET_80CM_5RINGS(12),
    WA_TARGET_80CM_6RINGS(13),
    WA_TARGET_100CM_10RINGS(110),
    WA_TARGET_60CM_10RINGS(20),
    WA_TARGET_60CM_5RINGS(21),
    WA_TARGET_40CM_10RINGS(22),
    WA_TARGET_40CM_5RINGS(23),
    WA_TARGET_40CM_5RINGS_COMPOUND(24),
    WA_TARGET_40CM_5RINGS_RECURVE(25),
    VEGAS_TARGET_40CM_5RINGS(26),
    WA_TARGET_40CM_5RINGSXIS11(27),
    WA_TARGET_40CM_10RINGSXIS11(28),

    // IFAA target faces
    IFAA_FIELD_20CM(30),
    IFAA_FIELD_35CM(31),
    IFAA_FIELD_50CM(32),
    IFAA_FIELD_65CM(33),
    IFAA_HUNTER_20CM(40),
    IFAA_HUNTER_35CM(41),
    IFAA_HUNTER_50CM(42),
    IFAA_HUNTER_65CM(43),
    NFAA_92CM_10RINGS(44),
    GNAS_IMPERIAL_122CM(50),
    KOA_40CM_5RINGS(51),
    IFAA_INDOOR(52),
    IFAA_INDOOR_5SPOT(53),

    // GNAS target faces
    GNAS_WORCESTER(54),

    // Beursault
    BEURSAULT(55),

    // GNAS Portsmouth
    GNAS_PORTSMOUTH(56),
    GNAS_WORCESTER_X(57),

    // IAU field targets for crossbow
    IAU_25CMFULLRING(100),
    IAU_25CMFULLRING_INSIDESCORING(101),
    IAU_40CMREDUCEDRING(102),
    IAU_60CMFULLRING(103),
    IAU_25CM5RING(104),
    IAU_25CM5RING_INSIDESCORING(105),

    // BeiterOnline targets
    BEITER_HITMISS_60MM(201),
    BEITER_HITMISS_40MM(202),
    BEITER_HITMISS_20MM(203),

    // Unused target faces
    UNUSED(200),

    // Dummy targets
    REFERENCE_AXIS(999),

    IBO_3D_LARGE_LEFT(901),
    IBO_3D_LARGE_RIGHT(902),
    IBO_3D_MEDIUM_LEFT(903),
    IBO_3D_MEDIUM_RIGHT(904),
    IBO_3D_SMALL_LEFT(905),
    IBO_3D_SMALL_RIGHT(906),

    ASA_3D_LARGE_LEFT(911),
    ASA_3D_LARGE_RIGHT(912),
    ASA_3D_MEDIUM_LEFT(913),
    ASA_3D_MEDIUM_RIGHT(914),
    ASA_3D_SMALL_LEFT(915),
    ASA_3D_SMALL_RIGHT(916),

    VEGAS_TARGET_40CM_10RINGS(926),

    // 10m target faces
    WA_TARGET_122CM_10RINGS_10M(1001),
    WA_TARGET_80CM_6RINGS_10M(1003),

    // Other special target faces
    NHB_HOUT(1100);

    // Looks up the face type by its stored index; unknown indices map to NONE
    public static FaceType fromIndex(int index) {
        // Linear scan where the first match wins. A duplicated index would make the later constant
        // unreachable.
        for (FaceType faceType : values()) {
            if (faceType.index() == index) {
                return faceType;
            }
        }

        return NONE;
    }

    /**
     * Returns the default nock color for a face.
     * @param sharedPreferences The shared preferences to use
     * @param faceType The face type for which we need the default nock color
     * @return The default ARGB color
     */
    public static int getDefaultNockColorForFace(SharedPreferences sharedPreferences, FaceType faceType) {
        // A null for either argument throws NullPointerException.
        Objects.requireNonNull(sharedPreferences);
        Objects.requireNonNull(faceType);

        // Only the faces listed below read the "blackface" preference. Every other face, NONE
        // included, reads the "colorface" one. Either key returns 0 when it is absent.
        switch (faceType) {
            case WA_FIELD_80CM:
            case WA_FIELD_60CM:
            case WA_FIELD_40CM:
            case WA_FIELD_20CM:
            case IAU_40CMREDUCEDRING:
            case IFAA_FIELD_20CM:
            case IFAA_FIELD_35CM:
            case IFAA_FIELD_50CM:
            case IFAA_FIELD_65CM:
            case IFAA_HUNTER_20CM:
            case IFAA_HUNTER_35CM:
            case IFAA_HUNTER_50CM:
            case IFAA_HUNTER_65CM:
            case BEURSAULT:
            case GNAS_WORCESTER:
                return sharedPreferences.getInt("color_default_nockcolor_on_blackface", 0);

            default:
                return sharedPreferences.getInt("color_default_nockcolor_on_colorface", 0);
        }
    }

    /**
     * A null target falls back to the WA 122cm face. A non-null target must have a non-null face.
     */
    public static int getDefaultNockColorForTarget(SharedPreferences sharedPreferences, Target target) {
        Objects.requireNonNull(sharedPreferences);

        if (null == target) {
            return getDefaultNockColorForFace(sharedPreferences, WA_TARGET_122CM_10RINGS);
        } else {
            return getDefaultNockColorForFace(sharedPreferences, target.getFace().getFaceType());
        }
    }

    private final int index;

    /**
     * The stored number looked up by fromIndex().
     */
    FaceType(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}
