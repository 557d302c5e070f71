/*
 * Immutable carrier of one error text.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Posted with an error text to show.
 */
public class ErrorMessageEvent {

	private final String message;

	public ErrorMessageEvent(String message) {
		this.message = message;
	}
}
