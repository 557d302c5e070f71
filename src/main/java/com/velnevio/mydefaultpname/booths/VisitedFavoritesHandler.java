/*
 * Replaces the local visited flags of an event's booths with a set sent by the server.
 * setFavorites marks the given booth IDs as visited and resets booths that were visited before but
 * are not in that set. clearFavorites resets every booth of the event. setFavoriteData ignores its
 * input.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;

import java.util.Arrays;
import java.util.List;

public class VisitedFavoritesHandler implements FavoritesListener {
	
	BoothDao boothDao;
	
	public VisitedFavoritesHandler() {
		boothDao = new BoothDao(EventScribeApplication.getInstance());
	}
	
	@Override
	public void setFavoriteData(String eventId, FavoriteData[] favorites) {
	}
	
	@Override
	public void setFavorites(String eventId, String[] favoritesToSelect) {
		Conference conference = Conference.getConference(eventId);
		
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		params.addIn("boothID", Arrays.asList(favoritesToSelect));
		
		List<BoothData> boothList = boothDao.query(params);
		
		// The same params object is reused, so it is cleared before the filters of the second
		// query are added.
		params.clear();
		params.put("appEventID", conference.getEventId());
		params.put("visited", "1");
		
		// Example: with A and B visited and B and C incoming, B and C are set to "1" and A is
		// reset to "0".
		List<BoothData> unselectVisitedBooths = boothDao.query(params);
		BoothData data;
		
		for (int i = 0; i < boothList.size(); i++) {
			data = boothList.get(i);
			data.setVisited("1");
			boothDao.save(data);
			
			// Removing the booth here is what stops the second loop from setting it back to "0".
			// List.remove finds it by equals.
			unselectVisitedBooths.remove(data);
		}
		
		for (int i = 0; i < unselectVisitedBooths.size(); i++) {
			data = unselectVisitedBooths.get(i);
			data.setVisited("0");
			boothDao.save(data);
		}
		
	}
	
	@Override
	public void clearFavorites(String eventId) {
		Conference conference = Conference.getConference(eventId);
		
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		
		List<BoothData> boothList = boothDao.query(params);
		for (BoothData data : boothList) {
			data.setVisited("0");
			boothDao.save(data);
		}
	}
}
