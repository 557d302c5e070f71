/*
 * Sends one favorite change to the server by building a request URL from the sync record and the
 * base address passed in as context, then returns the downloader's result.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.sync.SyncData;

/**
 * Handles pushing favorite status to the web server
 */
public class FavoritePushHandler implements Syncer {

	@Override
	public boolean sync(SyncData data, String context) {
		// Expects at least six "@@@"-separated fields in a fixed order; for example
		// "12@@@7@@@k@@@3@@@d@@@1" gives eventID=12, accountID=7, accountKey=k, appUserID=3,
		// date=d and isScheduled=1, while fewer fields throw ArrayIndexOutOfBoundsException.
		String[] post = data.getPostData().split("@@@");

		String urlString = String.format("%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&appUserID=%s&date=%s&isScheduled=%s&source=android", context, post[0], post[1], post[2], post[3], post[4], post[5]);

		return FileDownloader.download(urlString);
	}

}
