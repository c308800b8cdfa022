/*
 * Holds storage as one string and temperature as a list of strings, both unparsed and null if
 * their keys are absent.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetVitalsResponse extends Response {
	@SerializedName(value = "storage")
	private String storage;
	
	@SerializedName(value = "temperature")
	private List<String> temperatures;
	
	public String getStorage() {
		return storage;
	}
	
	public List<String> getTemperatures() {
		return temperatures;
	}
}
