package com.caldatro.artemislite.scorecard;

import android.content.res.Resources;
import android.graphics.PointF;

import com.caldatro.artemislite.archerskilllevel.ArcherSkillLevelComputer;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Serie;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.Preconditions;

import org.tools4j.meanvar.MeanVarianceSampler;

/**
 * A (partial) scorecard: one or multiple (partial) ends. The multiples ends
 * are allowed to have different faces sizes and target faces.
 *
 */
public class Scorecard {

    /**
     * Used only as a log tag; LOCAL_LOGV stays false, so nothing depends on it here.
     */
    private static final String TAG = "Scorecard";

    private static final boolean LOCAL_LOGV = false;

    public enum SortOrder {
        ORDER_ON_SCORE,    // highest score first
        ORDER_ON_SHOOTINGORDER // a.k.a. chronological order
    }

    /**
     * Shared by every scorecard; getEntryComparator picks one of these from sortOrder.
     */
    protected static final Entry.ComparatorOnScore onScoreOrderComparator = new Entry.ComparatorOnScore();
    protected static final Entry.ComparatorOnOrder onShotOrderComparator = new Entry.ComparatorOnOrder();

    private final ScorecardListener listener;
    private final Match match;
    private final Bow bow;
    private final ArrowSet arrowSet;
    private final End[] ends;
    private final Target defaultTarget;

    /**
     * The prev* fields hold what the listener was last told about; notifyStateChanges compares
     * against them to send only real changes.
     */
    private Entry selectedEntry = null;
    private Entry prevSelectedEntry = null;
    private End currentEnd = null;
    private End prevCurrentEnd = null;
    private Entry currentEntry = null;
    private Entry prevCurrentEntry = null;

    private SortOrder sortOrder;
    private MatchX matchX = null;
    private List<ShotX> shotXs = new ArrayList<>();

    private int totalScore = 0;
    private int numberOfHits = 0;
    private int numberOfGolds = 0;
    private int numberOfXs = 0;

    final MeanVarianceSampler scoreMeanVarianceSampler = new MeanVarianceSampler();
    final org.tools4j.meanvar.MeanVarianceSampler timingMeanVarianceSampler = new MeanVarianceSampler();
    final org.tools4j.meanvar.MeanVarianceSampler xiMeanVarianceSampler = new MeanVarianceSampler();
    final MeanVarianceSampler rhythmMeanVarianceSampler = new MeanVarianceSampler();


    private End nextEnd = null;

    /**
     * -1 until the first updateData copies the id from matchX.
     */
    private long sightAdjustedShotId = -1;

    private boolean canDeleteSelectedShot =         false;
    private boolean canDeleteCurrentEnd =           false;
    private boolean canCreateNewShot =              false;
    private boolean canCreateNewEnd =               false;

    /**
     * Compute the state of the score card, i.e. which operations should be
     * enabled (new shot, new end, etc.).
     * <p>
     * Call this when the state changes. (states changes, new end, new shot,
     * etc.).
     */
    private void computeState() {
        Objects.requireNonNull(matchX);

        // If we force each end to be complete, we do not have support for
        // deleting the current incompleted end, and thus the current incompleted
        // is cannot be deleted.
        canDeleteSelectedShot =
                !matchX.getForcedEnd() &&
                        selectedEntry != null &&
                        selectedEntry.getEnd() == currentEnd;

        // Only an empty current end can be deleted; this flag reads the forced-end setting from
        // match.
        canDeleteCurrentEnd =
                !match.getForcedEnd() &&
                        currentEnd != null &&
                        currentEnd.isEmpty();

        canCreateNewShot =
                // If we force each end to be complete, we do not allow new
                // shot entries right away
                !matchX.getForcedEnd() &&
                        currentEnd != null &&
                        !currentEnd.isComplete();

        // With no current end yet, a first end may be created. Otherwise the current end must be
        // complete and a free end (nextEnd) must exist.
        canCreateNewEnd =
                // If we force each end to be complete, we do not support
                // creating new ends
                !matchX.getForcedEnd() &&
                        (currentEnd == null ||
                            (nextEnd != null &&
                            currentEnd.isComplete()));
    }


