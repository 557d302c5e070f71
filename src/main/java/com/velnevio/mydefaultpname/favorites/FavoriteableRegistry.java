/*
 * Maps each favorites type code to one listener instance, created once when the class loads and
 * shared by every caller. FavoritesPull looks up the prefix of each category in the server
 * response here. It then clears and marks favorites through the returned listener, and logs and
 * skips any code that has no entry.
 */
package com.velnevio.mydefaultpname.favorites;

import com.velnevio.mydefaultpname.appusers.AppUserFavoritesHandler;
import com.velnevio.mydefaultpname.booths.BoothFavoritesHandler;
import com.velnevio.mydefaultpname.booths.VisitedFavoritesHandler;
import com.velnevio.mydefaultpname.posters.PosterBookmarkManager;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerFavoritesHandler;
import com.velnevio.mydefaultpname.presentations.PresentationBookmarkListener;
import com.velnevio.mydefaultpname.presentations.checkins.CheckInFavoritesHandler;
import com.velnevio.mydefaultpname.presenters.PresenterFavoritesHandler;
import com.velnevio.mydefaultpname.team_members.TeamMemberFavoritesHandler;
import com.velnevio.mydefaultpname.whoswho.WhosWhoFavoritesHandler;

import java.util.HashMap;
import java.util.Map;

public class FavoriteableRegistry {
  /**
   * Ten entries go in below, and a requested capacity of 10 holds them without a resize under the
   * default load factor.
   */
  private static Map<String, FavoritesListener> favoriteables = new HashMap<>(10);

  static {
    favoriteables.put("pres", new PresentationBookmarkListener());
    favoriteables.put("ex", new BoothFavoritesHandler());
    favoriteables.put("presenter", new PresenterFavoritesHandler());
    favoriteables.put("posterpresenter", new PosterSpeakerFavoritesHandler());
    favoriteables.put("posters", new PosterBookmarkManager());
    favoriteables.put("whoswho", new WhosWhoFavoritesHandler());
    favoriteables.put("exv", new VisitedFavoritesHandler());
    favoriteables.put("appusers", new AppUserFavoritesHandler());
    favoriteables.put("teammembers", new TeamMemberFavoritesHandler());
    favoriteables.put("checkInsPres", new CheckInFavoritesHandler());
  }

  /**
   * Returns null for any code that is not registered, so callers must check the result before
   * using it.
   */
  public static FavoritesListener getFavoriteable(String type) {
    return favoriteables.get(type);
  }

}
