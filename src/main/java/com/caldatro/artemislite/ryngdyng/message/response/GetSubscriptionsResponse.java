/*
 * Maps the "subscriptions" object onto the Subscriptions type from the command package, or null if
 * the key is absent.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;
import com.caldatro.artemislite.ryngdyng.message.command.Subscriptions;

public class GetSubscriptionsResponse extends Response {
	@SerializedName(value = "subscriptions")
	private Subscriptions subscriptions;
	
	public Subscriptions getSubscriptions() {
		return subscriptions;
	}
}
