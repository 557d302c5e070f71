package com.velnevio.mydefaultpname.network;

/**
 * A download or upload against the server.
 */
public interface NetworkRequest {

	/**
	 * Runs the request on the calling thread.
	 *
	 * @return true on success
	 */
	boolean execute();

	/**
	 * @return whether the request should run now
	 */
	boolean isEnabled();
}
