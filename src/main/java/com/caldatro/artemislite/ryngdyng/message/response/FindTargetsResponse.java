/*
 * Gson fills the raw "targets" JSON, and getTargetFaces turns it into DetectedTargetFace objects
 * again on every call.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FindTargetsResponse extends ImageResponse {
	@SerializedName(value = "targets")
	private JsonElement targetsJsonElement;
	
	/**
	 * Transient, so Gson skips it; the same list is cleared and refilled on each call, so lists
	 * returned earlier change too.
	 */
	private final transient List<DetectedTargetFace> detectedTargetFaces = new ArrayList<>();
	
	public List<DetectedTargetFace> getTargetFaces() {
		detectedTargetFaces.clear();
		// Returns null when "targets" is absent, where GetCalibrationStatusResponse returns an
		// empty list.
		if (targetsJsonElement == null) {
			return null;
		}
		// Each entry must be an array shaped [position, type, [tournaments...]], such as ["A",
		// "x", ["t1", "t2"]]; other shapes throw from Gson's getAs calls or get.
		for (JsonElement targetFaceJson : targetsJsonElement.getAsJsonArray()) {
			DetectedTargetFace targetFace = new DetectedTargetFace();
			targetFace.setPositionName(targetFaceJson.getAsJsonArray().get(0).getAsString());
			targetFace.setType(targetFaceJson.getAsJsonArray().get(1).getAsString());
			for (JsonElement tournamentJson: targetFaceJson.getAsJsonArray().get(2).getAsJsonArray()) {
				targetFace.getTournamentAssignement().add(tournamentJson.getAsString());
			}
			detectedTargetFaces.add(targetFace);
		}
		return detectedTargetFaces;
	}
}