    /**
     * Invoked when the scorecard content has chanced. If there are any changes
     * in the state (selected entry, current end, current entry), this will be
     * notifies as well.
     */
    private synchronized void notifyStateChanges() {

        if (prevCurrentEntry != currentEntry) {

            if (prevCurrentEntry != null) {
                // Redraw previous current entry (as it is no longer a current
                // entry)
                prevCurrentEntry.changed();
            }

            if (currentEntry != null) {
                // Redraw new current
                currentEntry.changed();
            }

            prevCurrentEntry = currentEntry;

            if (listener != null) {
                listener.onNewEntry(currentEntry);
            }
        }

        if (currentEnd != prevCurrentEnd) {

            if (prevCurrentEnd != null) {
                // Redraw previous current end (as it is no longer a current
                // end)
                prevCurrentEnd.changed();
            }

            if (currentEnd != null) {
                // Redraw new current
                currentEnd.changed();
            }

            prevCurrentEnd = currentEnd;

            if (listener != null) {
                listener.onNewEnd(currentEnd);
            }
        }

        if (selectedEntry != prevSelectedEntry) {

            if (prevSelectedEntry != null) {
                // Redraw previous selection (we need to remove the selection
                // color)
                prevSelectedEntry.changed();
            }

            if (selectedEntry != null) {
                // Redraw new selection
                selectedEntry.changed();
            }

            prevSelectedEntry = selectedEntry;

            if (listener != null) {
                listener.onSelectEntry(selectedEntry);
            }
        }

        if (listener != null) {
            listener.onScorecardChange(this);
        }
    }


    /**
     * Creates a scorecard for the given match, with one (empty) end per
     * serie the match allows.
     *
     */
    public Scorecard(final ScorecardListener listener,
                     final Match match, final Bow bow, final ArrowSet arrowSet,
                     final Scorecard.SortOrder sortOrder) {
        int i;

        this.listener = listener;

        Objects.requireNonNull(match);
        this.match = match;

        Objects.requireNonNull(bow);
        this.bow = bow;

        Objects.requireNonNull(arrowSet);
        this.arrowSet = arrowSet;

        // ArrowSet must match Match/Bow configuration
        Preconditions.checkEquals(match.getArrowSetId(), arrowSet.getId());

        this.sortOrder = sortOrder;

        ends = new End[getMaxSeries()];
        // The index is evaluated before ++i, so ends[0] gets number 1, ends[1] gets number 2, and
        // so on; End numbers are 1-based.
        for (i = 0; i < getMaxSeries(); ) {
            ends[i] = new End(this, ++i);
        }

        // Used by getTarget until an end has been started.
        defaultTarget = new Target(this.match.getFaceType(),
                this.match.getDistance());
    }



    /**
     * @param serie the serie/end number (1..x)
     * @return super/simple end data structure
     */
    public End getEnd(int serie) {

        Preconditions.checkArgument(serie >= 1 && serie <= ends.length);

        return ends[serie - 1];
    }



    /**
     * Find the entry containing this shot (search all known entries).
     *
     * @param shotId the ID of a shot
     * @return the entry that contains this shot
     */
    public Entry getEntryByShotId(final long shotId) {

        // Linear search over all ends; returns the first match, or null when no end holds the
        // shot.
        for (End end: ends) {
            Entry entry = end.getEntryByShotId(shotId);
            if (entry != null) {
                return entry;
            }
        }

        return null;
    }



    /**
     * An unexpected order falls back to score order.
     */
    protected Entry.EntryComparator getEntryComparator() {
        switch(sortOrder) {
            case ORDER_ON_SHOOTINGORDER: return onShotOrderComparator;
            case ORDER_ON_SCORE:
            default: return onScoreOrderComparator;
        }
    }


    /**
     * @return the selected end, or {@code null} if nothing is selected. The end
     * should *not* be altered directly (call an {@code onXXX} method instead!).
     */
    public End getSelectedEnd() {
        if (selectedEntry == null) {
            return null;
        }
        return selectedEntry.getEnd();
    }



    /**
     * @return the shotId of the selected shot (entry) or {@code -1} if no shot
     * is selected.
     */
    public long getSelectedShotId() {
        if (selectedEntry == null) {
            return -1;
        }
        return selectedEntry.getShotX().getId();
    }


