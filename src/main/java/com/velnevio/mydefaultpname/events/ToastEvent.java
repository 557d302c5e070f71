/*
 * Immutable carrier of one toast text.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Posted with a short text to show as a toast.
 */
public class ToastEvent {

	private final String message;

	public ToastEvent(String message) {
		this.message = message;
	}
}
