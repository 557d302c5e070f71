package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The sticky banners of a home screen grid with their shared settings.
 */
@Getter
@Setter
@DatabaseTable
public class StickyBanners implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "settings", dataType = DataType.SERIALIZABLE)
	private StickyBannerSettings settings;

	/**
	 * The banners as downloaded, before they are stored.
	 */
	private List<StickyBanner> banners;

	@ForeignCollectionField(eager = true)
	private ForeignCollection<StickyBanner> bannerCollection;
}
