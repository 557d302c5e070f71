package com.velnevio.mydefaultpname.tiles.stickybanner;

import java.io.Serializable;

/**
 * A banner of the activity feed settings: an image URL shown between sunrise and sunset
 * ("M/d/yyyy hh:mm:ss a"), or always when it has no sunrise.
 */
public class ActivityFeedStickyBanner implements Serializable {

	private String url;
	private String sunrise;
	private String sunset;

	public String getUrl() {
		return url;
	}

	public String getSunrise() {
		return sunrise;
	}

	public String getSunset() {
		return sunset;
	}
}
