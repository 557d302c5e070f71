/*
 * Downloads the content for entity type 29 of the conference named by the intent's eventId extra,
 * on the IntentService worker thread. When the device is online, it runs one download. After a
 * success, it looks up the event's ConfigInfo and builds a fresh downloader for a second run if
 * that downloader is enabled. The final result is posted on the default EventBus as a success or
 * failure event and logged with a timestamp. Nothing happens while offline.
 */
package com.velnevio.mydefaultpname.todos

import android.app.IntentService
import android.content.Intent
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.events.ContainerDownloadEvent
import com.velnevio.mydefaultpname.events.ContainerDownloadFailedEvent
import com.velnevio.mydefaultpname.utils.ShareHelper
import org.greenrobot.eventbus.EventBus

class TodoIntentService : IntentService("TodoIntentService") {
  override fun onHandleIntent(intent: Intent?) {
    // A null intent throws here, before any network check.
    val conf = Conference.getConference(intent!!.getStringExtra("eventId"))

    if (ShareHelper.isOnline(applicationContext)) {
      var downloader = AppUtils.createDownloader(29, conf)
      var success: Boolean = downloader.execute()

      if (success) {
        val eventID = conf.eventId
        // Look up the event's config, then download again
        val configinfoByID = ConfigInfoLoader(application)
        val infoParams: QueryParams = QueryParams()
        infoParams.put("appEventID", eventID)
        val configinfo: ConfigInfo = configinfoByID.findFirst(infoParams)!!
        downloader = AppUtils.createDownloader(29, Conference.getConference(conf.eventId))

        if (downloader.isEnabled()) {
          success = downloader.execute()
        }

      }

      // This checks whichever downloader was built last, so after a first success it is the second
      // downloader.
      if (downloader.isEnabled()) {
        val entityStatus: String
        if (success) {
          EventBus.getDefault().post(ContainerDownloadEvent(29))
          entityStatus = "success"
        } else {
          EventBus.getDefault().post(ContainerDownloadFailedEvent(29))
          entityStatus = "failed"
        }

        val log = String.format("%s downloaded status - %s", AppUtils.getEntityTypeName(29), entityStatus)
        AppUtils.logWithTimestamp(log)
      }

    }
  }
}
