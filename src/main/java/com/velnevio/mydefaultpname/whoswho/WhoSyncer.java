/*
 * Only passes "whoswhoID" to BookmarkPushSyncer as the name of the person parameter; the class
 * adds no behavior of its own.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.sync.BookmarkPushSyncer;

/**
 * Pushes a who's-who bookmark ("WhoData" rows). Post data, joined by "@@@": event ID, account ID,
 * account key, person ID, seconds since the epoch, bookmark flag (see WhoBookmarkManager).
 *
 * Uses the favorites push page of the other bookmark types; the name of the person parameter is
 * not in the first commit and must be checked against the server.
 */
public class WhoSyncer extends BookmarkPushSyncer {

	public WhoSyncer() {
		super("whoswhoID");
	}
}
