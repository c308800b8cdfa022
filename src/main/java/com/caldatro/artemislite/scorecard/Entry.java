package com.caldatro.artemislite.scorecard;

import com.caldatro.artemislite.database.views.ShotX;

import java.util.Comparator;
import java.util.Objects;
import java.util.Observable;

/**
 * An {@code Entry} wraps a {@code ShotX} and binds it to an {@code End}.
 */
public class Entry extends Observable {

	private static final String TAG = "Entry";
	private static final boolean LOCAL_LOGV = false;

	private final Scorecard scorecard; // scorecard containing this Entry
	private final ShotX shotX; // shot bound to this Entry
	private final End end; // end containing this Entry
  /**
   * Offsets in the unit of the serie and shot times; -1 when unknown.
   */
  private final int timeSinceStartOfEnd;
  private final int timeSincePreviousShot;

	//============================================================
	// constructor(s)
	//============================================================

	/**
	 * Construct an {@code Entry} by binding a {@code ShotX} to the given {@code End}.
	 *
	 * @param end
	 *          the {@code End} the {@code Entry} is contained in.
	 * @param shotX
	 *          the {@code ShotX} bound to this {@code Entry}.
   */
	protected Entry(End end, ShotX shotX) {
		super();
		Objects.requireNonNull(end);
		this.end = end;
		Objects.requireNonNull(shotX);
		this.shotX = shotX;
		final Scorecard scorecard = end.getScorecard();
		Objects.requireNonNull(scorecard);
		this.scorecard = scorecard;
		// An entry built without timing reports -1 for both offsets.
		this.timeSinceStartOfEnd = -1;
		this.timeSincePreviousShot = -1;
	}

  protected Entry(End end, ShotX shotX, final int timeSinceStartOfEnd, final int timeSincePreviousShot) {

	  super();

    Objects.requireNonNull(end);
    this.end = end;

    Objects.requireNonNull(shotX);
    this.shotX = shotX;

    final Scorecard scorecard = end.getScorecard();
    Objects.requireNonNull(scorecard);
    this.scorecard = scorecard;

    this.timeSinceStartOfEnd = timeSinceStartOfEnd;
    this.timeSincePreviousShot = timeSincePreviousShot;
  }

  //============================================================
	// package visibility method(s)
	//============================================================

	// INTERNAL USE ONLY
	protected void changed()
	{
		setChanged();
		notifyObservers();
	}

	//============================================================
	// public methods
	//============================================================

	public boolean countAsGold() {
		// Gold, hit and X are judged by the end's current target face and the scorecard's bow
		// type, so the result follows a target change.
		return end.getTarget().getFace().countAsGold(scorecard.getBowType(), shotX.getValue(), shotX.getNotation());
	}

	public boolean countAsHit() {
		return end.getTarget().getFace().countAsHit(scorecard.getBowType(), shotX.getValue(), shotX.getNotation());
	}

	public boolean countAsX() {
		return end.getTarget().getFace().countAsX(scorecard.getBowType(), shotX.getValue(), shotX.getNotation());
	}

	public End getEnd() {
		return end;
	}

	public String getNotation() {
		return shotX.getNotation();
	}

	public Scorecard getScorecard() {
		return scorecard;
	}

	public ShotX getShotX() {
		return shotX;
	}

  public int getTimeSincePreviousShot() {
    return timeSincePreviousShot;
  }

  public int getTimeSinceStartOfEnd() {
    return timeSinceStartOfEnd;
  }

  public int getValue() {
		return shotX.getValue();
	}

	public boolean isLastEntry() {
    // True when the scorecard reports this entry as its current one.
    return scorecard.isCurrentEntry(this);
  }

	public boolean isLiner() {
		return scorecard.isLiner(this);
	}

	public boolean isPlot() {
		// An entry is a plot when its shot has a position.
		return shotX.getPos() != null;
	}

	public boolean isSelected() {
		return scorecard.isSelected(this);
	}

	public boolean isSightAdjusted() {
		return scorecard.hasSightAdjusted(this);
	}

	protected void onClick() {
		end.onClick(this);
	}

	@Override
	public String toString() {
		return getNotation();
	}

	//============================================================
	// static class(es)
	//============================================================

	/**
	 * Abstract {@code EntryComparator} class to compare {@code Entry}’s in an end.
	 */
	public static abstract class EntryComparator implements Comparator<Entry> { }

	/**
	 * {@code EntryComparator} implementation to sort and compare {@code Entry}’s in shot order.
	 */
	public static class ComparatorOnOrder extends Entry.EntryComparator {
		@Override
		public int compare(Entry lhs, Entry rhs) {
			// Ascending shot number.
			return Integer.compare(lhs.getShotX().getN(), rhs.getShotX().getN());
		}
	}

	/**
	 * {@code EntryComparator} implementation to sort and compare {@code Entry}’s in score order.
	 */
	public static class ComparatorOnScore extends Entry.EntryComparator {
		@Override
		public int compare(Entry lhs, Entry rhs) {
			// Higher value first. On equal values "X" comes first, then notations starting with
			// "(". Both notations must be non-null. Returning 0 keeps the prior order, because the
			// sort is stable.
			int lhsScore = lhs.getValue();
			int rhsScore = rhs.getValue();
			if (lhsScore > rhsScore) return -1;
			if (lhsScore < rhsScore) return 1;
			// score is equal; now do notation comparison...
			final String lhsNotation = lhs.getNotation();
			final String rhsNotation = rhs.getNotation();
			if ((lhsNotation.contentEquals("X")) && (!rhsNotation.contentEquals("X"))) return -1;
			if (!(lhsNotation.contentEquals("X")) && (rhsNotation.contentEquals("X"))) return 1;
			if ((lhsNotation.startsWith("(")) && (!rhsNotation.startsWith("("))) return -1;
			if (!(lhsNotation.startsWith("(")) && (rhsNotation.startsWith("("))) return 1;
			return 0; // score and notation compare equal
		}
	}
}
