/*
 * Applies favorites lists from the favorites framework to poster presenters. setFavorites
 * bookmarks every presenter whose ID is listed, clearFavorites unbookmarks every presenter of the
 * conference's event and client, and setFavoriteData does nothing. Each change goes through
 * PosterSpeakerItem.toggleBookmark, so it also queues and starts a sync per presenter.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;

public class PosterSpeakerFavoritesHandler implements FavoritesListener {

	@Override
	public void setFavoriteData(String conferenceId, FavoriteData[] newItemList) {
		
	}

	@Override
	public void setFavorites(String conferenceId, String[] ids) {
		Conference c = Conference.getConference(conferenceId);
		PosterSpeakerDao dao = new PosterSpeakerDao(EventScribeApplication.getInstance(), c);
		// This returns null if the query fails, and the loop below then throws a
		// NullPointerException.
		PosterSpeakerList list = dao.getSpeakersByIds(ids);
		
		for (Object item : list) {
			PosterSpeakerItem psi = (PosterSpeakerItem) item;
			// toggleBookmark already stores the flag and queues a push. updateSpeaker then writes
			// the whole row again.
			psi.toggleBookmark(true);
			dao.updateSpeaker(psi);
		}
	}

	@Override
	public void clearFavorites(String conferenceId) {
		Conference c = Conference.getConference(conferenceId);
		PosterSpeakerDao dao = new PosterSpeakerDao(EventScribeApplication.getInstance(), c);
		// The list is scoped to the event and client, and is null if the query fails.
		PosterSpeakerList list = dao.getAllSpeakers();
		
		for (Object item : list) {
			PosterSpeakerItem psi = (PosterSpeakerItem) item;
			psi.toggleBookmark(false);
			dao.updateSpeaker(psi);
		}
	}
}
