/*
 * Extends NetworkTask to add one more download, the configured floor map image, to whatever the
 * parent request fetches.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

/**
 * Queues the exhibitor floor map image (config ExMapImage) after the wrapped booth downloads, so
 * the expo map opens from the image cache.
 */
public class BoothMapTask extends NetworkTask {

	public BoothMapTask(NetworkRequest parentRequest, Conference event) {
		super(parentRequest, event);
	}

	@Override
	public void downloadPhotos() {
		// A null or empty ExMapImage value queues nothing.
		String mapImage = conference.getConfig().getExMapImage();
		if (AppUtils.hasText(mapImage)) {
			queueDownload(mapImage);
		}
	}
}
