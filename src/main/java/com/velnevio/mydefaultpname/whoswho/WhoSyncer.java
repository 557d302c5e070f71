package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;

/**
 * Pushes a who's-who bookmark ("WhoData" rows). Post data, joined by "@@@": event ID, account ID,
 * account key, person ID, seconds since the epoch, bookmark flag (see WhoBookmarkManager).
 *
 * Uses the favorites push page of the other bookmark types; the name of the person parameter is
 * not in the first commit and must be checked against the server.
 */
public class WhoSyncer implements Syncer {

	@Override
	public boolean sync(SyncData data, String urlBase) {
		String[] post = data.getPostData().split("@@@");
		if (post.length < 6) {
			return false;
		}
		String url = String.format("%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&whoswhoID=%s&date=%s&isScheduled=%s&source=android",
				urlBase, post[0], post[1], post[2], post[3], post[4], post[5]);
		return FileDownloader.download(url);
	}
}
