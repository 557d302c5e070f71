/*
 * Immutable carrier of the failed download type code, so subscribers can filter by content type.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Posted when the download of a content type failed.
 */
public class ContainerDownloadFailedEvent {

	private final int type;

	/**
	 * @param type the download type (see AppUtils.createDownloader)
	 */
	public ContainerDownloadFailedEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
