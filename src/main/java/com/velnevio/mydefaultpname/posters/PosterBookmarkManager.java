/*
 * Applies favorite lists to the poster rows of one conference in the local database. setFavorites
 * marks the listed poster IDs as bookmarked, clearFavorites unbookmarks every poster of the event,
 * and setFavoriteData does nothing.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;

import java.util.Arrays;
import java.util.List;

/**
 * Handles bookmarking of posters in the local database.
 *
 */
public class PosterBookmarkManager implements FavoritesListener {

    /**
     * One DAO, made with the application context and shared by both methods.
     */
    PosterDao database = new PosterDao(EventScribeApplication.getInstance());

    @Override
    public void setFavoriteData(String conferenceId, FavoriteData[] result) {
    }

    @Override
    public void setFavorites(String conferenceId, String[] ids) {
        Conference conference = Conference.getConference(conferenceId);
        QueryParams p = new QueryParams();
        p.put("appEventID", conference.getEventId());
        // The IDs are passed as a list matched against posterID; an ID with no stored row is
        // simply not returned and so not updated.
        p.put("posterID", Arrays.asList(ids));

        List<PosterData> posters = database.query(p);
        for (PosterData data : posters) {
            // Only sets bookmarks, so posters missing from ids keep their state; unbookmarking is
            // done only in clearFavorites.
            data.toggleBookmark(conference.getAccount(), true);
            database.update(data);
        }
    }

    /**
     * Clears the bookmark on this conference's posters.
     */
    @Override
    public void clearFavorites(String conferenceId) {
        Conference conference = Conference.getConference(conferenceId);
        QueryParams p = new QueryParams();
        p.put("appEventID", conference.getEventId());
        List<PosterData> posters = database.query(p);
        for (PosterData data : posters) {
            data.toggleBookmark(conference.getAccount(), false);
            database.update(data);
        }
    }

}
