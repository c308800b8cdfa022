/*
 * Carries the match, the target and a possibly null FieldSerieType for a request to start a new
 * end. The match and target are checked for null on construction.
 */
package com.caldatro.artemislite.scorecard;

import com.caldatro.artemislite.database.FieldSerieType;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.target.Target;

import java.util.Objects;

public class NewEndRequest {

	private final Match match;
	private final Target target;
	private final FieldSerieType marked;

	public NewEndRequest(Match match, Target target, FieldSerieType marked) {
		Objects.requireNonNull(match);
		this.match = match;
		Objects.requireNonNull(target);
		this.target = target;
		// Stored without a null check, unlike the other two fields.
		this.marked = marked;
	}

	public Match getMatch() { return match; }

	public Target getTarget() { return target; }

	/**
	 * Returns the stored FieldSerieType, which may be null, not a boolean.
	 */
	public FieldSerieType isMarked() { return marked; }
}
