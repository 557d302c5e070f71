/*
 * Implements FavoritesListener by writing checkinFlag on stored presentations through a new
 * PresentationDao for each call. clearFavorites sets every flagged row of the event back to "0".
 * setFavorites sets the listed presentation ids to "1". setFavoriteData only extracts the ids and
 * delegates to setFavorites.
 */
package com.velnevio.mydefaultpname.presentations.checkins;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.Arrays;
import java.util.List;

/**
 * Applies the "checkInsPres" section of the pulled favourites: the presentations the account may
 * check in to get their check-in flag set, all others of the event have it cleared.
 */
public class CheckInFavoritesHandler implements FavoritesListener {

	/**
	 * A new dao per call means the handler keeps no state between calls.
	 */
	private PresentationDao dao(String eventId) {
		Conference conference = Conference.getConference(eventId);
		return new PresentationDao(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public void clearFavorites(String eventId) {
		PresentationDao dao = dao(eventId);
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		params.put("checkinFlag", "1");
		for (PresentationData data : dao.query(params)) {
			data.setCheckinFlag("0");
			dao.update(data);
		}
	}

	@Override
	public void setFavorites(String eventId, String[] ids) {
		// A null or empty id list returns before any query and leaves existing flags as they are;
		// only clearFavorites resets them.
		if (ids == null || ids.length == 0) {
			return;
		}
		PresentationDao dao = dao(eventId);
		List<String> idList = Arrays.asList(ids);
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		params.addIn("presentationID", idList);
		for (PresentationData data : dao.query(params)) {
			data.setCheckinFlag("1");
			dao.update(data);
		}
	}

	@Override
	public void setFavoriteData(String eventId, FavoriteData[] favorites) {
		if (favorites == null) {
			return;
		}
		String[] ids = new String[favorites.length];
		for (int i = 0; i < favorites.length; i++) {
			// Only each favourite's id is used; its other fields are ignored.
			ids[i] = favorites[i].getId();
		}
		setFavorites(eventId, ids);
	}
}
