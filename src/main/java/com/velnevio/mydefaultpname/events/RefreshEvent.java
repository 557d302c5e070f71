/*
 * Immutable carrier of the type code; screens compare it with their own.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Asks the screens showing a content type to reload it.
 */
public class RefreshEvent {

	private final int type;

	/**
	 * @param type the download type (see AppUtils.createDownloader)
	 */
	public RefreshEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