    /**
     * @param shotId the shot-ID we are looking for in the full scorecard
     * @return the shot, or {@code null} if not found or if data isn't
     * coming from an enriched database.
     */
    public ShotX getShotX(final long shotId) {
        Entry entry = getEntryByShotId(shotId);
        if (entry != null) {
            return entry.getShotX();
        }
        return null;
    }



    /**
     * Before any end is current, the match's face type and distance are used.
     */
    public Target getTarget() {
        if (currentEnd == null) { return defaultTarget; }
        return currentEnd.getTarget();
    }


    /**
     * The face is built from the match even when "?" is returned; "?" means updateData has not run
     * yet or there are no resources. The two methods below follow the same rule.
     */
    public String getTitleNumberOfGolds(final Resources res) {
        final Face face =
                Face.createFace(match.getFaceType());
        if (matchX == null || res == null) {
            return "?";
        } else {
            return face.getTitleNumberOfGolds(res,
                    matchX.getBowType());
        }
    }


    public String getTitleNumberOfHits(final Resources res) {
        final Face face =
                Face.createFace(match.getFaceType());
        if (matchX == null || res == null) {
            return "?";
        } else {
            return face.getTitleNumberOfHits(res,
                    matchX.getBowType());
        }
    }

    public String getTitleNumberOfXs(final Resources res) {
        final Face face =
                Face.createFace(match.getFaceType());
        if (matchX == null || res == null) {
            return "?";
        } else {
            return face.getTitleNumberOfXs(res,
                    matchX.getBowType());
        }
    }


    /**
     * Check if the ring higher than the shot can be seen, and if so compute the
     * position for the higher scoring ring.
     * <p>
     * Returns {@code null} if no higher scoring ring can be seen (liner is on
     * X-ring, for instance) or if no position is available (no distance to
     * target known, for instance).
     *
     * @param entry the entry where the user requested to see the higher
     *              scoring ring.
     * @return the position of a higher scoring ring for the shot, or
     * {@code null} if there is no higher scoring ring to see, or the position
     * is unknown, this is not y et supported (crucial input information
     * missing), or the higher scoring ring is not visible in the target.
     */
    public PointF positionForHigherScoringRing(final Entry entry) {
        if (entry == null) { return null; }
        Preconditions.checkNotNull(entry.getEnd());
        Preconditions.checkNotNull(entry.getEnd().getTarget());

        final ShotX shot = entry.getShotX();
        if (shot.getPos() == null) {
            return null;
        }

        // Both face calls use the park distance derived from the shot's distance, not the raw shot
        // distance.
        final Face mFace = entry.getEnd().getTarget().getFace();
        final double mAimDiameterM = shot.getDiameter().get(3);
        final double mDistanceM = ArcherSkillLevelComputer.getParkDistance(shot.getDistanceM());

        if (!mFace.canScoreHigher(shot.getPos(),
                getBowType(), mDistanceM, mAimDiameterM)) {
            return null;
        } else {
            return mFace.getHigherScoringPosition(shot.getPos(),
                    getBowType(),
                    mDistanceM,
                    mAimDiameterM);
        }
    };


    /**
     * Check if the ring higher than the shot can be seen, and if so compute the
     * distance to the border of the higher scoring ring.
     * <p>
     * Returns {@link Double#MAX_VALUE} if no higher scoring ring can be seen. This is typically
     * the case when the liner is on the X-ring.
     *
     * @param entry the entry where the user requested to see the higher
     *              scoring ring.
     * @return the distance to the rim of the (inner) higher scoring
     * ring, or {@link Double#MAX_VALUE} if there is no higher scoring ring.
     */
    public double distanceToHigherScoringRing(final Entry entry) {

        if (entry == null) { return Double.MAX_VALUE; }
        Preconditions.checkNotNull(entry.getEnd());
        Preconditions.checkNotNull(entry.getEnd().getTarget());

        final ShotX shot = entry.getShotX();
        if (shot.getPos() == null) {
            return Double.MAX_VALUE;
        }

        final Face mFace = entry.getEnd().getTarget().getFace();
        // Without liners there is no higher-ring distance, so MAX_VALUE is returned and isLiner is
        // false.
        if (!mFace.withLiners()) {
            // Liners are not supported by the target face
            return Double.MAX_VALUE;
        }

        final double mAimDiameterM = shot.getDiameter().get(3);

        final double mDistanceM = ArcherSkillLevelComputer.getParkDistance(shot.getDistanceM());

        if (!mFace.canScoreHigher(shot.getPos(),
                getBowType(), mDistanceM, mAimDiameterM)) {
            // Already at highest score
            return Double.MAX_VALUE;
        }

        return mFace.distanceToHigherScoringRing(shot.getPos(),
                getBowType(),
                mDistanceM,
                mAimDiameterM);
    };


