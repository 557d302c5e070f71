/*
 * Keeps one stored home screen grid per event, grid type and grab bag widget. update first deletes
 * every stored grid matching those keys, walking the stored foreign collections and deleting
 * children before their parents. It then creates the new grid and its children from the downloaded
 * lists, setting each child's parent link and ids before the child is created. All DAOs come from
 * one shared database helper fetched in the constructor. The grid passed in is changed in place,
 * with its ids and parent links filled.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * Replaces the stored copy of a downloaded home screen grid: the grid stored before for the same
 * event, grid type and grab bag widget is deleted with everything under it, then the new grid is
 * stored with its widgets, icons, ads, tile rows, sponsor screens and sticky banners.
 */
public class HomeScreenGridUpdater {

	private final HomeScreenGrid grid;
	private final String eventId;
	private final String clientId;

	private final Dao<HomeScreenGrid, Object> gridDao;
	private final Dao<HomeScreenWidget, Object> widgetDao;
	private final Dao<HomeScreenIcon, Object> iconDao;
	private final Dao<AdView, Object> adViewDao;
	private final Dao<TileRow, Object> tileRowDao;
	private final Dao<Subwidget, Object> subwidgetDao;
	private final Dao<SponsorScreen, Object> screenDao;
	private final Dao<SponsorScreenWidget, Object> screenWidgetDao;
	private final Dao<SponsorScreenImageSet, Object> imageSetDao;
	private final Dao<com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress, Object> progressDao;
	private final Dao<StickyBanners, Object> stickyBannersDao;
	private final Dao<StickyBanner, Object> stickyBannerDao;

	public HomeScreenGridUpdater(HomeScreenGrid grid, String eventId, String clientId) {
		this.grid = grid;
		this.eventId = eventId;
		this.clientId = clientId;

		// Each DAO is taken from the application-wide helper once, here, and reused by every
		// delete and create below.
		DatabaseHelper helper = DatabaseHelper.getInstance(EventScribeApplication.getInstance());
		gridDao = helper.getDao(HomeScreenGrid.class);
		widgetDao = helper.getDao(HomeScreenWidget.class);
		iconDao = helper.getDao(HomeScreenIcon.class);
		adViewDao = helper.getDao(AdView.class);
		tileRowDao = helper.getDao(TileRow.class);
		subwidgetDao = helper.getDao(Subwidget.class);
		screenDao = helper.getDao(SponsorScreen.class);
		screenWidgetDao = helper.getDao(SponsorScreenWidget.class);
		imageSetDao = helper.getDao(SponsorScreenImageSet.class);
		progressDao = helper.getDao(com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress.class);
		stickyBannersDao = helper.getDao(StickyBanners.class);
		stickyBannerDao = helper.getDao(StickyBanner.class);
	}

	/**
	 * Stores the grid. Database errors are logged; the old grid is then already gone or the new
	 * one partly stored, and the next download replaces it again.
	 */
	public void update() {
		try {
			// The order matters: the new grid has the same keys, so storing first and then
			// deleting would remove the grid just stored.
			deleteOldGrids();
			saveGrid();
		} catch (SQLException e) {
			// Any SQLException stops the remaining steps and is only logged; update never throws
			// it to the caller.
			Crashlytics.logException(e);
		}
	}

	private void deleteOldGrids() throws SQLException {
		QueryBuilder<HomeScreenGrid, Object> qb = gridDao.queryBuilder();
		Where<HomeScreenGrid, Object> where = qb.where();
		where.eq("appEventID", eventId);
		// A null grid type or grab bag widget id drops that condition and widens the match; a grid
		// with neither deletes every stored grid of the event.
		if (grid.getGridType() != null) {
			where.and().eq("gridType", grid.getGridType());
		}
		if (grid.getGrabBagWidgetId() != null) {
			where.and().eq("grabBagWidgetId", grid.getGrabBagWidgetId());
		}

		// For each old grid, its widgets go first, then its sticky banners, then the grid row
		// itself.
		for (HomeScreenGrid old : qb.query()) {
			if (old.getWidgetsCollection() != null) {
				for (HomeScreenWidget widget : old.getWidgetsCollection()) {
					deleteWidget(widget);
				}
			}
			if (old.getStickyBanners() != null) {
				StickyBanners banners = old.getStickyBanners();
				if (banners.getBannerCollection() != null) {
					for (StickyBanner banner : banners.getBannerCollection()) {
						stickyBannerDao.delete(banner);
					}
				}
				// The banners in the set are deleted before the set they point at.
				stickyBannersDao.delete(banners);
			}
			gridDao.delete(old);
		}
	}

