/*
 * Sends one queued poster bookmark change to the server by expanding the SyncData post data into a
 * query URL and fetching it. The download's boolean result is returned as the sync outcome.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;

public class PosterBookmarkSyncer implements Syncer {

	@Override
	public boolean sync(SyncData s, String eventScribeServerUrl) {
		// Post data must hold at least nine fields separated by "@@@", in the order the URL
		// placeholders use them; fewer fields throw ArrayIndexOutOfBoundsException.
		String[] hold = s.getPostData().split("@@@");
		String tempURL = String.format("%s/app/posters/PosterBookmark2015-01.asp"
						+ "?EventID=%s&ClientID=%s&AccountID=%s&posterid=%s&AccountKey=%s&posterBookmark=%s&AccountFirstName=%s&AccountLastName=%s&AccountEmail=%s&source=android",
				eventScribeServerUrl, hold[0], hold[1], hold[2], hold[3], hold[4], hold[5], hold[6], hold[7], hold[8]);
		
		return FileDownloader.download(tempURL);
	}


}
