/*
 * Network task step that reads every stored map row of the event of the conference it was built
 * with and queues each row's URL for download.
 */
package com.velnevio.mydefaultpname.maps;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

/**
 * Step of the config download (type 8): once the config is stored, the event's map images are
 * put in the image disk cache, so the map screen shows them offline.
 */
public class MapsDownloadTask extends NetworkTask {

	public MapsDownloadTask(NetworkRequest request, Conference conference) {
		super(request, conference);
	}

	@Override
	public void downloadPhotos() {
		QueryParams params = new QueryParams();
		// Only maps whose appEventID equals the conference's event id are queued; maps of other
		// events stay out.
		params.put("appEventID", conference.getEventId());
		for (MapData map : new MapDao(EventScribeApplication.getInstance()).query(params)) {
			queueDownload(map.getUrl());
		}
	}
}
