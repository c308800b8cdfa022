/*
 * Holds one detected target face: a position name, a type string and a list of tournament strings,
 * filled by the response parsers through the setters and the list getter.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import java.util.ArrayList;
import java.util.List;

public class DetectedTargetFace {
	private String positionName;
	private String type;
	/**
	 * Final and created up front, so callers add to the returned list instead of replacing it.
	 */
	private final List<String> tournamentAssignement = new ArrayList<>();
	
	public String getPositionName() {
		return positionName;
	}
	
	public List<String> getTournamentAssignement() {
		return tournamentAssignement;
	}
	
	public String getType() {
		return type;
	}
	
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	
	public void setType(String type) {
		this.type = type;
	}
}
