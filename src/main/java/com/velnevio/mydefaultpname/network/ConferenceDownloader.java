/*
 * Runs one download, chosen by content type, for a conference and reduces the outcome to a single
 * boolean.
 */
package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Runs the downloader of a content type for a conference.
 */
public class ConferenceDownloader {

	private final Conference conference;

	public ConferenceDownloader(Conference conference) {
		this.conference = conference;
	}

	/**
	 * Builds the downloader of the type (see AppUtils.createDownloader) and runs it when it should
	 * run now.
	 *
	 * @return true when it ran and succeeded, or had nothing to do
	 */
	public boolean download(int type) {
		// A null conference, or a type with no downloader, gives false without any network work.
		if (conference == null) {
			return false;
		}
		NetworkRequest request = AppUtils.createDownloader(type, conference);
		if (request == null) {
			return false;
		}
		// A disabled request counts as success, so a feature the event lacks is not reported as a
		// failed download.
		if (!request.isEnabled()) {
			return true;
		}
		return request.execute();
	}
}
