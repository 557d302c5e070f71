package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of a sponsor slideshow: a background, the weighted image sets to pick from, how long
 * the page stays up and how its progress bar looks.
 */
@Getter
@Setter
@DatabaseTable
public class SponsorScreenWidget implements Serializable {

	// local database key
	@DatabaseField(columnName = "internalId", generatedId = true)
	private long internalId;

	// id assigned by the server, used for reporting
	@DatabaseField(columnName = "id")
	private int id;

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	/**
	 * Seconds the page is shown before the slideshow moves on.
	 */
	@DatabaseField(columnName = "timeInterval")
	private float timeInterval;

	@DatabaseField(columnName = "flickEnabled")
	private boolean flickEnabled;

	@DatabaseField(columnName = "progress", foreign = true, foreignAutoRefresh = true)
	private SponsorScreenProgress progress;

	@DatabaseField(columnName = "sponsorScreen", foreign = true)
	private SponsorScreen sponsorScreen;

	/**
	 * The stored image sets of this page.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<SponsorScreenImageSet> imageSet;

	/**
	 * The image sets as downloaded with the home screen grid, before they are stored.
	 */
	private List<SponsorScreenImageSet> imageSets;

	/**
	 * The image sets of a tutorial page, keyed by name, as given in the tutorial settings.
	 */
	private Map<String, SponsorScreenImageSet> images;
}
