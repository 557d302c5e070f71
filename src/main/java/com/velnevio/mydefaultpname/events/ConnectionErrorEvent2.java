/*
 * A separate type, so subscribers of ConnectionErrorEvent never receive it; the text is fixed at
 * construction.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Posted when loading content failed (map, audio, scan); the message is shown to the user.
 */
public class ConnectionErrorEvent2 {

	private final String message;

	public ConnectionErrorEvent2(String message) {
		this.message = message;
	}
}
