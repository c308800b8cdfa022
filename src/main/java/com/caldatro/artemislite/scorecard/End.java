package com.caldatro.artemislite.scorecard;

import com.caldatro.artemislite.database.Serie;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.target.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;

import util.Preconditions;

/**
 * One row of the scorecard. It holds at most getMaxShotsInSerie() entries, one ScoreCell per slot,
 * and the serie number, end score and running score texts. compute() and start() only mark the row
 * changed; observers hear of it through changed() or sortOrderChanged().
 */
public class End extends Observable {

	private static final String TAG = "End";
	private static final boolean LOCAL_LOGV = false;

	private final Scorecard scorecard;
	private final int serieNumber; // 1-based
	private final ArrayList<Entry> entries = new ArrayList<>();
	private final ScoreCell[] scoreCells;
	private final TextCell serieNumberTextCell;
	private final TextCell serieScoreTextCell;
	private final TextCell runningScoreTextCell;
	private Serie serie;
	private Target target;
	private int score;
	private int runningScore;
	private int startScore = 0;
	private int numberOfGolds;
	private int numberOfHits;
	private int numberOfXs;

	protected End(final Scorecard scorecard, final int serieNumber) {
		// serieNumber is 1-based and at most getMaxSeries().
		Preconditions.checkArgument(serieNumber >= 1 && serieNumber <= scorecard.getMaxSeries());
		this.scorecard = scorecard;
		this.serieNumber = serieNumber;
		serieNumberTextCell = new TextCell(this);
		serieNumberTextCell.setText(String.valueOf(serieNumber));
		score = 0;
		serieScoreTextCell = new TextCell(this);
		runningScore = 0;
		runningScoreTextCell = new TextCell(this);
		numberOfGolds = 0;
		numberOfXs = 0;
		numberOfHits = 0;
		final int maxShotsInSerie = scorecard.getMaxShotsInSerie();
		scoreCells = new ScoreCell[maxShotsInSerie];
		for (int i = 0; i < maxShotsInSerie; i++)
			scoreCells[i] = new ScoreCell(this);
		target = scorecard.getTarget();
	}

	//============================================================
	// package visibility method(s)
	//============================================================

	// INTERNAL USE ONLY
	protected void changed() {
		setChanged();
		notifyObservers();
	}

	protected void setEmpty() {
		entries.clear();
		// Without a serie, setShots() ignores shots until start() supplies one.
		serie = null;
		compute();
	}

	protected void setShots(final ArrayList<ShotX> shots) {
		if (serie == null)
			return;
		if (shots == null)
			return;
		entries.clear();
		// Sorted by shot number so time gaps are measured between consecutive shots. This sorts
		// the caller's list in place.
		Collections.sort(shots,Comparator.comparingInt(Shot::getN));
		final long t0 = this.serie.getTimeC();
		Long tPrevious = null;
		for (int i = 0; i < shots.size(); i++) {
			ShotX shotX = shots.get(i);
			// -1 means no time is known.
			int dt = -1;
			int dtPrevious = -1;
			Long t = shotX.getMotionShotTime();
			if(t == null) {
				tPrevious = null;
			} else {
				// Example: t0 = 1000 and shots at 4000 and 9000 give dt 3000 and 8000, with
				// dtPrevious -1 and 5000. A shot without a time resets the chain, so the next
				// shot's dtPrevious is -1.
				dt = (int) (t - t0);
				if(tPrevious != null) {
					dtPrevious = (int) (t - tPrevious);
				}
				tPrevious = t;
			}
			entries.add(new Entry(this, shotX, dt, dtPrevious));
			// Shots beyond the end's capacity are dropped.
			if (entries.size() == scorecard.getMaxShotsInSerie())
				break;
		}
		compute();
	}

	protected void setStartScore(final int startScore) {
		Preconditions.checkArgument(startScore >= 0);
		// An unchanged start score skips recomputation.
		if (this.startScore != startScore) {
			this.startScore = startScore;
			compute();
		}
	}

	protected void sortOrderChanged() {
		compute();
		// compute() always calls setChanged(), so this notification is never skipped.
		notifyObservers();
	}

	protected void start(final Serie serie, final Target target) {
		// Compared by reference. Nothing is recomputed here, so a new target affects gold, hit and
		// X counts only at the next compute().
		if (this.serie != serie) {
			this.serie = serie;
			setChanged();
		}
		if (this.target != target) {
			this.target = target;
			setChanged();
		}
	}

	//============================================================
	// public method(s)
	//============================================================

