/*
 * Pushes one queued poster-presenter bookmark change. The post data is split on "@@@", its first
 * six values are placed in order into the URL query, and the result of FileDownloader.download is
 * returned as the sync result.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;

public class PosterSpeakerPushTask implements Syncer {
	private final static String urlPattern = "%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&posterpresenterID=%s&date=%s&isScheduled=%s&source=android";

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		String postData = syncData.getPostData();
		// Without a limit, trailing empty strings are dropped, so a record whose last field is
		// empty yields fewer than six parts, and parts[5] then throws.
		String[] parts = postData.split("@@@");
		
		boolean result = FileDownloader.download(String.format(urlPattern, baseUrl, parts[0], parts[1], parts[2], parts[3], parts[4], parts[5]));
		return result;
	}

}
