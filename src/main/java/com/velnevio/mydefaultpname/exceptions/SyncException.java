/*
 * Unchecked exception that carries only its message text.
 */
package com.velnevio.mydefaultpname.exceptions;

/**
 * Logged when uploading queued data to the server failed.
 */
public class SyncException extends RuntimeException {

	public SyncException(String message) {
		super(message);
	}
}
