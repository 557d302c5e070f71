/*
 * Builds the slide speakers request URL from the conference's server, event and client ids plus
 * the encoded harvester id, and hands it to SlideParser, whose constructor does the fetch and the
 * storing. It is enabled only when the config has versioned slides.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.network.NetworkRequest;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fetches the slide speaker data (per speaker slide counts, versions, PDF names and audio) of one
 * presentation, or of all presentations for container id "0", and stores it on the local
 * presentations through SlideParser.
 */
public class SlideDownloader2 implements NetworkRequest {

	/**
	 * The four %s slots are filled in order: server URL, event ID, client ID, encoded harvester
	 * id.
	 */
	private static final String URL_FORMAT = "%s/app/schedules/SlideSpeakers2019-01.asp?EventID=%s&ClientID=%s&presHarvId=%s&source=android";

	private final Conference conference;
	private final String harvesterId;

	public SlideDownloader2(Conference conference, String harvesterId) {
		this.conference = conference;
		this.harvesterId = harvesterId;
	}

	private String getUrl() {
		String serverUrl = conference.getApp() != null ? conference.getApp().getServerUrl() : conference.getConfig().getServerUrl();
		return String.format(URL_FORMAT, serverUrl, conference.getEventId(), conference.getClientId(),
				ConferenceTask.encode(harvesterId));
	}

	/**
	 * Speaker slide data is only used with versioned slides.
	 */
	@Override
	public boolean isEnabled() {
		return conference.getConfig().hasVersionedSlides();
	}

	@Override
	public boolean execute() {
		try {
			// The parser object is not kept; constructing it is the whole request.
			new SlideParser(EventScribeApplication.getInstance(), conference, new URL(getUrl()));
			return true;
		} catch (MalformedURLException e) {
			// Only a URL that java.net.URL rejects, such as a server URL without a scheme, turns
			// into false here.
			return false;
		}
	}
}
