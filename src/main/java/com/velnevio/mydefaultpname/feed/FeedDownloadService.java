/*
 * Downloads one feed channel for a conference on the IntentService worker thread and reports the
 * outcome over the default EventBus. Callers build the start intent with createIntent.
 * onHandleIntent unpacks its three extras and looks up the Conference, and downloadFeed runs the
 * loader and posts a success or failure event.
 */
package com.velnevio.mydefaultpname.feed;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.events.ContainerDownloadEvent;
import com.velnevio.mydefaultpname.events.ContainerDownloadFailedEvent;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.crashlytics.android.Crashlytics;

import org.greenrobot.eventbus.EventBus;

public class FeedDownloadService extends IntentService {

  public FeedDownloadService() {
    super("FeedDownloadService");
  }

  /**
   * These extra keys must match the ones read in onHandleIntent.
   */
  public static Intent createIntent(Context context, String eventId, String channel, String dayFilter) {
    Intent intent = new Intent(context, FeedDownloadService.class);
    intent.putExtra("eventId", eventId);
    intent.putExtra("channel", channel);
    intent.putExtra("dayFilter", dayFilter);
    return intent;
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // Any exception, including one from a null intent or a failed lookup, is only logged to
    // Crashlytics. A throw before an event is posted leaves listeners with no event.
    try {
      // conference
      Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
      String channel = intent.getStringExtra("channel");
      String dayFilter = intent.getStringExtra("dayFilter");
      downloadFeed(conference, channel, dayFilter);
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  protected void downloadFeed(Conference conference, String channel, String dayFilter) {
    boolean isOnline = ShareHelper.isOnline(getApplicationContext());

    // Offline skips the loader and posts the failure event without logging. The same code 30
    // appears in both events and the log name, so changing it means changing all four places.
    if (isOnline) {
      FeedXmlLoader feedLoader = new FeedXmlLoader(conference, channel, 100, dayFilter, true);
      boolean totalSynced = feedLoader.execute();
      String syncSuccess = "failed";

      if (totalSynced) {
        syncSuccess = "success";
        EventBus.getDefault().post(new ContainerDownloadEvent(30));
      } else {
        EventBus.getDefault().post(new ContainerDownloadFailedEvent(30));
      }

      AppUtils.logWithTimestamp(
          String.format("%s downloaded status - %s",
              AppUtils.getEntityTypeName(30),
              syncSuccess
          )
      );
    } else {
      EventBus.getDefault().post(new ContainerDownloadFailedEvent(30));
    }
  }

}
