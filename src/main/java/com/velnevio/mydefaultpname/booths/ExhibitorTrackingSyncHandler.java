/*
 * Replays an exhibitor tracking update by calling the server URL with the five "@@@"-separated
 * parts of the post data. The parts are used in this order: event ID, client ID, company ID,
 * account key, account ID. The download result is the sync result.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;

public class ExhibitorTrackingSyncHandler implements Syncer {

	@Override
	public boolean sync(SyncData data, String serverUrl) {
		String[] parts = data.getPostData().split("@@@");
		
		return FileDownloader.download(String.format("%s/app/exhibitors/ExhibitorTrackingUpdate.asp?EventId=%s&ClientID=%s&CompanyID=%s&accountKey=%s&AccountID=%s&source=android", serverUrl, parts[0], parts[1], parts[2], parts[3], parts[4]));
	}

}
