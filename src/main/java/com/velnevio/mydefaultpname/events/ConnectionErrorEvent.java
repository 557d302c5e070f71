/*
 * Immutable message carrier; the text is fixed at construction.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Posted when a request to the server failed; the message is shown to the user.
 */
public class ConnectionErrorEvent {

	private final String message;

	public ConnectionErrorEvent(String message) {
		this.message = message;
	}
}
