package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A banner kept at the bottom of the home screen. With sunrise/sunset enabled it is shown only
 * between its sunrise and sunset ("M/d/yyyy hh:mm:ss a").
 */
@Getter
@Setter
@DatabaseTable
public class StickyBanner implements Serializable {

	// local database key
	@DatabaseField(columnName = "internalId", generatedId = true)
	private long internalId;

	// id assigned by the server, used for reporting
	@DatabaseField(columnName = "id")
	private int id;

	@DatabaseField(columnName = "portImage")
	private String portImage;

	@DatabaseField(columnName = "landImage")
	private String landImage;

	@DatabaseField(columnName = "webLink")
	private String webLink;

	@DatabaseField(columnName = "externalLink")
	private boolean externalLink;

	@DatabaseField(columnName = "accessibilityLabel")
	private String accessibilityLabel;

	@DatabaseField(columnName = "sunrise")
	private String sunrise;

	@DatabaseField(columnName = "sunset")
	private String sunset;

	@DatabaseField(columnName = "stickyBanners", foreign = true)
	private StickyBanners stickyBanners;
}
