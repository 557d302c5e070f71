package com.velnevio.mydefaultpname.favorites;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationBookmarkListener;
import com.velnevio.mydefaultpname.utils.FileUtils;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class FavoritesPull extends IntentService {

  /**
   * An IntentService must always have a constructor that calls the super
   * constructor. The string supplied to the super constructor is used to give a
   * name to the IntentService's background thread.
   */
  public FavoritesPull() {
    super("FavoritesPull");
  }

  private Conference conference = null;

  @Override
  public void onCreate() {
    super.onCreate();

    // Android 8.0 specific
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On Android 8.0 and later a started service must go to the foreground soon after starting,
      // so this happens first in onCreate.
      startForeground(1, FileUtils.createSyncNotification(getApplicationContext()));
    } else {
      startForeground(1, new Notification());
    }
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }

    // conference must be set before any fetch, because fetchFavorites() reads its app and account.
    conference = Conference.getConference(intent.getStringExtra("conferenceId"));
    if (!ShareHelper.isOnline(getApplicationContext())) {
      return;
    }

    String favorites = fetchFavorites();
    int retry = 0;

    // At most three requests in all: the first fetch plus two retries while the body is empty.
    while (retry < 2 && !AppUtils.hasText(favorites)) {
      favorites = fetchFavorites();
      retry++;
    }

    // Without the fixed end marker the response counts as incomplete, and no favorites are cleared
    // or changed.
    if (!AppUtils.hasText(favorites) || !favorites.endsWith("@@@JohnDoe")) {
      return;
    }

    favorites = favorites.replace("@@@JohnDoe", "");
    // A body like "ex-4,9&posters-" gives ids "4" and "9" for "ex"; "posters-" splits to one
    // element, so that type is only cleared.
    String[] categories = favorites.split("&");

    // loop through each favorites set by type
    for (String feedTypeString : categories) {
      // split the type from the favorites
      String[] categoryFavorites = feedTypeString.split("-");

      // Unknown type keys are logged and skipped, so their favorites are never cleared.
      FavoritesListener listener = FavoriteableRegistry.getFavoriteable(categoryFavorites[0]);
      if (listener == null) {
        Crashlytics
            .logException(new NullPointerException(
                "Favoriteable is null: " + categoryFavorites[0]));
        continue;
      }

      // reset all favorites to not favorites
      listener.clearFavorites(conference.getEventId());

      // only mark favorites when the server sent some for this type
      if ((categoryFavorites.length == 2) &&
          EventScribeApplication.getConfigInfo() != null) {
        if (listener instanceof PresentationBookmarkListener) {
          String json = categoryFavorites[1];
          FavoriteData[] favArray = new Gson().fromJson(json, FavoriteData[].class);
          listener.setFavoriteData(conference.getEventId(), favArray);
        } else {
          String[] favoritesToMark = categoryFavorites[1].split(",");
          listener.setFavorites(conference.getEventId(), favoritesToMark);
        }
      }
    }
  }

  /**
   * Returns "" on any exception, which the caller treats the same as an empty reply and retries.
   */
  private String fetchFavorites() {
    try {
      OkHttpClient httpClient = EventScribeApplication.getSharedHttpClient();
      Request.Builder request = new Request.Builder();
      request.url(String.format("%s/app/planner/FavPull2018-01.asp" +
              "?accountKey=%s&eventID=%s&accountID=%s",
          conference.getApp().getServerUrl(),
          conference.getAccount().getAccountKey(),
          conference.getAccount().getAccountEventID(),
          conference.getAccount().getAccountID()));
      return httpClient.newCall(request.build()).execute().body().string();
    } catch (Exception ignored) {
      return "";
    }
  }
}
