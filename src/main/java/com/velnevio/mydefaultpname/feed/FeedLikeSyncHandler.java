/*
 * Sends a stored like to the server. It splits the sync record's post data on "@@@", places the
 * fields into the like-push URL's query string, and returns the download call's result as the sync
 * outcome.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;

public class FeedLikeSyncHandler implements Syncer {
	@Override
	public boolean sync(SyncData currentSync, String urlBase) {
		// The post data must have at least six "@@@"-separated fields, or the indexing throws.
		// Field 4 is sent as date and field 5 as likeChoice.
		String[] data = currentSync.getPostData().split("@@@");
		String eventId = data[0];
		String clientId = data[1];
		String accountId = data[2];
		String activityId = data[3];
		String likeChoice = data[5];
		String date = data[4];
		String encodedUrl = "%s/app/activityfeed/likePush2017-01.asp?EventID=%s&ClientID=%s&accountID=%s&activityID=%s&likeChoice=%s&date=%s&source=android";
		String url = String.format(encodedUrl, urlBase, eventId, clientId, accountId, activityId, likeChoice, date);

		return FileDownloader.download(url);
	}
}