    /*
     * User of the Scorecard interacted with the UI.
     */


    protected void onClick(Entry entry) {
        selectShot(entry.getShotX().getId());
    }



    /**
     * Selecting the shot that is already selected clears the selection, so a second tap deselects.
     * An unknown shot id also gives no selection.
     */
    public synchronized void selectShot(long shotId) {

        selectedEntry = getEntryByShotId(shotId);
        if (selectedEntry == prevSelectedEntry) {
            selectedEntry = null;
        }
        computeState();
        notifyStateChanges();
    }



    protected boolean isSelected(Entry entry) {
        return selectedEntry == entry;
    }



    protected boolean isCurrentEntry(Entry entry) {
        return currentEntry == entry;
    }



    /**
     * Compares with the id from the last updateData; before that it is -1.
     */
    protected boolean hasSightAdjusted(Entry entry) {
        return entry.getShotX().getId() == sightAdjustedShotId;
    }



    /**
     * @param shot the entry to check
     * @return {@code true} of the shot is deemed a liner.
     */
    public boolean isLiner(Entry shot) {
        return (distanceToHigherScoringRing(shot) < 4.0);
    }



    /**
     * Ends are only told to re-sort when the order really changes.
     */
    public void setSortOrder(final SortOrder sortOrder) {
        if (this.sortOrder != sortOrder) {
            this.sortOrder = sortOrder;
            for (End end: ends) {
                end.sortOrderChanged();
            }
        }
    }


    // - maintenance: data-update

