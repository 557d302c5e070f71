package com.velnevio.mydefaultpname.network;

/**
 * Something that is downloaded again only when its copy is out of date.
 */
public interface Downloadable {

	/**
	 * Downloads and stores it.
	 *
	 * @return true on success
	 */
	boolean download();

	/**
	 * @return whether the stored copy is missing or out of date
	 */
	boolean needsDownload();
}
