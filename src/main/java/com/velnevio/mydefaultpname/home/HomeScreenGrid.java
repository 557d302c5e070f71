/*
 * ORMLite entity with Lombok-generated accessors that is also the Retrofit body of the grid
 * download. Each stored grid is one row, with its widgets in a child table and its sticky banners
 * in a referenced row.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A home screen grid of tiles as downloaded from the grid JSON and stored per event. gridType
 * tells the main home screen ("Brickwall") from grab bag grids ("GrabBag", with the id of the
 * widget that opens them).
 */
@Getter
@Setter
@DatabaseTable
public class HomeScreenGrid implements Serializable {

	/**
	 * Assigned by the database on insert, so a downloaded grid holds 0 until it is stored.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	/**
	 * Ties the grid to its event and client, so each event's grids can be queried separately.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "gridType")
	private String gridType;

	@DatabaseField(columnName = "grabBagWidgetId")
	private String grabBagWidgetId;

	/**
	 * Tile image names are appended to this URL.
	 */
	@DatabaseField(columnName = "imageBaseUrl")
	private String imageBaseUrl;

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	@DatabaseField(columnName = "canvasBackground")
	private boolean canvasBackground;

	/**
	 * Space between tiles, in dp.
	 */
	@DatabaseField(columnName = "cellSpacing")
	private int cellSpacing;

	/**
	 * Phones in portrait lay the grid out in 6 instead of 12 columns.
	 */
	@DatabaseField(columnName = "phonePortModeOn")
	private boolean phonePortModeOn;

	@DatabaseField(columnName = "hideSecondaryMenu")
	private boolean hideSecondaryMenu;

	/**
	 * Stored as the id of a StickyBanners row; foreignAutoRefresh loads that row whenever the grid
	 * is read.
	 */
	@DatabaseField(columnName = "stickyBanners", foreign = true, foreignAutoRefresh = true)
	private StickyBanners stickyBanners;

	/**
	 * The widgets as downloaded, before they are stored.
	 */
	private List<HomeScreenWidget> widgets;

	/**
	 * The stored widgets of this grid.
	 */
	@ForeignCollectionField(eager = true, orderColumnName = "id")
	private ForeignCollection<HomeScreenWidget> widgetsCollection;

	/**
	 * Explicit names for the two flags; Lombok still adds isCanvasBackground and
	 * isHideSecondaryMenu alongside them.
	 */
	public boolean hasCanvasBackground() {
		return canvasBackground;
	}

	public boolean hideSecondaryMenu() {
		return hideSecondaryMenu;
	}
}
