/*
 * Immutable carrier of a dialog title and message, set once by the constructor and read back
 * through the two getters.
 */
package com.velnevio.mydefaultpname.account;

/**
 * Posted when creating or loading an account failed; title and message are shown in a dialog.
 */
public class AccountErrorEvent {

	private final String title;
	private final String message;

	public AccountErrorEvent(String title, String message) {
		this.title = title;
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
}