    /**
     * All events are assumed directly from the database, thus consistent with
     * one another. No check are performed to ensure ends are ordered or can be
     * accessed directly.
     *
     * @param dbHelper the data-access object used to access data still missing
     *                 from the current data set.
     * @param shots the shots, in any order, belonging to each of the {@code
     *              profileEnds} given.
     * @param profileEnds a description of all the ends thought available.
     */
    public synchronized void updateData(
            final DbHelper dbHelper,
            final List<ShotX> shots,
            final List<Serie> profileEnds,
            final MatchX matchX) {

        Objects.requireNonNull(dbHelper);

        Objects.requireNonNull(shots);
        // shotXs and matchX are stored before any check, so an early return below still leaves
        // them replaced while ends and totals keep their previous state.
        this.shotXs = shots;

        Objects.requireNonNull(profileEnds);

        Objects.requireNonNull(matchX);
        this.matchX = matchX;

        // With too many series, a maintenance pass is run and contentChanged is signalled. This
        // call then stops, expecting a fresh call with corrected data.
        if (profileEnds.size() > getMaxSeries()) {
            // We cannot have more series than we expect...
            // Try a potential cure...
            DbHelper.databaseMaintenance(
                    4,
                    dbHelper.getWritableDatabase());
            dbHelper.contentChanged();
            return; // ...one complete datastore update
        }

        /*
         * Unpack the full match (series and shots) and sanity
         * check the received data.
         */

        for (ShotX shot: shots) {
            // Sanity check - we need explicit join key
            Preconditions.checkEquals(shot.getMatchId(), match.getId());
        }

        for (Serie end: profileEnds) {
            // Sanity check - we need explicit join key
            Preconditions.checkEquals(end.getMatchId(), match.getId());
        }

        // Sanity check - we need explicit join key
        Preconditions.checkEquals(this.matchX.getId(), match.getId());

        // Every shot must point to a listed serie by id; otherwise this refresh is dropped and the
        // previous ends stay as they are.
        for (ShotX shot: shots) {
            boolean validEnd = false;

            for (Serie end: profileEnds) {
                if (shot.getSerieId() == end.getId()) {
                    validEnd = true;
                    break;
                }
            }

            if (!validEnd) {
                // Shot references non-existing end, bailing out this refresh
                return;
            }
        }

        // matchX's shot count must equal the shots received, or the data are taken as half-loaded
        // and ignored.
        if (matchX.getNShots() != shots.size()) {
            // Transient state - a coherent set of shots and ends has not yet
            // arrived...
            return;
        }


        /*
         * Refresh ends and their shots, based on the complete set of shots.
         */

        int maxSerieWithShots = 0; // 1..x (0 = none yet)
        int serieNumber;
        final ArrayList<ShotX> shotsInSerie = new ArrayList<>();

        // TODO: robustness to have lastSerie != largest serie ID number?
        for (Serie serie: profileEnds) {

            // getN() must lie in 1..getMaxSeries(), or the ends[serieNumber - 1] access throws.
            // Shots are grouped by serie number here, while the check above used serie ids.
            serieNumber = serie.getN();

            if (maxSerieWithShots < serieNumber) {
                maxSerieWithShots = serieNumber;
            }

            // One list is reused for every serie; setShots is handed it before the next clear.
            shotsInSerie.clear();

            for (ShotX shot: shots) {
                if (shot.getNSerie() == serieNumber) {
                    shotsInSerie.add(shot);
                }
            }

            // - TBD user: what distance/diameter to show to the user of
            //   "Nearest ring", which may be bigger than the shot itself (no
            //   pos.x,y). It should not use the match's distance if the
            //   per-shot was given (i.e. same as in ShotX.distance).
            ends[serieNumber - 1].start(serie, new Target(
                    serie.getFaceType(),
                    serie.getDistance().get(),
                    serie.getDistance().getUnits()));

            ends[serieNumber - 1].setShots(shotsInSerie);
        }

        shotsInSerie.clear();

        // The remaining ends have no shots yet
        for (int i = maxSerieWithShots + 1; i <= getMaxSeries(); i++) {
            ends[i - 1].setEmpty();
        }


        // Update references
        currentEnd = null;

        // The current end is the highest-numbered end that has a serie, even if that end has no
        // shots yet.
        for (int i = getMaxSeries(); i >= 1; i--) {
            End _end = getEnd(i);
            if (_end.getSerie() != null) {
                currentEnd = _end;
                break;
            }
        }

        nextEnd = null;

        // The next end is the lowest-numbered end without a serie, or null when all slots are
        // used.
        for (int i = 1; i <= getMaxSeries(); i++) {
            End _end = getEnd(i);
            if (_end.getSerie() == null) {
                nextEnd = _end;
                break;
            }
        }

        // The last shot of the latest end with shots is the current entry...
        currentEntry = null;
        for (int i = getMaxSeries(); i >= 1; i--) {
            End _end = getEnd(i);
            int nShots = _end.getNumberOfShots();
            if (nShots > 0) {
                // At least one shot, that's where we continue entering shots
                currentEntry = _end.getEntryByShotOrder(nShots);
                break;
            }
        }

        // TODO: if there is no entry, the current should be the last shot in
        // the last completed end

        // - TBD: when reloading the data (e.g. on resume), there is no
        //   guarantee the match conditions also remain unchanged (as it is
        //   possible for the user to navigate to ranges and bow-types,
        //   inbetween)

        // NOTE: The recalculation of statistics, may be smarter to do when
        // saving the new information (e.g. per Serie, per match? Average score
        // per serie/match what a statistic 'quantity' do we need?


        scoreMeanVarianceSampler.reset();
        xiMeanVarianceSampler.reset();
        timingMeanVarianceSampler.reset();
        rhythmMeanVarianceSampler.reset();

        // TODO Hint: Runtime memo optimization: cache Entries in SerieX and
        // collect analysis-samplers per serie and incremantly add to the
        // O(n_series) match statistics
        //
        for (int i = 0; i < getMaxSeries(); i++) {
            final End _end = ends[i];

            // Gaps in shot order are skipped, so ends with fewer shots than the maximum are fine.
            for (int order = 1; order <= getMaxShotsInSerie(); order++) {

                Entry entry = _end.getEntryByShotOrder(order);

                if (entry == null) {
                    continue;
                }

                ShotX shot = entry.getShotX();

                scoreMeanVarianceSampler.add(shot.getValue());

                Double xiValue = shot.getXiValue();
                if (xiValue != null) {
                    xiMeanVarianceSampler.add(xiValue);
                }

                Float timing = shot.getTiming();
                if (timing != null) {
                    timingMeanVarianceSampler.add(timing);
                }

                // Zero or negative gaps are left out of the rhythm sample.
                double rhythm = entry.getTimeSincePreviousShot();
                if (rhythm > 0.0) {
                    rhythmMeanVarianceSampler.add(rhythm);
                }
            }
        }


        /* These may have disappeared or appeared again... and wound_adjust and
         * is_liner can have changed.
         */

        numberOfHits = 0;
        totalScore = 0;
        numberOfGolds = 0;
        numberOfXs = 0;

        // Each end receives the total of all earlier ends as its start score. For example, end
        // scores 30 and 28 give start scores 0 and 30 and a total of 58.
        for (serieNumber = 0;
             serieNumber < getMaxSeries();
             serieNumber++) {
            End _end = ends[serieNumber];
            _end.setStartScore(totalScore);
            totalScore += _end.getEndScore();
            numberOfGolds += _end.getNumberOfGolds();
            numberOfXs += _end.getNumberOfXs();
            numberOfHits += _end.getNumberOfHits();
        }


        // Redraw what has changed
        Entry _newAdjustShot = getEntryByShotId(matchX.getSightAdjustedShotId());
        Entry _oldAdjustShot = getEntryByShotId(sightAdjustedShotId);

        sightAdjustedShotId = matchX.getSightAdjustedShotId();

        if (null != _oldAdjustShot) {
            // Notify: the previous sight-adjust marker has to go
            _oldAdjustShot.changed();
        }

        if (null != _newAdjustShot) {
            // Notify: we are now adjusting sight!
            _newAdjustShot.changed();
        }

        // Any selection is dropped on every refresh, before computeState. So deleting the selected
        // shot is off, and the listener is sent a null selection.
        if (null != selectedEntry) {
            // Clear the selection.
            selectedEntry = null;
        }

        // Ensure the View is correctly configured (buttons enabled, etc.).
        computeState();

        // Ensure the View is redrawn (if changed).
        notifyStateChanges();
    }




