/*
 * Immutable carrier of a download type code, so subscribers can react only to the content they
 * show.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Posted when the content of a download type was downloaded and stored.
 */
public class ContainerDownloadEvent {

	private final int type;

	/**
	 * @param type the download type (see AppUtils.createDownloader)
	 */
	public ContainerDownloadEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
