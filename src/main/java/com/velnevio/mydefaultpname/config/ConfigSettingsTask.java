/*
 * Queues image downloads for a conference's downloaded config, using the inherited queueDownload.
 * Tutorial sponsor-screen images, in portrait and landscape, are joined to the tutorial's image
 * base URL, and the task logo URI is queued unchanged. Nothing is queued when the conference has
 * no config.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tutorial.TutorialSettings;

/**
 * After the config is downloaded, caches the images named by the settings of its event JSON: the
 * tutorial pages (both orientations) and the task logo.
 */
public class ConfigSettingsTask extends NetworkTask {

	public ConfigSettingsTask(NetworkRequest request, Conference conference) {
		super(request, conference);
	}

	@Override
	public void downloadPhotos() {
		if (conference.getConfig() == null) {
			return;
		}
		EventJson eventJson = conference.getConfig().getEventJson();
		TutorialSettings tutorial = eventJson.getTutorialSettings();
		if (tutorial != null && AppUtils.hasText(tutorial.getImageBaseUrl())) {
			// A trailing slash is added only when missing, so base "img" and name "a.png" give
			// "img/a.png", and "img/" never becomes "img//".
			String base = tutorial.getImageBaseUrl().endsWith("/") ? tutorial.getImageBaseUrl()
					: tutorial.getImageBaseUrl() + "/";
			for (SponsorScreenWidget widget : tutorial.getSponsorScreenWidgets()) {
				// Widgets with no image map are skipped rather than failing the loop.
				if (widget.getImages() == null) {
					continue;
				}
				for (SponsorScreenImageSet imageSet : widget.getImages().values()) {
					if (AppUtils.hasText(imageSet.getPortImage())) {
						queueDownload(base + imageSet.getPortImage());
					}
					if (AppUtils.hasText(imageSet.getLandImage())) {
						queueDownload(base + imageSet.getLandImage());
					}
				}
			}
		}
		// Runs even when the tutorial settings are absent, and the logo URI is not joined to the
		// tutorial base.
		if (eventJson.getTaskLogoUri() != null) {
			queueDownload(eventJson.getTaskLogoUri());
		}
	}
}
