/*
 * Checked, so callers asking for a slide image must handle the cache miss.
 */
package com.velnevio.mydefaultpname.exceptions;

/**
 * Thrown when a slide image is asked for that is not in the cache.
 */
public class SlideNotDownloadedException extends Exception {

	public SlideNotDownloadedException(String message) {
		super(message);
	}
}
