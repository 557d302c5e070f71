/*
 * Applies a favorites pull to one event in two steps: clearFavorites resets every bookmarked
 * member to "0", then setFavorites marks the listed ids "1". Run in the other order, the clear
 * would erase the new marks.
 */
package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;

import java.util.Arrays;

/**
 * Applies the "teammembers" section of the favorites pull to the stored team members.
 */
public class TeamMemberFavoritesHandler implements FavoritesListener {

	@Override
	public void clearFavorites(String eventId) {
		TeamMemberDataSource dataSource = new TeamMemberDataSource(EventScribeApplication.getInstance());
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		// Only rows currently marked "1" are loaded and rewritten, so the clear costs one update
		// per bookmarked member.
		params.put("bookmarked", "1");
		for (TeamMember member : dataSource.query(params)) {
			member.setBookmarked("0");
			dataSource.update(member);
		}
	}

	@Override
	public void setFavorites(String eventId, String[] ids) {
		TeamMemberDataSource dataSource = new TeamMemberDataSource(EventScribeApplication.getInstance());
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		// Ids that are not in the store are simply not found, so unknown or repeated ids cause no
		// error and no extra update.
		params.addIn("teamMemberId", Arrays.asList(ids));
		for (TeamMember member : dataSource.query(params)) {
			member.setBookmarked("1");
			dataSource.update(member);
		}
	}

	/** The team member section is a plain id list; the JSON form is not used for it. */
	@Override
	public void setFavoriteData(String eventId, FavoriteData[] favorites) {
	}
}
