/*
 * Applies favorite lists to stored AppUser rows by writing the bookmarked flag and saving each row
 * through AppUserDao.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;

import java.util.Arrays;
import java.util.List;

public class AppUserFavoritesHandler implements FavoritesListener {

	private AppUserDao dao;
	
	public AppUserFavoritesHandler() {
		this.dao = new AppUserDao(EventScribeApplication.getInstance());
	}
	
	@Override
	public void setFavoriteData(String eventID,
			FavoriteData[] favorites) {
	}

	@Override
	public void setFavorites(String eventId, String[] ids) {		
		Conference conference = Conference.getConference(eventId);
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		params.addIn("accountID", Arrays.asList(ids));
		
		List<AppUser> results = dao.query(params);
		for(AppUser result : results){
			result.setBookmarked("1");
			dao.update(result);
		}		
	}

	@Override
	public void clearFavorites(String eventId) {
		List<AppUser> results = dao.queryAll();
		for(AppUser result : results){
			result.setBookmarked("0");
			dao.update(result);
		}				
	}

}
