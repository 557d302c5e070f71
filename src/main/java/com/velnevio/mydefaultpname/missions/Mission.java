/*
 * Read-only holder of one mission's fields. Nothing here assigns them, and callers treat any field
 * as possibly null.
 */
package com.velnevio.mydefaultpname.missions;

import java.io.Serializable;

/**
 * One mission of the event's mission list (MissionConfig, part of the downloaded config): an id,
 * an icon file under the config's image base url, a short title, a title and the details text
 * (HTML) shown by MissionDetailsActivity.
 */
public class Mission implements Serializable {
	private String id;
	private String icon;
	private String shortTitle;
	private String title;
	private String details;

	public String getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}
}
