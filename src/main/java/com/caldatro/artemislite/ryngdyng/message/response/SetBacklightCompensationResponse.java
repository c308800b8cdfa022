/*
 * Reads the boolean "value" key back from the reply; isOn returns false if the key is absent.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

public class SetBacklightCompensationResponse extends Response {
	@SerializedName(value = "value")
	private boolean on;

	public boolean isOn() {
		return on;
	}
}
