/*
 * Turns a chosen RoundType into stored Match records that belong to an existing Round.
 * getIRoundByType maps each round type it knows to an ordered list of IMatch descriptions: rules,
 * target face, distance with a unit code, series count, shots per series and notes. For a few
 * indoor rounds it picks one of two faces by bow type. createMatchesForRound loads the bow setup,
 * asks for that list, and stores one Match plus one RoundEntry for each description, optionally
 * preceded by a practice match built from the first description. getRoundTypeArrayForRules
 * separately filters the RoundType enum by rules type, without consulting the switch.
 */
package com.caldatro.artemislite.round;

import android.content.Context;
import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Round;
import com.caldatro.artemislite.database.RoundEntry;
import com.caldatro.artemislite.database.RoundType;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.database.views.BowSetupX;
import com.caldatro.artemislite.target.FaceType;

import java.util.ArrayList;

import util.Preconditions;

/**
 * Holds a Context and a DbHelper for its whole life; the Context supplies string resources for
 * match notes and the helper receives every dbStore call. The only instance state is these two
 * references, so one factory can serve many createMatchesForRound calls in a row. Each call
 * rebuilds its IRound from scratch, so no call sees data left over from an earlier one.
 */
public class RoundFactory {
    /**
     * Used only for getResources(): the localized notes of the elimination rounds and the
     * practice-arrows note.
     */
    private final Context mContext;
    /**
     * Obtained once in the constructor and passed to every dbRetrieve and dbStore call this class
     * makes.
     */
    private final DbHelper mDbHelper;

    /**
     * Immutable description of one match inside a round; createMatchesForRound copies its fields
     * into a Match constructor and into setNotes.
     */
    private static class IMatch {
        /**
         * Passed unchanged as the first Match constructor argument, so every match of a round
         * carries the rules type of its own entry, not of the round.
         */
        final RulesType rulesType;
        /**
         * Target face stored on the Match; for the bow-dependent rounds this is already the
         * compound or recurve variant when the IMatch is built.
         */
        final FaceType faceType;
        /**
         * Combined with units into a LengthMetric; several entries pass int literals such as 40,
         * which Java widens to 40.0 here.
         */
        final double distance;
        /**
         * Unit code handed to LengthMetric together with distance; the tables pass 0, 1 or 2, and
         * this class never reads it itself.
         */
        final int units;
        /**
         * Number of series for the match; multiplied by nshotsinserie it gives the match's shot
         * total, for example 10 × 3 = 30.
         */
        final int nseries;
        /**
         * Shots per series; it is also the only size value the practice match copies from the
         * first entry.
         */
        final int nshotsinserie;

        /**
         * Never null: the six-argument constructor sets it to the empty string, and
         * createMatchesForRound passes it straight to setNotes.
         */
        final String notes;

        /**
         * Full constructor for entries that carry a note, such as the localized qualification and
         * finals labels or the fixed English target labels of the NFAA_FLINT rounds.
         */
        public IMatch(final RulesType rt, final FaceType ft, final double d, final int u, final int ns, final int nspis, final String notes) {
            rulesType = rt;
            faceType = ft;
            distance = d;
            units = u;
            nseries = ns;
            nshotsinserie = nspis;
            this.notes = notes;
        }

        /**
         * Short constructor for plain entries; it sets the same six fields and stores an empty
         * note, so callers never have to pass null.
         */
        public IMatch(final RulesType rt, final FaceType ft, final double d, final int u, final int ns, final int nspis) {
            rulesType = rt;
            faceType = ft;
            distance = d;
            units = u;
            nseries = ns;
            nshotsinserie = nspis;

            // An empty string rather than null, so setNotes always receives a String.
            notes = "";
        }

    }

    /**
     * Wraps the ordered IMatch array of one round; the array order is the order in which matches
     * and RoundEntry rows are stored, and element 0 also shapes the practice match.
     */
    private static class IRound {
        /**
         * Must hold at least one element whenever a practice match is requested, because
         * createMatchesForRound reads imatches[0] without a length check; every array built in
         * getIRoundByType has one or more entries.
         */
        final IMatch[] imatches;

        /**
         * Keeps the given array reference as it is; getIRoundByType always passes a freshly built
         * array literal, so no two IRounds share one.
         */
        public IRound(final IMatch[] ims) {
            imatches = ims;
        }
    }

    /**
     * Stores the context and fetches the helper once; nothing else is set up, so the factory is
     * usable as soon as it is constructed.
     */
    public RoundFactory(Context context) {
        mContext = context;
        mDbHelper = DbHelper.getInstance(context);
    }

