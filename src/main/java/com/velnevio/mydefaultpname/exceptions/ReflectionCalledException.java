/*
 * Unchecked and carrying only a message, so it can be built and logged without a throws clause.
 */
package com.velnevio.mydefaultpname.exceptions;

/**
 * Logged when an XML value is set on a data object by reflection, to track which tags still need a setter call.
 */
public class ReflectionCalledException extends RuntimeException {

	public ReflectionCalledException(String message) {
		super(message);
	}
}
