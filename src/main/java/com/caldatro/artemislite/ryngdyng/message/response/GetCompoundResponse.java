/*
 * Maps the reply's "values" object onto an Assignement, returned by the getter, or null if the key
 * is absent.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

public class GetCompoundResponse extends Response {
	@SerializedName(value = "values")
	private Assignement tournamentTargetAssignment;

	public Assignement getTournamentTargetAssignment() {
		return tournamentTargetAssignment;
	}
}
