/*
 * Queues the sponsor banner images named in the stored config. downloadPhotos takes the
 * conference's ConfigInfo and hands each of its three sponsor entries to queueSponsor, which adds
 * at most one URL through the inherited queueDownload.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

/**
 * After the config is downloaded, caches the images it names: the three rotating sponsor banners
 * of the home screen.
 */
public class ConfigImagesTask extends NetworkTask {

	/** Where the home screen loads the sponsor banners from (see HomeActivity). */
	private static final String SPONSOR_IMAGE_URL = "http://www.sponsorimages.example/upload/app/sponsors/";

	public ConfigImagesTask(NetworkRequest request, Conference conference) {
		super(request, conference);
	}

	@Override
	public void downloadPhotos() {
		ConfigInfo config = conference.getConfig();
		// Before any config has been stored there is nothing to read, so the task queues no
		// downloads.
		if (config == null) {
			return;
		}
		queueSponsor(config.getSponsor1());
		queueSponsor(config.getSponsor2());
		queueSponsor(config.getSponsor3());
	}

	/**
	 * A sponsor value is "a,b,image,..."; its third field is the image file name.
	 */
	private void queueSponsor(String sponsor) {
		if (AppUtils.hasText(sponsor)) {
			String[] parts = sponsor.split(",");
			// For example, "1,x,banner.png" queues the base URL followed by "banner.png". "1,x" is
			// skipped, and so is "1,x,", because split drops the trailing empty field and leaves
			// only two parts.
			if (parts.length >= 3 && AppUtils.hasText(parts[2])) {
				queueDownload(SPONSOR_IMAGE_URL + parts[2]);
			}
		}
	}
}
