/*
 * Reads the boolean "value" key; isOn returns false if the key is absent.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

public class GetFastModeResponse extends Response {
	@SerializedName(value = "value")
	private boolean value;

	public boolean isOn() {
		return value;
	}
}
