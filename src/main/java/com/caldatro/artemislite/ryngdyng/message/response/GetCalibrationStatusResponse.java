/*
 * Gson maps the calibration-status reply onto these fields by their serialized names, and getters
 * read them back. Two values are kept raw and converted on demand: the calibration timestamp
 * string is parsed with a Joda formatter, and the "targets" JSON is rebuilt into
 * DetectedTargetFace objects each time getTargetFaces runs. Keys missing from the reply leave
 * booleans false, ints 0 and objects null.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GetCalibrationStatusResponse extends Response {
	@SerializedName(value = "backlight_compensation")
	private boolean backlightCompensation;
	
	@SerializedName(value = "calibrated")
	private boolean calibrated;
	
	@SerializedName(value = "calibration_moved")
	private boolean calibrationMoved;
	
	/**
	 * Kept as text and parsed only in getLastCalibrationDateTime, so a bad value fails there, not
	 * during deserialization.
	 */
	@SerializedName(value = "cbc_date_time")
	private String lastCalibrationDateTimeString;
	
	/**
	 * Transient, so Gson neither reads nor writes it; the pattern expects a date, a space and a
	 * 24-hour time with seconds.
	 */
	private final transient DateTimeFormatter dateTimeFormatter = 
			DateTimeFormat.forPattern("YYYY-MM-dd HH:mm:ss");

	@SerializedName(value = "material")
	private String material;
	
	@SerializedName(value = "sunlight")
	private boolean sunlightCompensation;

	@SerializedName(value = "target_height")
	private int targetHeight;

	@SerializedName(value = "target_width")
	private int targetWidth;

	@SerializedName(value = "targets_found")
	private boolean targetsFound;

	/**
	 * Raw JSON array, read by getTargetFaces and also exposed unchanged through
	 * getTargetsJsonElement.
	 */
	@SerializedName(value = "targets")
	private JsonElement targetsJsonElement;

	@SerializedName(value = "use_hdr")
	private boolean useHDR;
	
	/**
	 * Reused across calls: getTargetFaces clears and refills this one list instead of building a
	 * new one.
	 */
	private final transient List<DetectedTargetFace> detectedTargetFaces = new ArrayList<>();
	
	/**
	 * The string must match the formatter's pattern exactly; Joda throws IllegalArgumentException
	 * when it does not.
	 */
	public DateTime getLastCalibrationDateTime() {
		return DateTime.parse(lastCalibrationDateTimeString, dateTimeFormatter);
	}
	
	public String getMaterial() {
		return material;
	}

	public List<DetectedTargetFace> getTargetFaces() {
		detectedTargetFaces.clear();
		// An absent "targets" key yields the cleared empty list, not null.
		if (targetsJsonElement == null) {
			return detectedTargetFaces;
		}
		// Each entry is read as [position, type, [tournaments...]]; for ["B", "y", []] the face
		// gets position "B", type "y" and no tournaments.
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

	public int getTargetHeight() {
		return targetHeight;
	}

	public int getTargetWidth() {
		return targetWidth;
	}

	public JsonElement getTargetsJsonElement() {
		return targetsJsonElement;
	}

	public boolean isBacklightCompensation() {
		return backlightCompensation;
	}
	
	public boolean isCalibrated() {
		return calibrated;
	}
	
	public boolean isCalibrationMoved() {
		return calibrationMoved;
	}
	
	public boolean isSunlightCompensation() {
		return sunlightCompensation;
	}
	
	public boolean isTargetsFound() {
		return targetsFound;
	}
	
	public boolean isUseHDR() {
		return useHDR;
	}
}
