/*
 * Reads the integer "value" key; getValue returns 0 if the key is absent.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

public class GetToleranceResponse extends Response {
	@SerializedName(value = "value")
	private int value;

	public int getValue() {
		return value;
	}
}
