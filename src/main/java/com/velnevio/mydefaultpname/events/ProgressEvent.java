/*
 * Immutable carrier of the progress indicator's text.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Posted while a request runs, with the text for the progress indicator.
 */
public class ProgressEvent {

	private final String message;

	public ProgressEvent(String message) {
		this.message = message;
	}
}
