/*
 * ORMLite row for one image set of a sponsor screen widget. It has its own generated key apart
 * from the id carried in the downloaded data, and a foreign link to its widget that the updater
 * sets before storing it.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A portrait/landscape image pair of a sponsor page with its link. chanceMult weighs how often
 * the set is picked against the other sets of the page.
 */
@Getter
@Setter
@DatabaseTable
public class SponsorScreenImageSet implements Serializable {

	// local database key
	@DatabaseField(columnName = "internalId", generatedId = true)
	private long internalId;

	/**
	 * A plain column, not the key; internalId is the primary key, so the same id may appear on
	 * several rows.
	 */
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

	/**
	 * Starts at 1 unless set otherwise, so unweighted sets count equally. For example, multipliers
	 * 1 and 3 give the second set three chances in four.
	 */
	@DatabaseField(columnName = "chanceMultiplier")
	private float chanceMult = 1f;

	@DatabaseField(columnName = "fitMode")
	private int fitMode;

	@DatabaseField(columnName = "accessibilityLabel")
	private String accessibilityLabel;

	@DatabaseField(columnName = "sponsorScreenWidget", foreign = true)
	private SponsorScreenWidget sponsorScreenWidget;
}
