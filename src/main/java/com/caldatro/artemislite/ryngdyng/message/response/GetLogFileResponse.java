/*
 * Keeps the raw "logs" JSON and turns it into a list of strings on request.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetLogFileResponse extends Response {
	@SerializedName(value = "logs")
	private JsonElement linesJsonElement;
	
	public List<String> getLogLines() {
		// Null when "logs" is absent; otherwise each call builds a fresh list with one string per
		// array element, so ["a", "b"] becomes a list of two lines.
		if (linesJsonElement == null) {
			return null;
		}
		List<String> logLines = new ArrayList<>();
		for (JsonElement lineJson: linesJsonElement.getAsJsonArray()) {
			logLines.add(lineJson.getAsString());
		}
		return logLines;
	}
}
