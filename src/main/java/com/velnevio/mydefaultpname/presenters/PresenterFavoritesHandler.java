/*
 * Applies favorites changes to presenter bookmarks for the conference of a given event id.
 * Clearing sets the bookmark flag to "0" on every presenter of that event and client; setting
 * marks "1" on presenters whose presenterID is in the given list. Each presenter is saved with its
 * own update call.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;

public class PresenterFavoritesHandler implements FavoritesListener {
	@Override
	public void setFavoriteData(String eventId, FavoriteData[] favorites) {
		// Not Implemented
	}

	@Override
	public void clearFavorites(String eventId) {
		Conference conference = Conference.getConference(eventId);
		PresenterDao dao = new PresenterDao(EventScribeApplication.getInstance(), conference);
		PresenterList presenters = dao.getPresenters();
		for (Presenter p : presenters) {
			p.setBookmarked("0");
			dao.savePresenter(p);
		}
	}

	@Override
	public void setFavorites(String eventId, String[] harvestIds) {
		Conference conference = Conference.getConference(eventId);
		PresenterDao dao = new PresenterDao(EventScribeApplication.getInstance(), conference);
		PresenterList presenters = dao.getPresentersByIds(harvestIds);
		for (Presenter p : presenters) {
			p.setBookmarked("1");
			dao.savePresenter(p);
		}
	}

}
