/*
 * Fetches the grid of each grab bag tile found on the event's "Brickwall" grids and in the
 * account's role tiles; a grab bag tile is one with type "grabBag" or action 58. isEnabled gates
 * the run: the home screen version must be above 1, and some tile must have a JSON URL that
 * pickGrabBagJson would choose. syncWidget picks the URL, loadGrabBagGrid downloads the grid with
 * Retrofit and stores it as a GrabBag grid tagged with the tile id, and then a GrabBagRefreshEvent
 * lets an open GrabBagActivity reload. Grab bags nested inside a downloaded grid are synced the
 * same way, recursively.
 */
package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.grabbag.events.GrabBagRefreshEvent;
import com.velnevio.mydefaultpname.home.HomeScreenDownloaderRester;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridDao;
import com.velnevio.mydefaultpname.home.HomeScreenIconDao;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.home.HomeScreenWidgetDao;
import com.velnevio.mydefaultpname.network.BaseNetworkLoader;
import com.velnevio.mydefaultpname.injection.ApiModule;
import com.velnevio.mydefaultpname.tiles.HomeScreenGridUpdater;
import com.velnevio.mydefaultpname.tiles.SubwidgetDao;
import com.velnevio.mydefaultpname.tiles.TileRowDao;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Downloads the grab bag grids referenced by the home screen widgets.
 */
public class GrabBagSync extends BaseNetworkLoader {

	public GrabBagSync(Conference conference) {
		super(conference);
	}

	@Override
	public boolean execute() {
		String eventId = conference.getEventId();
		conference.getClientId();

		HomeScreenIconDao hsiDao = new HomeScreenIconDao(EventScribeApplication.getInstance());
		HomeScreenGridDao hsgDao = new HomeScreenGridDao(EventScribeApplication.getInstance());
		HomeScreenWidgetDao hswDao = new HomeScreenWidgetDao(EventScribeApplication.getInstance());
		TileRowDao trDao = new TileRowDao(EventScribeApplication.getInstance());
		SubwidgetDao swDao = new SubwidgetDao(EventScribeApplication.getInstance());

		boolean success = true;
		
		QueryParams qp = new QueryParams();
		qp.put("appEventID", eventId);
		qp.put("gridType", "Brickwall");

		List<HomeScreenGrid> homeScreen = hsgDao.query(qp);
		
		// With no Brickwall grids there is nothing to sync, and that counts as success.
		if ( homeScreen == null || homeScreen.size() <= 0) {
			return success;
		}
		
		for ( int i = 0; i < homeScreen.size(); i ++ ) {
			HomeScreenGrid grid = homeScreen.get(i);
			for (HomeScreenWidget tile : grid.getWidgetsCollection()) {
				if ( syncWidget(tile) == false ) {
					success = false;
				}
			}
			
			// Role tiles are visited inside the grid loop, once for each Brickwall grid.
			for ( HomeScreenWidget tile : conference.getAccount().getRoleTiles()) {
				if ( syncWidget(tile) == false ) {
					success = false;
				}
			}
		}
		// False if any visited tile's sync threw.
		return success;
	}