    public BowType getBowType() {
        return bow.getBowType();
    }


    public int getMaxSeries() {
        return match.getMaxSeries();
    }


    public int getMaxShotsInSerie() {
        return match.getMaxShotsInSerie();
    }


    public int getTotalScore() {
        return totalScore;
    }


    public int getNumberOfGolds() {
        return numberOfGolds;
    }

    public int getNumberOfXs(){
        return numberOfXs;
    };


    public int getNumberOfHits() { return numberOfHits; }


    public Entry getSelectedEntry() { return selectedEntry; }

    public Entry getCurrentEntry() { return currentEntry; }

    public boolean canDeleteSelectedShot() {
        return canDeleteSelectedShot;
    }

    public boolean canDeleteCurrentEnd() {
        // Enabled on: current, current and no shots
        return canDeleteCurrentEnd;
    }

    public boolean canCreateNewShot() {
        return canCreateNewShot;
    }

    public boolean canCreateNewEnd() {
        return canCreateNewEnd;
    }

    public Match getMatch() { return match; }

    public Bow getBow() { return bow; }

    public ArrowSet getArrowSet() { return arrowSet; }

    public MatchX getMatchX() { return matchX; }

    public LengthMetric getArrowDiameter() {
        return arrowSet.getDiameter();
    }

    public List<ShotX> getShotXs() { return shotXs; }

    public End getCurrentEnd() {
        return currentEnd;
    }

    public End getNextEnd() {
        return nextEnd;
    }

    public double getAverageScore() {
        return scoreMeanVarianceSampler.getMean();
    }

    public MeanVarianceSampler getTimingMeanVarianceSampler() {
        return timingMeanVarianceSampler;
    }

    public MeanVarianceSampler getXiMeanVarianceSampler() {
        return xiMeanVarianceSampler;
    }


}
