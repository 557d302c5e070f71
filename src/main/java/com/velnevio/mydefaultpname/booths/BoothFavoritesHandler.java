/*
 * Applies server favorites to the local booth bookmarks of one event. clearFavorites sets every
 * booth of the event to "0". setFavorites sets only the given booth IDs to "1" and leaves the
 * others as they are, so replacing the whole set needs clearFavorites first. setFavoriteData
 * ignores its changeset.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;

import java.util.Arrays;
import java.util.List;

public class BoothFavoritesHandler implements FavoritesListener {

	BoothDao boothDao;
	
	public BoothFavoritesHandler() {
		boothDao = new BoothDao(EventScribeApplication.getInstance());
	}
	
	/**
	 * Resets the bookmark of this event's booths to "0".
	 */
	@Override
	public void clearFavorites(String eventId) {
		QueryParams params = new QueryParams();
		// The event ID is looked up through Conference, so the appEventID filter uses the
		// conference's own ID value.
		params.put("appEventID", Conference.getConference(eventId).getEventId());
		List<BoothData> boothList = boothDao.query(params);
		for (BoothData data : boothList) {
			data.setBookmarked("0");
			boothDao.save(data);
		}
	}

	@Override
	public void setFavorites(String eventId, String[] boothIds) {
		Conference conference = Conference.getConference(eventId);
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		// A booth ID that does not belong to this event is simply missing from the results and
		// changes nothing.
		params.addIn("boothID", Arrays.asList(boothIds));
		
		List<BoothData> results = boothDao.query(params);
		params.clear();
		
		BoothData booth;
		for (int i = 0; i < results.size(); i++) {
			booth = results.get(i);
			booth.setBookmarked("1");
			boothDao.save(booth);
		}
	}

	@Override
	public void setFavoriteData(String eventId, FavoriteData[] changeset) {
	}
	
}
