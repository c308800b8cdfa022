/*
 * Holds whether a tournament is active and its ID string, both read from the reply by Gson.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

public class GetTournamentResponse extends Response {
	@SerializedName(value = "tournament_active")
	private boolean active;
	
	@SerializedName(value = "tournament_id")
	private String tournament_id;
	
	public String getTournament_id() {
		return tournament_id;
	}
	
	public boolean isActive() {
		return active;
	}
}