	/**
	 * Returns the {@code Entry} that corresponds with a shot's unique identification or {@code null}.
	 *
	 * @param id
	 *          the shot's ID of what to look for.
	 *
	 * @return the {@code Entry}; or {@code null}.
	 */
	public Entry getEntryByShotId(long id) {
		for (Entry entry : entries) {
			if (entry.getShotX().getId() == id) return entry;
		}
		return null;
	}

	/**
	 * Returns the {@code Entry} that corresponds with a count or {@code null}.
	 *
	 * @param n
	 *          the count (1..).
	 *
	 * @return the {@code Entry}; or {@code null}.
	 */
	public Entry getEntryByShotOrder(int n) {
		// n is a 1-based position. compute() leaves entries in shot order, so n is the n-th shot
		// fired.
		if (n < 1) return null;
		if (n > scorecard.getMaxShotsInSerie()) return null;
		if (entries.size() < n) return null;
		return entries.get(n - 1);
	}

	/**
	 * Returns the score that was achieved in this {@code End}.
	 *
	 * @return the score achieved in this {@code End}.
	 */
	public int getEndScore() {
		return score;
	}

	/**
	 * Returns the number of golds that were shot in this {@code End}.
	 *
	 * @return the number of golds shot in this {@code End}.
	 */
	public int getNumberOfGolds() {
		return numberOfGolds;
	}

	/**
	 * Returns the number of hits that were shot in this {@code End}.
	 *
	 * @return the number of hits shot in this {@code End}.
	 */
	public int getNumberOfHits() { return numberOfHits; }

	/**
	 * Returns the number of shots completed in this {@code End}.
	 *
	 * @return the number of shots completed in this {@code End}.
	 */
	public int getNumberOfShots() {
		return entries.size();
	}

	/**
	 * Returns the number of X’s that were shot in this {@code End}.
	 *
	 * @return the number of X’s shot in this {@code End}.
	 */
	public int getNumberOfXs() {
		return numberOfXs;
	}

	/**
	 * Returns the running score including this {@code End}.
	 *
	 * @return the running score including this {@code End}.
	 */
	public int getRunningScore() {
		return runningScore;
	}

	public TextCell getRunningScoreTextCell() {
		return runningScoreTextCell;
	}

	// n is 1-based, like the shots in the row
	public ScoreCell getScoreCell(int n) {
		return scoreCells[n - 1];
	}

	public Scorecard getScorecard() {
		return scorecard;
	}

	public Serie getSerie() {
		return serie;
	}

	public int getSerieNumber() {
		return serieNumber;
	}

	public TextCell getSerieNumberTextCell() {
		return serieNumberTextCell;
	}

	public TextCell getSerieScoreTextCell() {
		return serieScoreTextCell;
	}

	public Target getTarget() {
		return target;
	}

	/**
	 * Returns {@code true} if this {@code End} is complete (i.e. all shots ware received) and {@code false}
	 * otherwise.
	 *
	 * @return the completeness of this {@code End}.
	 */
	public boolean isComplete() {
		// Complete means the entry count equals the capacity.
		return entries.size() == scorecard.getMaxShotsInSerie();
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	public boolean isField() {
		return scorecard.getMatch().isField();
	}

	//============================================================
	// private method(s)
	//============================================================

	// Recompute all values that can be derived from received shots
	private void compute()
	{
		// An overfull list leaves the cells and totals untouched.
		if ( entries.size() > scorecard.getMaxShotsInSerie() )
		{
			return;
		}
		// Place and show shots in desired order
		Collections.sort( entries, scorecard.getEntryComparator() );
		// Cells are filled in the scorecard's display order; cells after the last entry are
		// cleared.
		final int n = entries.size();
		for ( int i = 1; i <= scorecard.getMaxShotsInSerie(); i++ )
		{
			if ( i <= n ) scoreCells[i-1].displayEntry(entries.get(i - 1));
			else          scoreCells[i-1].displayEntry(null);
		}
		// Compute end totals
		Collections.sort(entries, Scorecard.onShotOrderComparator); // shot order
		score = 0;
		numberOfHits = 0;
		numberOfGolds = 0;
		numberOfXs = 0;
		for (Entry entry : entries) {
			score += entry.getValue();
			if (entry.countAsHit()) numberOfHits++;
			if (entry.countAsGold()) numberOfGolds++;
			if (entry.countAsX()) numberOfXs++;
		}
		// Compute running score
		runningScore = startScore + score;
		runningScoreTextCell.setText(String.valueOf(runningScore));
		// Update serie score
		serieScoreTextCell.setText(String.valueOf(score));
		setChanged();
	}

	//============================================================
	// onClick event handlers
	//============================================================

	protected void onClick(final Entry entry) {
		Preconditions.checkNotNull(entry);
		scorecard.onClick(entry);
	}
}
