/*
 * Overrides the photo step of NetworkTask so that the images it caches are the document assets of
 * this task's conference.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetStore;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.utils.FileUtils;

/**
 * Runs the documents download, then caches the event's image assets so they show offline. MP3
 * and PDF assets are left to the details screen, which saves them to Downloads on request.
 */
public class DocumentFileDownloader extends NetworkTask {

	public DocumentFileDownloader(Conference conference, NetworkRequest request) {
		super(request, conference);
	}

	@Override
	public void downloadPhotos() {
		DocumentAssetStore store = new DocumentAssetStore(EventScribeApplication.getInstance());
		// Filters by both the event and client ids of the conference, so assets of other events
		// are not queued.
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		params.put("appClientID", conference.getClientId());
		for (DocumentAssetData asset : store.query(params)) {
			// MP3 and PDF are ruled out by flag before the URL test, so an asset marked as PDF is
			// skipped even if its URL looks like an image.
			if (!asset.isMp3() && !asset.isPdf() && FileUtils.isImage(asset.getUrl())) {
				queueDownload(asset.getUrl());
			}
		}
	}
}
