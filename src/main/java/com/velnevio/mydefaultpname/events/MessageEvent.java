/*
 * Immutable carrier of a dialog's title and message.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Posted with a title and message for a dialog.
 */
public class MessageEvent {

	private final String title;
	private final String message;

	public MessageEvent(String title, String message) {
		this.title = title;
		this.message = message;
	}
}