	/**
	 * Icons, ads, tile rows with their subwidgets and the sponsor screen with its widgets are all
	 * deleted before the widget row itself.
	 */
	private void deleteWidget(HomeScreenWidget widget) throws SQLException {
		if (widget.getIconCollection() != null) {
			for (HomeScreenIcon icon : widget.getIconCollection()) {
				iconDao.delete(icon);
			}
		}
		if (widget.getAdViewCollection() != null) {
			for (AdView adView : widget.getAdViewCollection()) {
				adViewDao.delete(adView);
			}
		}
		if (widget.getTileRowCollection() != null) {
			for (TileRow row : widget.getTileRowCollection()) {
				if (row.getSubwidgetCollection() != null) {
					for (Subwidget subwidget : row.getSubwidgetCollection()) {
						subwidgetDao.delete(subwidget);
					}
				}
				tileRowDao.delete(row);
			}
		}
		SponsorScreen screen = widget.getScreen();
		if (screen != null) {
			if (screen.getWidgetsCollection() != null) {
				for (SponsorScreenWidget sponsorWidget : screen.getWidgetsCollection()) {
					if (sponsorWidget.getImageSet() != null) {
						for (SponsorScreenImageSet imageSet : sponsorWidget.getImageSet()) {
							imageSetDao.delete(imageSet);
						}
					}
					if (sponsorWidget.getProgress() != null) {
						// The progress row goes before the sponsor widget, mirroring saveWidget,
						// where it is created first.
						progressDao.delete(sponsorWidget.getProgress());
					}
					screenWidgetDao.delete(sponsorWidget);
				}
			}
			screenDao.delete(screen);
		}
		widgetDao.delete(widget);
	}

	private void saveGrid() throws SQLException {
		// Ids are set before create so that the stored row matches the appEventID lookup in
		// deleteOldGrids on the next update.
		grid.setAppEventID(eventId);
		grid.setAppClientID(clientId);

		StickyBanners stickyBanners = grid.getStickyBanners();
		if (stickyBanners != null) {
			// The sticky banner set is created before the grid, which can then refer to its
			// generated id. Each banner is linked to the set only after the set exists.
			stickyBannersDao.create(stickyBanners);
			if (stickyBanners.getBanners() != null) {
				for (StickyBanner banner : stickyBanners.getBanners()) {
					if (banner != null) {
						banner.setStickyBanners(stickyBanners);
						stickyBannerDao.create(banner);
					}
				}
			}
		}

		// The grid must exist before its widgets, which point at it.
		gridDao.create(grid);

		if (grid.getWidgets() != null) {
			for (HomeScreenWidget widget : grid.getWidgets()) {
				// Null entries in downloaded lists are skipped here and at every level below.
				if (widget != null) {
					saveWidget(widget);
				}
			}
		}
	}

	private void saveWidget(HomeScreenWidget widget) throws SQLException {
		widget.setHomeScreenGrid(grid);
		widget.setAppEventID(eventId);
		widget.setAppClientID(clientId);

		// The screen refers back to the widget, so the widget is stored first and updated with the
		// screen afterwards.
		SponsorScreen screen = widget.getScreen();
		widget.setScreen(null);
		widgetDao.create(widget);

		if (screen != null) {
			screen.setAppEventID(eventId);
			screen.setHomeScreenWidget(widget);
			screenDao.create(screen);
			List<SponsorScreenWidget> sponsorWidgets = screen.getWidgets();
			if (sponsorWidgets != null) {
				for (SponsorScreenWidget sponsorWidget : sponsorWidgets) {
					if (sponsorWidget == null) {
						continue;
					}
					if (sponsorWidget.getProgress() != null) {
						// Progress is created before its sponsor widget so that the widget row can
						// refer to the progress's generated id.
						progressDao.create(sponsorWidget.getProgress());
					}
					sponsorWidget.setSponsorScreen(screen);
					// Created before its image sets, which point back to it.
					screenWidgetDao.create(sponsorWidget);
					if (sponsorWidget.getImageSets() != null) {
						for (SponsorScreenImageSet imageSet : sponsorWidget.getImageSets()) {
							if (imageSet != null) {
								imageSet.setSponsorScreenWidget(sponsorWidget);
								imageSetDao.create(imageSet);
							}
						}
					}
				}
			}
			widget.setScreen(screen);
			widgetDao.update(widget);
		}

		if (widget.getIcons() != null) {
			for (HomeScreenIcon icon : widget.getIcons()) {
				if (icon != null) {
					icon.setHomeScreenWidget(widget);
					iconDao.create(icon);
				}
			}
		}
		if (widget.getAdViews() != null) {
			for (AdView adView : widget.getAdViews()) {
				if (adView != null) {
					// Ads carry their own event and client ids besides the link to their widget.
					adView.setAppEventID(eventId);
					adView.setAppClientID(clientId);
					adView.setHomeScreenWidget(widget);
					adViewDao.create(adView);
				}
			}
		}
		if (widget.getTileRows() != null) {
			for (TileRow row : widget.getTileRows()) {
				if (row == null) {
					continue;
				}
				row.setHomeScreenWidget(widget);
				// Each row is created before its subwidgets so they can point back to it.
				tileRowDao.create(row);
				if (row.getSubwidgets() != null) {
					for (Subwidget subwidget : row.getSubwidgets()) {
						if (subwidget != null) {
							subwidget.setTileRow(row);
							subwidgetDao.create(subwidget);
						}
					}
				}
			}
		}
	}
}
