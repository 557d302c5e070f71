/*
 * Holds the conference for requests that implement execute and isEnabled themselves, unlike
 * NetworkTask, which wraps another request.
 */
package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * A request for one conference whose subclass does the transfer itself in execute().
 */
public abstract class BaseNetworkLoader implements NetworkRequest {

	protected final Conference conference;

	public BaseNetworkLoader(Conference conference) {
		this.conference = conference;
	}
}
