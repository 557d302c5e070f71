/*
 * Hooks into the NetworkTask photo step. downloadPhotos reads the stored sponsors of this
 * conference's event and hands each logo value that passes hasText to queueDownload, so the image
 * cache holds it.
 */
package com.velnevio.mydefaultpname.sponsors;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

/**
 * Runs after the wrapped presentations download and queues the logo of every sponsor of the
 * event, so the presentation screen shows them from the image cache.
 */
public class SponsorSyncTask extends NetworkTask {

	public SponsorSyncTask(NetworkRequest parentRequest, Conference conference) {
		super(parentRequest, conference);
	}

	@Override
	public void downloadPhotos() {
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		for (SponsorData sponsor : new SponsorManager(EventScribeApplication.getInstance()).query(params)) {
			// Sponsors whose logo fails hasText are skipped rather than queued, so only rows with
			// a logo value reach the download queue.
			if (AppUtils.hasText(sponsor.getSpLogo())) {
				queueDownload(sponsor.getSpLogo());
			}
		}
	}
}
