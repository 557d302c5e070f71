/*
 * Carries the succeeded download type code, fixed at construction.
 */
package com.velnevio.mydefaultpname.events;

/**
 * Posted when the download of a content type succeeded.
 */
public class ContainerDownloadSuccessEvent {

	private final int type;

	/**
	 * @param type the download type (see AppUtils.createDownloader)
	 */
	public ContainerDownloadSuccessEvent(int type) {
		this.type = type;
	}
}
