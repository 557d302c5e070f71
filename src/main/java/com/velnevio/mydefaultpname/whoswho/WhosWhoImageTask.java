/*
 * Queues a download of the photo URL for every stored person of the task's event; people whose
 * photo field has no text are skipped.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

/**
 * After the people download, caches the photo of every person of the event.
 */
public class WhosWhoImageTask extends NetworkTask {

	public WhosWhoImageTask(NetworkRequest request, Conference conference) {
		super(request, conference);
	}

	@Override
	public void downloadPhotos() {
		// Reads the people already stored, so it must run after the people download has written
		// them.
		WhoRepository repository = new WhoRepository(EventScribeApplication.getInstance(), conference);
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		for (WhoData who : repository.query(params)) {
			if (AppUtils.hasText(who.getWhoPhoto())) {
				queueDownload(who.getWhoPhoto());
			}
		}
	}
}
