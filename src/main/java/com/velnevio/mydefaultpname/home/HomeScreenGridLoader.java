/*
 * Downloads the home screen grid for a conference and hands it on for storage. execute() picks a
 * URL from the conference config and fetches the grid synchronously with Retrofit. It then marks
 * the grid as Brickwall, runs HomeScreenGridUpdater with the event and client ids, and posts
 * HomeScreenLoadedEvent on the default EventBus. It returns true only when all of these steps
 * succeed.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.injection.ApiModule;
import com.velnevio.mydefaultpname.network.BaseNetworkLoader;
import com.velnevio.mydefaultpname.tiles.HomeScreenGridUpdater;

public class HomeScreenGridLoader extends BaseNetworkLoader {

	public HomeScreenGridLoader(Conference conference) {
		super(conference);
	}

	@Override public boolean execute() {
		String url = null;
		
		// The URLs are tried in order: the first dev URL for one fixed account key, the second dev
		// URL for another, then the alternate URL, then the regular one. If none has text, url
		// stays null and execute returns false.
		if (AppUtils.hasText(conference.getConfig().getDev1HomeScreenUrl())
				&& "PPPP1111".equals(conference.getAccount().getAccountKey())) {
			url = conference.getConfig().getDev1HomeScreenUrl();
		} else if (AppUtils.hasText(conference.getConfig().getDev2HomeScreenUrl())
				&& "VVVV1111".equals(conference.getAccount().getAccountKey())) {
			url = conference.getConfig().getDev2HomeScreenUrl();
		} else if (AppUtils.hasText(conference.getConfig().getAltHomeScreenUrl())) {
			url = conference.getConfig().getAltHomeScreenUrl();
		} else if (AppUtils.hasText(conference.getConfig().getHomeScreenUrl())) {
			url = conference.getConfig().getHomeScreenUrl();
		}
				
		if (AppUtils.hasText(url)) {
			final String eventId = conference.getEventId();
			final String clientId = conference.getClientId();
			
			// Retrofit for downloads
			String rshBaseUrl = url.substring(0, url.lastIndexOf('/') + 1);
			// Splitting at the last '/' gives Retrofit a base and a relative path, so
			// "x/y/home.json" becomes base "x/y/" and method "home.json".
			String rshMethodUrl = url.substring(url.lastIndexOf('/') + 1);
			HomeScreenDownloaderRester rester = ApiModule.provideRetrofit(rshBaseUrl).create(HomeScreenDownloaderRester.class);
			retrofit2.Call<HomeScreenGrid> gridService = rester.getHomeScreenGrid(rshMethodUrl);
			
			try {
				// Download the home screen, set the grid type and hand it to the updater
				HomeScreenGrid homeScreenGrid = gridService.execute().body();
				if (null != homeScreenGrid) {
					homeScreenGrid.setGridType("Brickwall");
					HomeScreenGridUpdater homeScreenGridUpdater = new HomeScreenGridUpdater(homeScreenGrid, eventId, clientId);
					homeScreenGridUpdater.update();
					org.greenrobot.eventbus.EventBus.getDefault().post(new HomeScreenLoadedEvent());
					return true;
				}
			} catch (Exception e) {
				// Failures are ignored; the load reports false
			}
		}
		
		return false;
	}

	@Override public boolean isEnabled() {
		return true;
	}

}
