package com.caldatro.artemislite.ryngdyng.network.events;

/**
 * An event used to deliver a RyngDyng json message received from the server.
 */

public class NetworkJSONMessageEvent
{
	/**
	 * One line of server text without its line terminator. It is not parsed or checked as JSON
	 * here.
	 */
	private final String jsonMessage;

	public NetworkJSONMessageEvent( String jsonMessage )
	{
		this.jsonMessage = jsonMessage;
	}

	public String getJSONMessage()
	{
		return jsonMessage;
	}
}