	@Override
	public boolean isEnabled() {
		int homeScreenVersion = conference.getConfig().getHomeScreenVersion();
		if (homeScreenVersion <= 1) {
			return false;
		}
		String eventId = conference.getEventId();
		conference.getClientId();

		HomeScreenGridDao hsgDao = new HomeScreenGridDao(EventScribeApplication.getInstance());
		
		QueryParams qp = new QueryParams();
		qp.put("appEventID", eventId);
		qp.put("gridType", "Brickwall");

		List<HomeScreenGrid> homeScreen = hsgDao.query(qp);
		
		if ( homeScreen == null || homeScreen.size() <= 0) {
			return false;
		}
		
		for ( int i = 0; i < homeScreen.size(); i ++ ) {
			HomeScreenGrid grid = homeScreen.get(i);
			for (HomeScreenWidget tile : grid.getWidgetsCollection()) {

				// These checks mirror pickGrabBagJson, where the dev URLs count only for their
				// matching account key; so true means at least one tile will get a non-null URL.
				if ( tile.getType().equals("grabBag") || tile.getAction() == 58) {
					
					if ( AppUtils.hasText(tile.getGrabBagJsonProd()) ) {
						return true;
					} 
					
					if ( AppUtils.hasText(tile.getGrabBagJsonAlt()) ) {
						return true;
					} 
						
					if ( AppUtils.hasText(tile.getGrabBagJsonDev1())) {
						if ( "PPPP1111".equals(conference.getAccount().getAccountKey()) ) {
							return true;
						}
					}
						
					if ( AppUtils.hasText(tile.getGrabBagJsonDev2())) {
						if ( "VVVV1111".equals(conference.getAccount().getAccountKey()) ) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Tiles that are not grab bags return true untouched. For grab bags the refresh event is
	 * posted even when no URL was picked, and false comes only from an exception.
	 */
	private boolean syncWidget(HomeScreenWidget tile)  {
		boolean success = true;
		if ( tile.getType().equals("grabBag") || tile.getAction() == 58) {
			try {

				String jsonUrl = pickGrabBagJson(tile);
				
				if ( jsonUrl != null) {
					loadGrabBagGrid(tile, jsonUrl);
				}
				EventBus.getDefault().post(new GrabBagRefreshEvent("" + tile.getId()));
			} catch (Exception e) {
				success = false;
			}
		}
		return success;
	}
	
	/**
	 * Precedence is Dev1 (when the account key matches), then Dev2 (when the account key matches),
	 * then Alt, then Prod, else null. For example, a tile with Alt and Prod and a non-matching key
	 * gets Alt.
	 */
	private String pickGrabBagJson(HomeScreenWidget tile) {
		if ( AppUtils.hasText(tile.getGrabBagJsonDev1())) {
			if ( "PPPP1111".equals(conference.getAccount().getAccountKey()) ) {
				return tile.getGrabBagJsonDev1();
			}
		}
			
		if ( AppUtils.hasText(tile.getGrabBagJsonDev2())) {
			if ( "VVVV1111".equals(conference.getAccount().getAccountKey()) ) {
				return tile.getGrabBagJsonDev2();
			}
		}
		
		if ( AppUtils.hasText(tile.getGrabBagJsonAlt()) ) {
			return tile.getGrabBagJsonAlt();
		} 
		
		if ( AppUtils.hasText(tile.getGrabBagJsonProd()) ) {
			return tile.getGrabBagJsonProd();
		} 
		
		return null;
	}

	
	private void loadGrabBagGrid(HomeScreenWidget tile, String jsonFile) {
		String eventId = conference.getEventId();
		String clientId = conference.getClientId();
		// The split is at the last '/': "a/b/grid.json" gives the base "a/b/" and the name
		// "grid.json". With no '/', idx is -1, giving an empty base and the whole string as the
		// name.
		int idx = jsonFile.lastIndexOf('/');
		String url = jsonFile.substring(0, idx + 1);
		String name = jsonFile.substring(idx + 1);
		
		HomeScreenDownloaderRester rester = ApiModule.provideRetrofit(url).create(HomeScreenDownloaderRester.class);
		Call<HomeScreenGrid> c = rester.getHomeScreenGrid(name);
		HomeScreenGrid homeScreen = null;
		if ( c != null ) {
			try {
				// An IOException here is caught and ignored, so syncWidget still posts its refresh
				// event and reports success.
				homeScreen = c.execute().body();
				if (homeScreen != null ) {
					// The grid type and widget id set here are exactly the keys GrabBagActivity
					// and GrabBagImageCacher query by.
					homeScreen.setGridType("GrabBag");
					homeScreen.setGrabBagWidgetId(tile.getId() + "");
					
					// The grid is stored before its nested widgets are synced, so the parent is
					// saved before any nested refresh event.
					new HomeScreenGridUpdater(homeScreen, eventId, clientId).update();

					if ( homeScreen.getWidgets() != null ) {
						Iterator<HomeScreenWidget> widgets = homeScreen.getWidgets().iterator();
						while (widgets.hasNext() ) {
							HomeScreenWidget w = widgets.next();
							// Null entries are skipped. Every other widget goes through
							// syncWidget, which only acts on grab bags, and its result is
							// discarded here.
							if ( w == null ) {
								continue;
							}
							syncWidget(w);
						}
					}
				}
			} catch (IOException e) {
			} 
		}
	}
}
