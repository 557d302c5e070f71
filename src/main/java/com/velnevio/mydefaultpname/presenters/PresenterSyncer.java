/*
 * Sends one stored presenter bookmark to the given server as a GET request: the post data is split
 * on "@@@", its first six fields fill the query string in order, and the download's boolean result
 * is returned as the sync result.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;

/**
 * Pushes a presenter bookmark to the planner. Post data holds six "@@@"-separated fields in the
 * order Presenter.toggleBookmark writes them: event ID, account ID, account key, presenter ID,
 * Unix seconds and bookmark flag.
 */
public class PresenterSyncer implements Syncer {

	@Override
	public boolean sync(SyncData s, String eventScribeServerUrl) {
		String[] hold = s.getPostData().split("@@@");
		String url = String.format("%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&presenterID=%s&date=%s&isScheduled=%s&source=android",
				eventScribeServerUrl, hold[0], hold[1], hold[2], hold[3], hold[4], hold[5]);
		return FileDownloader.download(url);
	}
}
