/*
 * Immutable carrier of the offline message text.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Posted when a request could not start because the device is offline.
 */
public class NoConnectionEvent {

	private final String message;

	public NoConnectionEvent(String message) {
		this.message = message;
	}
}