    /**
     * Builds the match list for roundType with one switch case per supported type and returns a
     * new IRound on every call. bowType is read only by WA_18M_PRO, WA_18M_ELIM and FITARCO_18M;
     * all other cases ignore it. A type without a case falls to default and yields null. A null
     * roundType makes the enum switch throw NullPointerException before any case runs.
     */
    private IRound getIRoundByType(RoundType roundType, BowType bowType) {
        // Fetched once before the switch even though only the elimination cases read strings from
        // it; the other cases never touch res.
        Resources res = mContext.getResources();


        // Each case returns directly, so there is no fall-through between cases; entry order
        // inside each array is significant to the caller.
        switch (roundType) {
            // Two identical matches of 10 series × 3 shots = 30 shots each, 60 shots in total, on
            // the 40 cm ten-ring face at 18.0 with unit code 0.
            case WA_18M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_INDOOR, FaceType.WA_TARGET_40CM_10RINGS, 18.0, 0, 10, 3),
                        new IMatch(RulesType.WA_INDOOR, FaceType.WA_TARGET_40CM_10RINGS, 18.0, 0, 10, 3),
                });
            }
            // Same 2 × 30 = 60 shot layout as WA_18M, but the face depends on the bow type of the
            // setup.
            case WA_18M_PRO: {
                // Only BowType.COMPOUND selects the compound face; any other value, null included
                // since == does not dereference, gets the recurve face.
                FaceType f = (bowType == BowType.COMPOUND)
                        ? FaceType.WA_TARGET_40CM_5RINGS_COMPOUND
                        : FaceType.WA_TARGET_40CM_5RINGS_RECURVE;
                // Both matches share the one face chosen above, so a round never mixes compound
                // and recurve faces.
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_INDOOR, f, 18.0, 0, 10, 3),
                        new IMatch(RulesType.WA_INDOOR, f, 18.0, 0, 10, 3),
                });
            }
            // Two qualification matches followed by six shorter elimination matches, all on the
            // bow-dependent face at 18.0.
            case WA_18M_ELIM: {
                // Same compound-or-recurve choice as WA_18M_PRO; null or any non-compound bow type
                // lands on the recurve face.
                FaceType f = (bowType == BowType.COMPOUND)
                        ? FaceType.WA_TARGET_40CM_5RINGS_COMPOUND
                        : FaceType.WA_TARGET_40CM_5RINGS_RECURVE;
                // Qualification is 2 × (10 × 3) = 60 shots and each later match is 5 × 3 = 15
                // shots, so the round totals 60 + 6 × 15 = 150 shots; notes come from string
                // resources in stored order from 16th-finals to gold.
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_INDOOR, f, 18.0, 0, 10, 3, res.getString(R.string.qualification)),
                        new IMatch(RulesType.WA_INDOOR, f, 18.0, 0, 10, 3, res.getString(R.string.qualification)),
                        new IMatch(RulesType.WA_INDOOR, f, 18.0, 0, 5, 3, res.getString(R.string.finale16th)),
                        new IMatch(RulesType.WA_INDOOR, f, 18.0, 0, 5, 3, res.getString(R.string.finale8th)),
                        new IMatch(RulesType.WA_INDOOR, f, 18.0, 0, 5, 3, res.getString(R.string.finale4th)),
                        new IMatch(RulesType.WA_INDOOR, f, 18.0, 0, 5, 3, res.getString(R.string.semifinale)),
                        new IMatch(RulesType.WA_INDOOR, f, 18.0, 0, 5, 3, res.getString(R.string.finalebronze)),
                        new IMatch(RulesType.WA_INDOOR, f, 18.0, 0, 5, 3, res.getString(R.string.finalegold)),
                });
            }
            // Two 30-shot matches on the 60 cm ten-ring face at 25.0, 60 shots in total.
            case WA_25M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3),
                        new IMatch(RulesType.WA_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3),
                });
            }
            // Two matches of 6 series × 6 shots = 36 on the 122 cm face at 70.0, 72 shots in
            // total.
            case WA_70M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                });
            }
            // Ten matches at 70.0 on the 122 cm face: 2 × 36 qualification shots plus 8 × (5 × 3)
            // = 120 elimination shots, 192 in all, with localized notes from 64th-finals to gold.
            case WA_70M_ELIM: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6, res.getString(R.string.qualification)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6, res.getString(R.string.qualification)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 3, res.getString(R.string.finale64th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 3, res.getString(R.string.finale32nd)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 3, res.getString(R.string.finale16th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 3, res.getString(R.string.finale8th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 3, res.getString(R.string.finale4th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 3, res.getString(R.string.semifinale)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 3, res.getString(R.string.finalebronze)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 3, res.getString(R.string.finalegold)),
                });
            }
            // Two 36-shot matches on the 80 cm six-ring face at 30.0, 72 shots.
            case WA_30M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 30.0, 0, 6, 6),
                });
            }
            // Same face and 72-shot layout as WA_30M, moved to 50.0.
            case WA_50M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6),
                });
            }
            // Mirrors WA_70M_ELIM in counts (2 × 36 + 8 × 15 = 192 shots) and notes, but on the 80
            // cm six-ring face at 50.0.
            case WA_50M_ELIM: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6, res.getString(R.string.qualification)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6, res.getString(R.string.qualification)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 5, 3, res.getString(R.string.finale64th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 5, 3, res.getString(R.string.finale32nd)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 5, 3, res.getString(R.string.finale16th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 5, 3, res.getString(R.string.finale8th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 5, 3, res.getString(R.string.finale4th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 5, 3, res.getString(R.string.semifinale)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 5, 3, res.getString(R.string.finalebronze)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 5, 3, res.getString(R.string.finalegold)),
                });
            }
            // Two 36-shot matches on the 122 cm face at 60.0, 72 shots.
            case WA_60M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                });
            }
            // Same ten-match, 192-shot elimination layout as WA_70M_ELIM, with 60.0 as the
            // distance.
            case WA_60M_ELIM: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6, res.getString(R.string.qualification)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6, res.getString(R.string.qualification)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 3, res.getString(R.string.finale64th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 3, res.getString(R.string.finale32nd)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 3, res.getString(R.string.finale16th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 3, res.getString(R.string.finale8th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 3, res.getString(R.string.finale4th)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 3, res.getString(R.string.semifinale)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 3, res.getString(R.string.finalebronze)),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 3, res.getString(R.string.finalegold)),
                });
            }
            // Four distances, 90.0 and 70.0 on the 122 cm face as 6 × 6, then 50.0 and 30.0 on the
            // 80 cm ten-ring face as 12 × 3; each distance is 36 shots, 144 in total.
            case WA_1440_MEN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 12, 3),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }

            // Same mix of faces and series shapes as WA_1440_MEN with distances 70.0, 60.0, 50.0,
            // 30.0; 144 shots.
            case WA_1440_WOMEN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 12, 3),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }

            // Long distances as in WA_1440_MEN; the 50.0 and 30.0 legs switch to the 80 cm
            // six-ring face and 6 × 6, still 36 shots each, 144 in total.
            case WA_1440_MEN_PRO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 30.0, 0, 6, 6),
                });
            }

            // Distances of WA_1440_WOMEN with the six-ring 6 × 6 layout for the two short legs;
            // 144 shots.
            case WA_1440_WOMEN_PRO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 30.0, 0, 6, 6),
                });
            }

            // Builds exactly the same four entries as WA_1440_MEN; only the round type differs.
            case WA_1440_JUNIOR_MEN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 12, 3),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }

            // Builds exactly the same four entries as WA_1440_MEN_PRO.
            case WA_1440_JUNIOR_MEN_PRO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 30.0, 0, 6, 6),
                });
            }

            // Builds exactly the same four entries as WA_1440_WOMEN.
            case WA_1440_JUNIOR_WOMEN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 12, 3),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }

            // Builds exactly the same four entries as WA_1440_WOMEN_PRO.
            case WA_1440_JUNIOR_WOMEN_PRO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 30.0, 0, 6, 6),
                });
            }

            // Same distances, faces and series shapes as WA_1440_WOMEN: 70.0, 60.0, 50.0, 30.0 for
            // 144 shots.
            case WA_1440_CADET_MEN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 12, 3),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }

            // Same entries as WA_1440_WOMEN_PRO, with the six-ring face on the two short legs.
            case WA_1440_CADET_MEN_PRO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 30.0, 0, 6, 6),
                });
            }

            // Distances drop to 60.0 and 50.0 on the 122 cm face, then 40.0 and 30.0 on the 80 cm
            // ten-ring face as 12 × 3; 144 shots.
            case WA_1440_CADET_WOMEN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 40.0, 0, 12, 3),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }

            // Same distances as WA_1440_CADET_WOMEN with the 80 cm six-ring face and 6 × 6 on the
            // short legs; 144 shots.
            case WA_1440_CADET_WOMEN_PRO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.WA_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 30.0, 0, 6, 6),
                });
            }

            // A single match of 24 series × 3 shots = 72 on the 40 cm field face; distance is
            // fixed at 18.0 for the whole match.
            case WA_FIELD_ROUND_24: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_FIELD, FaceType.WA_FIELD_40CM, 18.0, 0, 24, 3),
                });
            }
            // Written without a block, but the return still ends the case; it produces two copies
            // of the WA_FIELD_ROUND_24 match, 144 shots.
            case WA_FIELD_ROUND_48:
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WA_FIELD, FaceType.WA_FIELD_40CM, 18.0, 0, 24, 3),
                        new IMatch(RulesType.WA_FIELD, FaceType.WA_FIELD_40CM, 18.0, 0, 24, 3),
                });

            // All four matches are at 30.0 while the face grows from 60 cm to 80 cm, 80 cm and 122
            // cm; 4 × 36 = 144 shots. A practice match uses the first entry's 60 cm face.
            case WA_VI_OUTDOOR: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_60CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                });
            }
            // Two 36-shot matches on the 80 cm ten-ring face at 30.0, 72 shots.
            case WA_VI_OUTDOOR_30M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                });
            }
            // Ten matches at 30.0 on the 80 cm ten-ring face: 2 × 36 qualification plus 8 × 15
            // elimination shots, 192 in total, with the same localized notes as the outdoor
            // elimination rounds.
            case WA_VI_OUTDOOR_OLYMPIC: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6, res.getString(R.string.qualification)),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6, res.getString(R.string.qualification)),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 5, 3, res.getString(R.string.finale64th)),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 5, 3, res.getString(R.string.finale32nd)),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 5, 3, res.getString(R.string.finale16th)),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 5, 3, res.getString(R.string.finale8th)),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 5, 3, res.getString(R.string.finale4th)),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 5, 3, res.getString(R.string.semifinale)),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 5, 3, res.getString(R.string.finalebronze)),
                        new IMatch(RulesType.WAVI_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 5, 3, res.getString(R.string.finalegold)),
                });
            }
            // Two 30-shot matches on the 60 cm ten-ring face at 18.0, 60 shots.
            case WA_VI_INDOOR: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WAVI_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 18.0, 0, 10, 3),
                        new IMatch(RulesType.WAVI_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 18.0, 0, 10, 3),
                });
            }

            // Same face, distance and 2 × 30 layout as WA_25M but tagged FITA_INDOOR.
            case FITA_25M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITA_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3),
                        new IMatch(RulesType.FITA_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3),
                });
            }

            // The 25.0 pair on the 60 cm face comes first, then the 18.0 pair on the 40 cm face;
            // 120 shots. Being first, the 25.0 leg is also what a practice match copies.
            case FITA_COMBINED_25M_18M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITA_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3),
                        new IMatch(RulesType.FITA_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3),
                        new IMatch(RulesType.FITA_INDOOR, FaceType.WA_TARGET_40CM_10RINGS, 18.0, 0, 10, 3),
                        new IMatch(RulesType.FITA_INDOOR, FaceType.WA_TARGET_40CM_10RINGS, 18.0, 0, 10, 3),
                });
            }

            // 60.0 and 50.0 on the 122 cm face as 6 × 6, then 40.0 and 30.0 on the 80 cm face as
            // 12 × 3; 144 shots.
            case FITA_METRIC_II: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 40.0, 0, 12, 3),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }
            // Same layout as FITA_METRIC_II, stepped down to 50.0, 40.0, 30.0 and 20.0.
            case FITA_METRIC_III: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 12, 3),
                });
            }
            // Same layout stepped down to 40.0, 30.0, 20.0 and 10.0; 144 shots.
            case FITA_METRIC_IV: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 12, 3),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 10.0, 0, 12, 3),
                });
            }
            // Same layout at 30.0, 20.0, 15.0 and 10.0; the two short legs are 5 m apart rather
            // than 10 m.
            case FITA_METRIC_V: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 20.0, 0, 6, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 15.0, 0, 12, 3),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 10.0, 0, 12, 3),
                });
            }

            // Three matches of 5 series × 6 shots = 30 on the 122 cm face at 60.0, 50.0 and 40.0;
            // 90 shots.
            case FITA_900: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 5, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 5, 6),
                });
            }

            // Two 30-shot matches on the 40 cm five-ring vegas face at 18.0, 60 shots.
            case VEGAS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.VEGAS, FaceType.VEGAS_TARGET_40CM_5RINGS, 18.0, 0, 10, 3),
                        new IMatch(RulesType.VEGAS, FaceType.VEGAS_TARGET_40CM_5RINGS, 18.0, 0, 10, 3),
                });
            }
            // Same counts and distance as VEGAS but on the 40 cm ten-ring vegas face.
            case VEGAS_SINGLE40CMFACE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.VEGAS, FaceType.VEGAS_TARGET_40CM_10RINGS, 18.0, 0, 10, 3),
                        new IMatch(RulesType.VEGAS, FaceType.VEGAS_TARGET_40CM_10RINGS, 18.0, 0, 10, 3),
                });
            }

            // One match of 5 series × 5 shots = 25 on the 60 cm face at 25.0, tagged NHB.
            case NL_25M1P: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NHB, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 5, 5),
                });
            }
            // Same 25-shot shape and distance as NL_25M1P with the NHB_HOUT face.
            case NL_HOUT: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NHB, FaceType.NHB_HOUT, 25.0, 0, 5, 5),
                });
            }
            // Three identical 30-shot matches on the KOA face at 18.0, 90 shots.
            case KOA: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NHB, FaceType.KOA_40CM_5RINGS, 18.0, 0, 10, 3),
                        new IMatch(RulesType.NHB, FaceType.KOA_40CM_5RINGS, 18.0, 0, 10, 3),
                        new IMatch(RulesType.NHB, FaceType.KOA_40CM_5RINGS, 18.0, 0, 10, 3),
                });
            }

            // Two 30-shot matches on the 40 cm ten-ring face at 18.0 under FITARCO_INDOOR, 60
            // shots.
            case FITARCO_AN_18M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_40CM_10RINGS, 18.0, 0, 10, 3),
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_40CM_10RINGS, 18.0, 0, 10, 3),
                });
            }

            // As FITARCO_AN_18M but on the larger 60 cm face.
            case FITARCO_AN_18M_GIO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 18.0, 0, 10, 3),
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 18.0, 0, 10, 3),
                });
            }

            // Two 30-shot matches on the 60 cm face at 25.0.
            case FITARCO_AN_25M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3),
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3),
                });
            }

            // Two 30-shot matches on the 80 cm face at 25.0.
            case FITARCO_AN_25M_GIO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_80CM_10RINGS, 25.0, 0, 10, 3),
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_80CM_10RINGS, 25.0, 0, 10, 3),
                });
            }

            // The only FITARCO case that reads the bow type; otherwise it matches FITARCO_AN_18M
            // in counts and distance.
            case FITARCO_18M: {
                // Compound setups get the compound five-ring face; every other value, null
                // included, gets the recurve one.
                FaceType f = (bowType == BowType.COMPOUND)
                        ? FaceType.WA_TARGET_40CM_5RINGS_COMPOUND
                        : FaceType.WA_TARGET_40CM_5RINGS_RECURVE;
                // Both matches use the face chosen above; 2 × 30 = 60 shots.
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_INDOOR, f, 18.0, 0, 10, 3),
                        new IMatch(RulesType.FITARCO_INDOOR, f, 18.0, 0, 10, 3),
                });
            }

            // Builds the same two entries as FITARCO_AN_18M_GIO.
            case FITARCO_18M_GIO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 18.0, 0, 10, 3),
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 18.0, 0, 10, 3),
                });
            }

            // Builds the same two entries as FITARCO_AN_25M.
            case FITARCO_25M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3),
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3),
                });
            }

            // Builds the same two entries as FITARCO_AN_25M_GIO.
            case FITARCO_25M_GIO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_80CM_10RINGS, 25.0, 0, 10, 3),
                        new IMatch(RulesType.FITARCO_INDOOR, FaceType.WA_TARGET_80CM_10RINGS, 25.0, 0, 10, 3),
                });
            }

            // Two 36-shot matches on the 122 cm face at 50.0 under FITARCO_OUTDOOR, 72 shots.
            case FITARCO_AN_50M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                });
            }

            // Same shape as FITARCO_AN_50M at 40.0.
            case FITARCO_AN_40M_ALL: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                });
            }

            // Same shape at 25.0.
            case FITARCO_AN_25M_RAG: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 25.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 25.0, 0, 6, 6),
                });
            }

            // Same shape at 15.0.
            case FITARCO_AN_15M_GIO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 15.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 15.0, 0, 6, 6),
                });
            }
            // Two 36-shot matches on the 122 cm face at 70.0, 72 shots.
            case FITARCO_OL_70M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                });
            }

            // Same as FITARCO_OL_70M at 60.0.
            case FITARCO_OL_60M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                });
            }

            // Same shape at 40.0; identical entries to FITARCO_AN_40M_ALL.
            case FITARCO_OL_40M_RAG: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                });
            }

            // Same shape at 25.0; identical entries to FITARCO_AN_25M_RAG.
            case FITARCO_OL_25M_GIO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 25.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 25.0, 0, 6, 6),
                });
            }

            // Two 36-shot matches on the 80 cm six-ring face at 50.0.
            case FITARCO_CO_50M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6),
                });
            }

            // Same six-ring layout at 40.0.
            case FITARCO_CO_40M_RAG: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_80CM_6RINGS, 40.0, 0, 6, 6),
                });
            }

            // Unlike the other two FITARCO_CO cases this uses the 122 cm ten-ring face, at 25.0;
            // 72 shots.
            case FITARCO_CO_25M_GIO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 25.0, 0, 6, 6),
                        new IMatch(RulesType.FITARCO_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 25.0, 0, 6, 6),
                });
            }
            // One 30-shot match (10 × 3) on the 40 cm face at 20.0 with unit code 1, the first
            // GNAS indoor case to pass that code.
            case GNAS_BRAY_I: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.WA_TARGET_40CM_10RINGS, 20.0, 1, 10, 3),
                });
            }

            // One 30-shot match on the 60 cm face at 25.0 with unit code 1.
            case GNAS_BRAY_II: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 1, 10, 3),
                });
            }

            // Two matches of 12 × 3 = 36 on the 80 cm face at 30.0 with unit code 0, 72 shots.
            case GNAS_STAFFORD: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }

            // Two 30-shot matches on the GNAS_PORTSMOUTH face at 20.0 with unit code 1, 60 shots.
            case GNAS_PORTSMOUTH: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.GNAS_PORTSMOUTH, 20.0, 1, 10, 3),
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.GNAS_PORTSMOUTH, 20.0, 1, 10, 3),
                });
            }

            // A single match of 12 series × 5 shots = 60 on the GNAS_WORCESTER face at 20.0, unit
            // code 1.
            case GNAS_WORCESTER: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.GNAS_WORCESTER, 20.0, 1, 12, 5),
                });
            }

            // Same 60-shot shape as GNAS_WORCESTER on the GNAS_WORCESTER_X face.
            case GNAS_WORCESTER_X: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.GNAS_WORCESTER_X, 20.0, 1, 12, 5),
                });
            }

            // GNAS_BRAY_I's shape on the WA 40 cm five-ring face.
            case GNAS_BRAY_I_TRISPOT: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.WA_TARGET_40CM_5RINGS, 20.0, 1, 10, 3),
                });
            }

            // GNAS_BRAY_II's shape on the WA 60 cm five-ring face.
            case GNAS_BRAY_II_TRISPOT: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.WA_TARGET_60CM_5RINGS, 25.0, 1, 10, 3),
                });
            }

            // GNAS_PORTSMOUTH's two-match, 60-shot shape on the WA 60 cm five-ring face.
            case GNAS_PORTSMOUTH_TRISPOT: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.WA_TARGET_60CM_5RINGS, 20.0, 1, 10, 3),
                        new IMatch(RulesType.GNAS_INDOOR, FaceType.WA_TARGET_60CM_5RINGS, 20.0, 1, 10, 3),
                });
            }

            // Three legs of 6-shot series on the imperial face with unit code 1: 12 series at
            // 100.0, 8 at 80.0, 4 at 60.0, that is 72 + 48 + 24 = 144 shots.
            case GNAS_YORK: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 100.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 4, 6),
                });
            }

            // The three GNAS_YORK entries listed twice in the same order, six matches and 288
            // shots.
            case GNAS_DOUBLE_YORK: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 100.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 4, 6),

                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 100.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 4, 6),
                });
            }

            // GNAS_YORK's 12/8/4 series pattern at 80.0, 60.0 and 50.0; 144 shots.
            case GNAS_HEREFORD: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 4, 6),
                });
            }

            // The three GNAS_HEREFORD entries repeated, six matches and 288 shots.
            case GNAS_DOUBLE_HEREFORD: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 4, 6),

                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 4, 6),
                });
            }

            // Builds the same three entries as GNAS_HEREFORD.
            case GNAS_BRISTOL_I: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 4, 6),
                });
            }

            // 12/8/4 series of 6 at 60.0, 50.0 and 40.0; 144 shots.
            case GNAS_BRISTOL_II: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 4, 6),
                });
            }

            // Same pattern at 50.0, 40.0 and 30.0.
            case GNAS_BRISTOL_III: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 4, 6),
                });
            }

            // Same pattern at 40.0, 30.0 and 20.0.
            case GNAS_BRISTOL_IV: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 20.0, 1, 4, 6),
                });
            }

            // Same pattern at 30.0, 20.0 and 10.0; the last leg is 4 × 6 = 24 shots.
            case GNAS_BRISTOL_V: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 12, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 20.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 10.0, 1, 4, 6),
                });
            }

            // Three equal legs of 6 × 6 = 36 at 100.0, 80.0 and 60.0, 108 shots, on the imperial
            // face with unit code 1.
            case GNAS_ST_GEORGE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 100.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 6, 6),
                });
            }

            // Equal 36-shot legs at 80.0, 60.0 and 50.0; 108 shots.
            case GNAS_ALBION: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 6, 6),
                });
            }

            // Equal 36-shot legs at 60.0, 50.0 and 40.0.
            case GNAS_WINDSOR: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 6, 6),
                });
            }

            // Equal 36-shot legs at 50.0, 40.0 and 30.0.
            case GNAS_SHORT_WINDSOR: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 6, 6),
                });
            }

            // Equal 36-shot legs at 40.0, 30.0 and 20.0.
            case GNAS_JUNIOR_WINDSOR: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 20.0, 1, 6, 6),
                });
            }

            // Equal 36-shot legs at 30.0, 20.0 and 10.0.
            case GNAS_SHORT_JUNIOR_WINDSOR: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 20.0, 1, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 10.0, 1, 6, 6),
                });
            }

            // Two legs of 8 × 6 = 48 at 100.0 and 80.0, 96 shots.
            case GNAS_NEW_WESTERN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 100.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 8, 6),
                });
            }

            // Two 48-shot legs at 80.0 and 60.0.
            case GNAS_LONG_WESTERN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 8, 6),
                });
            }

            // Two 48-shot legs at 60.0 and 50.0.
            case GNAS_WESTERN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 8, 6),
                });
            }

            // Two 48-shot legs at 50.0 and 40.0.
            case GNAS_SHORT_WESTERN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 8, 6),
                });
            }

            // Two 48-shot legs at 40.0 and 30.0.
            case GNAS_JUNIOR_WESTERN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 8, 6),
                });
            }

            // Two 48-shot legs at 30.0 and 20.0.
            case GNAS_SHORT_JUNIOR_WESTERN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 20.0, 1, 8, 6),
                });
            }

            // Three legs of 5 series × 6 shots = 30 at 60.0, 50.0 and 40.0; 90 shots.
            case GNAS_AMERICAN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 5, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 5, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 5, 6),
                });
            }

            // Six matches at the GNAS_AMERICAN distances, but each is 6 series × 5 shots; still 30
            // shots per match, 180 in total, and a practice match here copies 5 shots per series.
            case GNAS_DOUBLE_AMERICAN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 6, 5),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 6, 5),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 6, 5),

                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 6, 5),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 6, 5),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 6, 5),
                });
            }

            // Uneven legs: 8 × 6 = 48 at 40.0, then 6 × 6 = 36 at 30.0; 84 shots.
            case GNAS_ST_NICOLAS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 6, 6),
                });
            }

            // 8 × 6 = 48 at 100.0, then 4 × 6 = 24 at 80.0; 72 shots.
            case GNAS_NEW_NATIONAL: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 100.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 4, 6),
                });
            }

            // The 48 + 24 pattern at 80.0 and 60.0.
            case GNAS_LONG_NATIONAL: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 4, 6),
                });
            }

            // The 48 + 24 pattern at 60.0 and 50.0.
            case GNAS_NATIONAL: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 4, 6),
                });
            }

            // GNAS_NATIONAL's two entries listed twice, four matches and 144 shots.
            case GNAS_DOUBLE_NATIONAL: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 4, 6),

                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 4, 6),
                });
            }

            // The 48 + 24 pattern at 50.0 and 40.0.
            case GNAS_SHORT_NATIONAL: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 4, 6),
                });
            }

            // The 48 + 24 pattern at 40.0 and 30.0.
            case GNAS_JUNIOR_NATIONAL: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 4, 6),
                });
            }

            // The 48 + 24 pattern at 30.0 and 20.0.
            case GNAS_SHORT_JUNIOR_NATIONAL: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 8, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 20.0, 1, 4, 6),
                });
            }

            // Two legs of 4 × 6 = 24 at 100.0 and 80.0; 48 shots.
            case GNAS_NEW_WARWICK: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 100.0, 1, 4, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 4, 6),
                });
            }

            // Two 24-shot legs at 80.0 and 60.0.
            case GNAS_LONG_WARWICK: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 4, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 4, 6),
                });
            }

            // Two 24-shot legs at 60.0 and 50.0.
            case GNAS_WARWICK: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 4, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 4, 6),
                });
            }

            // Two 24-shot legs at 50.0 and 40.0.
            case GNAS_SHORT_WARWICK: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 4, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 4, 6),
                });
            }

            // Two 24-shot legs at 40.0 and 30.0.
            case GNAS_JUNIOR_WARWICK: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 4, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 4, 6),
                });
            }

            // Two 24-shot legs at 30.0 and 20.0.
            case GNAS_SHORT_JUNIOR_WARWICK: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 4, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_IMPERIAL, FaceType.GNAS_IMPERIAL_122CM, 20.0, 1, 4, 6),
                });
            }

            // Unit code 0 with 70.0 and 60.0 on the 122 cm face, then 50.0 and 30.0 on the 80 cm
            // face; every leg is 6 × 6 = 36, unlike the 12 × 3 short legs of WA_1440, and 144
            // shots in total.
            case GNAS_METRIC_I: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                });
            }

            // Two 36-shot matches on the 122 cm face, both at 50.0; 72 shots.
            case GNAS_METRIC_122_50: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                });
            }

            // Two 36-shot matches on the 122 cm face at 40.0.
            case GNAS_METRIC_122_40: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                });
            }

            // Two 36-shot matches on the 122 cm face at 30.0.
            case GNAS_METRIC_122_30: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                });
            }

            // Two 36-shot matches on the 80 cm face at 40.0.
            case GNAS_METRIC_80_40: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 40.0, 0, 6, 6),
                });
            }

            // Two 36-shot matches on the 80 cm face at 30.0.
            case GNAS_METRIC_80_30: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                });
            }

            // GNAS_METRIC_I's 6 × 6 layout at 60.0 and 50.0 (122 cm), then 40.0 and 30.0 (80 cm).
            case GNAS_METRIC_II: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                });
            }

            // Same layout at 50.0, 40.0, 30.0 and 20.0.
            case GNAS_METRIC_III: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 6, 6),
                });
            }

            // Same layout at 40.0, 30.0, 20.0 and 10.0.
            case GNAS_METRIC_IV: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 10.0, 0, 6, 6),
                });
            }

            // Same layout at 30.0, 20.0, 15.0 and 10.0.
            case GNAS_METRIC_V: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 20.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 15.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 10.0, 0, 6, 6),
                });
            }

            // GNAS_METRIC_I's distances and faces with 3 series × 6 shots = 18 per leg, half the
            // shots: 72 in total.
            case GNAS_HALF_METRIC_I: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 3, 6),
                });
            }

            // 18-shot legs at 60.0, 50.0, 40.0 and 30.0.
            case GNAS_HALF_METRIC_II: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 40.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 3, 6),
                });
            }

            // 18-shot legs at 50.0, 40.0, 30.0 and 20.0.
            case GNAS_HALF_METRIC_III: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 3, 6),
                });
            }

            // 18-shot legs at 40.0, 30.0, 20.0 and 10.0.
            case GNAS_HALF_METRIC_IV: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 10.0, 0, 3, 6),
                });
            }

            // 18-shot legs at 30.0, 20.0, 15.0 and 10.0.
            case GNAS_HALF_METRIC_V: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 20.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 15.0, 0, 3, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 10.0, 0, 3, 6),
                });
            }

            // Two 36-shot legs on the 122 cm face at 90.0 and 70.0; 72 shots.
            case GNAS_LONG_METRIC_I_GENTS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                });
            }

            // Two 36-shot legs on the 122 cm face at 70.0 and 60.0.
            case GNAS_LONG_METRIC_I_LADIES: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                });
            }

            // Two 36-shot legs at 60.0 and 50.0.
            case GNAS_LONG_METRIC_II: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                });
            }

            // Two 36-shot legs at 50.0 and 40.0.
            case GNAS_LONG_METRIC_III: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                });
            }

            // Two 36-shot legs at 40.0 and 30.0.
            case GNAS_LONG_METRIC_IV: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                });
            }

            // Two 36-shot legs at 30.0 and 20.0.
            case GNAS_LONG_METRIC_V: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_122CM_10RINGS, 20.0, 0, 6, 6),
                });
            }

            // Two 36-shot legs on the 80 cm face at 50.0 and 30.0; 72 shots.
            case GNAS_SHORT_METRIC: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                });
            }

            // Two 36-shot legs on the 80 cm face at 40.0 and 30.0.
            case GNAS_SHORT_METRIC_II: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                });
            }

            // Two 36-shot legs on the 80 cm face at 30.0 and 20.0.
            case GNAS_SHORT_METRIC_III: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 6, 6),
                });
            }

            // Two 36-shot legs on the 80 cm face at 20.0 and 10.0.
            case GNAS_SHORT_METRIC_IV: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 10.0, 0, 6, 6),
                });
            }

            // Two 36-shot legs on the 80 cm face at 15.0 and 10.0.
            case GNAS_SHORT_METRIC_V: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 15.0, 0, 6, 6),
                        new IMatch(RulesType.GNAS_OUTDOOR_METRIC, FaceType.WA_TARGET_80CM_10RINGS, 10.0, 0, 6, 6),
                });
            }

            // Two 30-shot matches on the 40 cm five-ring face at 8.0, 60 shots.
            case DK_8M_MIKRO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.DK_INDOOR, FaceType.WA_TARGET_40CM_5RINGS, 8.0, 0, 10, 3),
                        new IMatch(RulesType.DK_INDOOR, FaceType.WA_TARGET_40CM_5RINGS, 8.0, 0, 10, 3),
                });
            }

            // Same as DK_8M_MIKRO but at 12.0.
            case DK_12M_MINI: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.DK_INDOOR, FaceType.WA_TARGET_40CM_5RINGS, 12.0, 0, 10, 3),
                        new IMatch(RulesType.DK_INDOOR, FaceType.WA_TARGET_40CM_5RINGS, 12.0, 0, 10, 3),
                });
            }

            // Builds the same two entries as DK_12M_MINI; only the round type differs.
            case DK_12M_KADET: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.DK_INDOOR, FaceType.WA_TARGET_40CM_5RINGS, 12.0, 0, 10, 3),
                        new IMatch(RulesType.DK_INDOOR, FaceType.WA_TARGET_40CM_5RINGS, 12.0, 0, 10, 3),
                });
            }

            // 20.0 and 15.0 on the 122 cm face as 6 × 6, then 15.0 and 10.0 on the 80 cm face as
            // 12 × 3, so 15.0 appears twice with different faces; 144 shots.
            case DK_1440_MIKRO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 20.0, 0, 6, 6),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 15.0, 0, 6, 6),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 15.0, 0, 12, 3),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 10.0, 0, 12, 3),
                });
            }

            // 40.0 and 30.0 on the 122 cm face, then 30.0 and 20.0 on the 80 cm face; 144 shots.
            case DK_1440_MINI: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 12, 3),
                });
            }

            // 50.0 and 40.0 on the 122 cm face, then 30.0 and 20.0 on the 80 cm face; 144 shots.
            case DK_1440_KADET: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 12, 3),
                });
            }

            // Two 36-shot matches on the 122 cm face at 15.0, 72 shots.
            case DK_70M_MIKRO: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 15.0, 0, 6, 6),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 15.0, 0, 6, 6),
                });
            }

            // Two 36-shot matches on the 122 cm face at 30.0.
            case DK_70M_MINI: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6),
                });
            }

            // Two 36-shot matches on the 122 cm face at 40.0.
            case DK_70M_KADET: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.DK_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                });
            }

            // 60.0 and 50.0 on the 122 cm face as 6 × 6, then 40.0 and 30.0 on the 80 cm face as
            // 12 × 3; 144 shots.
            case AUS_FREMANTLE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 40.0, 0, 12, 3),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }

            // Same layout at 55.0, 45.0, 35.0 and 25.0.
            case AUS_INTERMEDIATE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 55.0, 0, 6, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 45.0, 0, 6, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 35.0, 0, 12, 3),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 25.0, 0, 12, 3),
                });
            }

            // Same layout at 40.0, 35.0, 30.0 and 25.0.
            case AUS_HORSHAM: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 6, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 35.0, 0, 6, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 25.0, 0, 12, 3),
                });
            }

            // Four legs of 5 × 6 = 30 on the 122 cm face at 90.0, 70.0, 60.0 and 50.0; 120 shots.
            case AUS_LONG_SYDNEY: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 5, 6),
                });
            }

            // Four 30-shot legs on the 122 cm face at 70.0, 60.0, 50.0 and 40.0.
            case AUS_SYDNEY: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 5, 6),
                });
            }

            // Like AUS_LONG_SYDNEY, but the 60.0 and 50.0 legs move to the 80 cm face; 120 shots.
            case AUS_LONG_BRISBANE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 60.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 5, 6),
                });
            }

            // 70.0 and 60.0 on the 122 cm face, 50.0 and 40.0 on the 80 cm face, each 30 shots.
            case AUS_BRISBANE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 40.0, 0, 5, 6),
                });
            }

            // 60.0 and 50.0 on 122 cm, 40.0 and 30.0 on 80 cm, each 30 shots.
            case AUS_ADELAIDE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 40.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 5, 6),
                });
            }

            // 50.0 and 40.0 on 122 cm, 30.0 and 20.0 on 80 cm, each 30 shots.
            case AUS_SHORT_ADELAIDE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 20.0, 0, 5, 6),
                });
            }

            // Three 30-shot legs on the 122 cm face at 90.0, 70.0 and 50.0; 90 shots.
            case AUS_HOBART: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 5, 6),
                });
            }

            // Three 30-shot legs at 70.0, 60.0 and 50.0.
            case AUS_PERTH: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 5, 6),
                });
            }

            // Three 30-shot legs at 60.0, 50.0 and 40.0.
            case AUS_CANBERRA: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 5, 6),
                });
            }

            // Three 30-shot legs at 50.0, 40.0 and 30.0.
            case AUS_SHORT_CANBERRA: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 5, 6),
                });
            }

            // Three 30-shot legs at 40.0, 30.0 and 20.0.
            case AUS_JUNIOR_CANBERRA: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 5, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 20.0, 0, 5, 6),
                });
            }

            // A single match of 15 series × 6 shots = 90 on the 122 cm face at 60.0.
            case AUS_GRANGE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 15, 6),
                });
            }

            // The 90-shot single match at 50.0.
            case AUS_MELBOURNE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 15, 6),
                });
            }

            // The 90-shot single match at 40.0.
            case AUS_DARWIN: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 0, 15, 6),
                });
            }

            // The 90-shot single match at 30.0.
            case AUS_GEELONG: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 15, 6),
                });
            }

            // The 90-shot single match at 20.0.
            case AUS_NEWCASTLE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 20.0, 0, 15, 6),
                });
            }

            // The 90-shot single match on the 80 cm face at 50.0.
            case AUS_HOLT: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 15, 6),
                });
            }

            // The 90-shot single match on the 80 cm face at 30.0.
            case AUS_DRAKE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 15, 6),
                });
            }

            // Two 36-shot matches on the 122 cm face at 90.0 and 70.0; 72 shots.
            case AUS_WOLLONGONG: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0, 6, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                });
            }

            // Two 36-shot matches on the 122 cm face at 70.0 and 60.0.
            case AUS_TOWNSVILE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0, 6, 6),
                });
            }

            // Two legs of 12 × 3 = 36 on the 80 cm face at 50.0 and 30.0; 72 shots.
            case AUS_LAUNCESTON: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 12, 3),
                        new IMatch(RulesType.AUS_OUTDOOR, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }


            // Two 30-shot matches on the IAU 40 cm reduced-ring face at 25.0, 60 shots.
            case IAU_INDOOR_25M_600: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IAU_INDOOR, FaceType.IAU_40CMREDUCEDRING, 25.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_INDOOR, FaceType.IAU_40CMREDUCEDRING, 25.0, 0, 10, 3),
                });
            }

            // Two 30-shot matches on the IAU 25 cm full-ring face at 18.0.
            case IAU_INDOOR_18M_600: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IAU_INDOOR, FaceType.IAU_25CMFULLRING, 18.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_INDOOR, FaceType.IAU_25CMFULLRING, 18.0, 0, 10, 3),
                });
            }

            // Four copies of the IAU_INDOOR_18M_600 match, 120 shots.
            case IAU_INDOOR_18M_1200: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IAU_INDOOR, FaceType.IAU_25CMFULLRING, 18.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_INDOOR, FaceType.IAU_25CMFULLRING, 18.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_INDOOR, FaceType.IAU_25CMFULLRING, 18.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_INDOOR, FaceType.IAU_25CMFULLRING, 18.0, 0, 10, 3),
                });
            }

            // One match of 10 series × 4 shots = 40 on the inside-scoring 25 cm face at 10.0.
            case IAU_INDOOR_10M_400: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IAU_INDOOR, FaceType.IAU_25CM5RING_INSIDESCORING, 10.0, 0, 10, 4),
                });
            }

            // Six 30-shot matches run out and back: 65.0, 50.0, 35.0, 35.0, 50.0, 65.0, with the
            // 40 cm face only on the two 35.0 legs; 180 shots.
            case IAU_OUTDOOR_IR1800: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IAU_OUTDOOR, FaceType.IAU_60CMFULLRING, 65.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_OUTDOOR, FaceType.IAU_60CMFULLRING, 50.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_OUTDOOR, FaceType.IAU_40CMREDUCEDRING, 35.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_OUTDOOR, FaceType.IAU_40CMREDUCEDRING, 35.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_OUTDOOR, FaceType.IAU_60CMFULLRING, 50.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_OUTDOOR, FaceType.IAU_60CMFULLRING, 65.0, 0, 10, 3),
                });
            }

            // The first three legs of IAU_OUTDOOR_IR1800 (65.0, 50.0, 35.0), 90 shots.
            case IAU_OUTDOOR_IR900: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IAU_OUTDOOR, FaceType.IAU_60CMFULLRING, 65.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_OUTDOOR, FaceType.IAU_60CMFULLRING, 50.0, 0, 10, 3),
                        new IMatch(RulesType.IAU_OUTDOOR, FaceType.IAU_40CMREDUCEDRING, 35.0, 0, 10, 3),
                });
            }

            // One match of 40 series of a single shot, 40 shots, on the BEURSAULT face at 50.0.
            case BEURSAULT: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.BEURSAULT, FaceType.BEURSAULT, 50.0, 0, 40, 1),
                });
            }

            // The int literal 40 is widened to 40.0 for the distance; two 36-shot matches on the
            // 80 cm face, 72 shots.
            case CUSTOM_BLANKBOW_40M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.CUSTOM, FaceType.WA_TARGET_80CM_10RINGS, 40, 0, 6, 6),
                        new IMatch(RulesType.CUSTOM, FaceType.WA_TARGET_80CM_10RINGS, 40, 0, 6, 6),

                });
            }

            // Two 36-shot matches on the 122 cm face at 50, widened to 50.0.
            case CUSTOM_BLANKBOW_50M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.CUSTOM, FaceType.WA_TARGET_122CM_10RINGS, 50, 0, 6, 6),
                        new IMatch(RulesType.CUSTOM, FaceType.WA_TARGET_122CM_10RINGS, 50, 0, 6, 6),

                });
            }

            // One 36-shot match (6 × 6) on the imperial face at 20.0 with unit code 1.
            case CUSTOM_252_20YDS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.CUSTOM, FaceType.GNAS_IMPERIAL_122CM, 20.0, 1, 6, 6),
                });
            }

            // The same 36-shot single match at 30.0.
            case CUSTOM_252_30YDS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.CUSTOM, FaceType.GNAS_IMPERIAL_122CM, 30.0, 1, 6, 6),
                });
            }

            // The same 36-shot single match at 40.0.
            case CUSTOM_252_40YDS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.CUSTOM, FaceType.GNAS_IMPERIAL_122CM, 40.0, 1, 6, 6),
                });
            }

            // The same 36-shot single match at 50.0.
            case CUSTOM_252_50YDS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.CUSTOM, FaceType.GNAS_IMPERIAL_122CM, 50.0, 1, 6, 6),
                });
            }

            // The same 36-shot single match at 60.0.
            case CUSTOM_252_60YDS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.CUSTOM, FaceType.GNAS_IMPERIAL_122CM, 60.0, 1, 6, 6),
                });
            }

            // The same 36-shot single match at 80.0.
            case CUSTOM_252_80YDS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.CUSTOM, FaceType.GNAS_IMPERIAL_122CM, 80.0, 1, 6, 6),
                });
            }

            // The same 36-shot single match at 100.0.
            case CUSTOM_252_100YDS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.CUSTOM, FaceType.GNAS_IMPERIAL_122CM, 100.0, 1, 6, 6),
                });
            }

            // One match of 12 × 3 = 36 on the 80 cm face at 30.0 with unit code 0.
            case CUSTOM_FROSTBITE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.CUSTOM, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }

            // Two 36-shot matches on the 122 cm face at 50.0 under FRA_OUTDOOR, 72 shots.
            case FRENCH_FEDERAL: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FRA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                        new IMatch(RulesType.FRA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6),
                });
            }

            // Two matches of 12 × 3 = 36 on the 60 cm face at 25.0, 72 shots.
            case RBA_2X25: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.RBA, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 12, 3),
                        new IMatch(RulesType.RBA, FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 12, 3),
                });
            }

            // A 36-shot leg at 50.0 then one at 30.0 on the 80 cm face.
            case RBA_50M30M: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.RBA, FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0, 12, 3),
                        new IMatch(RulesType.RBA, FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 12, 3),
                });
            }

            // Three legs of 4 series × 5 shots = 20 on the NFAA 92 cm face, in ascending order
            // 10.0, 20.0, 30.0 with unit code 1; 60 shots.
            case NFAA_600_CLASSIC_CUB: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.NFAA_92CM_10RINGS, 10.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.NFAA_92CM_10RINGS, 20.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.NFAA_92CM_10RINGS, 30.0, 1, 4, 5),
                });
            }

            // Same 20-shot legs on the 122 cm face but descending 30.0, 20.0, 10.0, so a practice
            // match copies the 30.0 leg.
            case NFAA_600_CUB: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 20.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 10.0, 1, 4, 5),
                });
            }

            // Three legs of 5 × 6 = 30 on the 122 cm face at 30.0, 20.0 and 10.0; 90 shots.
            case NFAA_900_CUB: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 1, 5, 6),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 20.0, 1, 5, 6),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 10.0, 1, 5, 6),
                });
            }

            // 20-shot legs on the 92 cm face ascending 30.0, 40.0, 50.0; 60 shots.
            case NFAA_600_CLASSIC_YOUTH: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.NFAA_92CM_10RINGS, 30.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.NFAA_92CM_10RINGS, 40.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.NFAA_92CM_10RINGS, 50.0, 1, 4, 5),
                });
            }

            // 20-shot legs on the 122 cm face descending 50.0, 40.0, 30.0.
            case NFAA_600_YOUTH: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 1, 4, 5),
                });
            }

            // 30-shot legs on the 122 cm face at 50.0, 40.0 and 30.0; 90 shots.
            case NFAA_900_YOUTH: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 1, 5, 6),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 1, 5, 6),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 30.0, 1, 5, 6),
                });
            }

            // 20-shot legs on the 122 cm face at 60.0, 50.0 and 40.0; 60 shots.
            case NFAA_600: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 1, 4, 5),
                });
            }

            // 20-shot legs on the 92 cm face ascending 40.0, 50.0, 60.0.
            case NFAA_600_CLASSIC: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.NFAA_92CM_10RINGS, 40.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.NFAA_92CM_10RINGS, 50.0, 1, 4, 5),
                        new IMatch(RulesType.NFAA, FaceType.NFAA_92CM_10RINGS, 60.0, 1, 4, 5),
                });
            }

            // 30-shot legs on the 122 cm face at 60.0, 50.0 and 40.0; 90 shots.
            case NFAA_900: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 60.0, 1, 5, 6),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 50.0, 1, 5, 6),
                        new IMatch(RulesType.NFAA, FaceType.WA_TARGET_122CM_10RINGS, 40.0, 1, 5, 6),
                });
            }

            // Three legs of 10 × 3 = 30 on the imperial face at 60.0, 50.0 and 40.0, passing unit
            // code 0; 90 shots.
            case NFAA_810: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.GNAS_IMPERIAL_122CM, 60.0, 0, 10, 3),
                        new IMatch(RulesType.NFAA, FaceType.GNAS_IMPERIAL_122CM, 50.0, 0, 10, 3),
                        new IMatch(RulesType.NFAA, FaceType.GNAS_IMPERIAL_122CM, 40.0, 0, 10, 3),
                });
            }

            // Twenty one-series matches, each with a fixed English note naming its target. Targets
            // 1 to 6 take 4 shots at their own distance, and target 7 is split into four one-shot
            // matches at 30.0, 25.0, 20.0, 15.0 so each arrow keeps its own distance. Each half is
            // 6 × 4 + 4 × 1 = 28 shots, 56 in all. The target 2 entries pass unit code 2, the rest
            // pass 1.
            case NFAA_FLINT_30YDS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 25.0, 1, 1, 4, "Round 1, Target 1, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 20.0, 2, 1, 4, "Round 1, Target 2, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 30.0, 1, 1, 4, "Round 1, Target 3, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 15.0, 1, 1, 4, "Round 1, Target 4, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 20.0, 1, 1, 4, "Round 1, Target 5, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 10.0, 1, 1, 4, "Round 1, Target 6, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 30.0, 1, 1, 1, "Round 1, Target 7 arrow 1"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 25.0, 1, 1, 1, "Round 1, Target 7 arrow 2"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 20.0, 1, 1, 1, "Round 1, Target 7 arrow 3"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 15.0, 1, 1, 1, "Round 1, Target 7 arrow 4"),

                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 25.0, 1, 1, 4, "Round 2, Target 1, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 20.0, 2, 1, 4, "Round 2, Target 2, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 30.0, 1, 1, 4, "Round 2, Target 3, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 15.0, 1, 1, 4, "Round 2, Target 4, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 20.0, 1, 1, 4, "Round 2, Target 5, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 10.0, 1, 1, 4, "Round 2, Target 6, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 30.0, 1, 1, 1, "Round 2, Target 7 arrow 1"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 25.0, 1, 1, 1, "Round 2, Target 7 arrow 2"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 20.0, 1, 1, 1, "Round 2, Target 7 arrow 3"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 15.0, 1, 1, 1, "Round 2, Target 7 arrow 4"),
                });
            }

            // Same twenty-entry structure and 56-shot total as NFAA_FLINT_30YDS, with unit code 2
            // on every entry, target distances 50.0, 20.0, 60.0, 45.0, 40.0, 30.0 and the split
            // target 7 at 60.0, 50.0, 40.0, 30.0.
            case NFAA_FLINT_20YDS: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 50.0, 2, 1, 4, "Round 1, Target 1, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 20.0, 2, 1, 4, "Round 1, Target 2, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 60.0, 2, 1, 4, "Round 1, Target 3, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 45.0, 2, 1, 4, "Round 1, Target 4, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 40.0, 2, 1, 4, "Round 1, Target 5, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 30.0, 2, 1, 4, "Round 1, Target 6, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 60.0, 2, 1, 1, "Round 1, Target 7 arrow 1"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 50.0, 2, 1, 1, "Round 1, Target 7 arrow 2"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 40.0, 2, 1, 1, "Round 1, Target 7 arrow 3"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 30.0, 2, 1, 1, "Round 1, Target 7 arrow 4"),

                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 50.0, 2, 1, 4, "Round 2, Target 1, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 20.0, 2, 1, 4, "Round 2, Target 2, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 60.0, 2, 1, 4, "Round 2, Target 3, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 45.0, 2, 1, 4, "Round 2, Target 4, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 40.0, 2, 1, 4, "Round 2, Target 5, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_20CM, 30.0, 2, 1, 4, "Round 2, Target 6, 4 arrows"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 60.0, 2, 1, 1, "Round 2, Target 7 arrow 1"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 50.0, 2, 1, 1, "Round 2, Target 7 arrow 2"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 40.0, 2, 1, 1, "Round 2, Target 7 arrow 3"),
                        new IMatch(RulesType.NFAA, FaceType.IFAA_FIELD_35CM, 30.0, 2, 1, 1, "Round 2, Target 7 arrow 4"),
                });
            }

            // One match of 20 series of a single shot, 20 shots, on the IBO 3D face at 50.0 with
            // unit code 1.
            case IBO3D_20: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IBO3D, FaceType.IBO_3D_LARGE_LEFT, 50.0, 1, 20, 1),
                });
            }


            // Same 20-shot shape as IBO3D_20 with the ASA rules and face.
            case ASA3D_20: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.ASA3D, FaceType.ASA_3D_LARGE_LEFT, 50.0, 1, 20, 1),
                });
            }

            // Tagged FITA_OUTDOOR: three legs of 5 × 6 = 30 on the 122 cm face at 55.0, 45.0 and
            // 35.0; 90 shots.
            case CANADIAN_900: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 55.0, 0, 5, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 45.0, 0, 5, 6),
                        new IMatch(RulesType.FITA_OUTDOOR, FaceType.WA_TARGET_122CM_10RINGS, 35.0, 0, 5, 6),
                });
            }

            // One match of 28 series × 4 shots = 112 on the 20 cm field face, with the distance
            // fixed at 18.0.
            case IFAA_FIELD: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IFAA_FIELD, FaceType.IFAA_FIELD_20CM, 18.0, 0, 28, 4),
                });
            }

            // The same 112-shot shape on the hunter face under IFAA_HUNTER.
            case IFAA_HUNTER: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IFAA_HUNTER, FaceType.IFAA_HUNTER_20CM, 18.0, 0, 28, 4),
                });
            }

            // Two matches of 6 × 5 = 30 on the five-spot face at 20.0 with unit code 1, 60 shots.
            case IFAA_INDOOR_20Y: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IFAA_INDOOR, FaceType.IFAA_INDOOR_5SPOT, 20.0, 1, 6, 5),
                        new IMatch(RulesType.IFAA_INDOOR, FaceType.IFAA_INDOOR_5SPOT, 20.0, 1, 6, 5),
                });
            }

            // Same counts as IFAA_INDOOR_20Y on the IFAA_INDOOR full face.
            case IFAA_INDOOR_20Y_FULLFACE: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.IFAA_INDOOR, FaceType.IFAA_INDOOR, 20.0, 1, 6, 5),
                        new IMatch(RulesType.IFAA_INDOOR, FaceType.IFAA_INDOOR, 20.0, 1, 6, 5),
                });
            }

            // Three 30-shot legs on the 60 cm face at 65.0, 55.0 and 45.0; 90 shots.
            case WCSA_OUTDOOR_TC900: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WCSA_OUTDOOR, FaceType.WA_TARGET_60CM_10RINGS, 65.0, 0, 10, 3),
                        new IMatch(RulesType.WCSA_OUTDOOR, FaceType.WA_TARGET_60CM_10RINGS, 55.0, 0, 10, 3),
                        new IMatch(RulesType.WCSA_OUTDOOR, FaceType.WA_TARGET_60CM_10RINGS, 45.0, 0, 10, 3),
                });
            }

            // Three legs of 10 series × 2 shots = 20 at 55.0, 45.0 and 35.0, 60 shots; a practice
            // match here copies 2 shots per series.
            case WCSA_OUTDOOR_SC600: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WCSA_OUTDOOR, FaceType.WA_TARGET_60CM_10RINGS, 55.0, 0, 10, 2),
                        new IMatch(RulesType.WCSA_OUTDOOR, FaceType.WA_TARGET_60CM_10RINGS, 45.0, 0, 10, 2),
                        new IMatch(RulesType.WCSA_OUTDOOR, FaceType.WA_TARGET_60CM_10RINGS, 35.0, 0, 10, 2),
                });
            }

            // One match of 20 × 3 = 60 on the IAU 25 cm five-ring face at 18.0.
            case WCSA_INDOOR_TC60025: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WCSA_INDOOR, FaceType.IAU_25CM5RING, 18.0, 0, 20, 3),
                });
            }

            // The same 60-shot single match on the IAU 40 cm reduced-ring face.
            case WCSA_INDOOR_TC60040: {
                return new IRound(new IMatch[]{
                        new IMatch(RulesType.WCSA_INDOOR, FaceType.IAU_40CMREDUCEDRING, 18.0, 0, 20, 3),
                });
            }

            // Any RoundType without its own case ends here; createMatchesForRound treats the null
            // as nothing to create.
            default:
                return null;

        }
    }

    /**
     * Lists the round types whose getRulesType() equals rulesType, in enum declaration order. It
     * relies only on RoundType's own data, so a type can be listed even if getIRoundByType has no
     * case for it.
     */
    public static ArrayList<RoundType> getRoundTypeArrayForRules(RulesType rulesType) {
        // A fresh list on every call, so callers can change it without affecting later calls.
        ArrayList<RoundType> roundTypes = new ArrayList<>();
        for (RoundType roundType : RoundType.values()) {
            // Compared with ==, which works because both sides are enum constants; a null
            // rulesType simply matches types whose rules type is null.
            if (roundType.getRulesType() == rulesType) {
                roundTypes.add(roundType);
            }
        }

        // A rules type with no round types is rejected through Preconditions rather than returned
        // as an empty list.
        Preconditions.checkArgument(!roundTypes.isEmpty());

        return roundTypes;
    }


    /**
     * Builds and stores every match of the chosen round type under round. When hasPracticeArrows
     * is set, it first stores one extra match derived from the first entry. For WA_18M with
     * practice arrows this stores three Matches, a practice one with 3 shots per series and 0
     * series, then two of 10 × 3, each linked to the round by its own RoundEntry in that order.
     */
    public void createMatchesForRound(Round round, RoundType roundType, long bowSetupId, long archerId, int entryType, boolean hasPracticeArrows) {
        // Only round is null-checked; roundType is not, and a null there fails in the switch of
        // getIRoundByType.
        Preconditions.checkNotNull(round);
        // -1 is rejected for both ids because they are stored on every Match created below.
        Preconditions.checkArgument(bowSetupId != -1);
        Preconditions.checkArgument(archerId != -1);

        // The setup is loaded only to read its bow type, which decides the face for the
        // bow-dependent indoor rounds.
        BowSetupX bowSetup = new BowSetupX();
        // Must run before getBowType below, otherwise the face choice would see whatever the new
        // object holds by default.
        bowSetup.dbRetrieve(mDbHelper, bowSetupId);

        // Built fresh for this call; faces for the bow-dependent cases are fixed here and not
        // revisited.
        RoundFactory.IRound iround = getIRoundByType(roundType, bowSetup.getBowType());
        // An unknown round type stores nothing at all, not even the practice match, and the method
        // returns without signalling it.
        if (iround == null) {
            return;
        }

        // The practice match is stored before the loop, so its RoundEntry precedes those of the
        // scored matches.
        if (hasPracticeArrows) {
            // Rules, face, distance, unit code and shots per series all come from the first entry;
            // for FITA_COMBINED_25M_18M that means the 25.0 leg on the 60 cm face.
            RoundFactory.IMatch roundEntryMatch = iround.imatches[0];

            // Passes 0 in the position where the loop below passes nseries, so the practice match
            // carries no series count of its own.
            Match match = new Match(
                roundEntryMatch.rulesType,
                round.getCompetition(),
                roundEntryMatch.faceType,
                new LengthMetric(roundEntryMatch.distance, roundEntryMatch.units),
                roundEntryMatch.nshotsinserie,
                0,
                bowSetupId,
                archerId
            );
            // entry type 1 marks the practice-arrows match
            match.setEntryType(1);

            // Location and date are copied from the round so the practice match lines up with the
            // scored matches.
            match.setLocation(round.getLocation());
            match.setLocalDate(round.getLocalDate());

            // The note is a localized resource string, replacing any note of the first entry.
            match.setNotes(mContext.getResources().getString(R.string.practice_arrows));

            // Stored before its id is read, so the RoundEntry below refers to the stored match.
            match.dbStore(mDbHelper);

            long matchid = match.getId();

            // Links the round id with the new match id; without this row the match would exist
            // with no tie to the round.
            new RoundEntry(round.getId(), matchid).dbStore(mDbHelper);
        }


        // Array order is preserved, so RoundEntry rows follow the table order, for example
        // qualification before the finals.
        for (int i = 0; i < iround.imatches.length; ++i) {
            RoundFactory.IMatch roundEntryMatch = iround.imatches[i];

            // Same argument order as the practice match, but with the entry's own series count,
            // for example 6 for a 6 × 6 leg.
            Match match = new Match(
                roundEntryMatch.rulesType,
                round.getCompetition(),
                roundEntryMatch.faceType,
                new LengthMetric(roundEntryMatch.distance, roundEntryMatch.units),
                roundEntryMatch.nshotsinserie,
                roundEntryMatch.nseries,
                bowSetupId,
                archerId
            );

            // Every scored match gets the caller's entryType; only the practice match is given its
            // own value.
            match.setEntryType(entryType);
            match.setLocation(round.getLocation());
            match.setLocalDate(round.getLocalDate());
            // Entries built with the short constructor pass an empty note, so every match gets a
            // non-null String.
            match.setNotes(roundEntryMatch.notes);

            // Each match is stored by its own dbStore call before its entry row, one pair per
            // table element.
            match.dbStore(mDbHelper);

            long matchid = match.getId();

            // One RoundEntry per match, so a round of n entries gains n rows, plus one when
            // practice arrows are requested.
            new RoundEntry(round.getId(), matchid).dbStore(mDbHelper);
        }
    }
}
