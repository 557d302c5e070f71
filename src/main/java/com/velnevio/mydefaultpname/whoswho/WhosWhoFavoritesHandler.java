/*
 * Writes pulled who's-who favorites into the stored people: clearFavorites sets every bookmarked
 * person of the event back to "0", and setFavorites sets the listed IDs to "1". Each call opens
 * its own WhoRepository and updates the matching rows one by one.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;

import java.util.Arrays;

/**
 * Applies the "whoswho" section of the favorites pull to the stored people.
 */
public class WhosWhoFavoritesHandler implements FavoritesListener {

	@Override
	public void clearFavorites(String eventId) {
		WhoRepository repository = new WhoRepository(EventScribeApplication.getInstance(), Conference.getConference(eventId));
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		params.put("bookmarked", "1");
		// Only bookmarked rows are touched; the rest already hold "0".
		for (WhoData who : repository.query(params)) {
			who.setBookmarked("0");
			repository.update(who);
		}
	}

	@Override
	public void setFavorites(String eventId, String[] ids) {
		WhoRepository repository = new WhoRepository(EventScribeApplication.getInstance(), Conference.getConference(eventId));
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		// IDs with no stored person match no row and are ignored. People not listed keep their
		// flag, since this method never clears.
		params.addIn("id", Arrays.asList(ids));
		for (WhoData who : repository.query(params)) {
			who.setBookmarked("1");
			repository.update(who);
		}
	}

	/** The who's-who section is a plain id list; the JSON form is not used for it. */
	@Override
	public void setFavoriteData(String eventId, FavoriteData[] favorites) {
	}
}
