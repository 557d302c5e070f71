/*
 * Runs on the IntentService worker thread, so the blocking execute call stays off the UI thread.
 * Each return path through onHandleIntent posts exactly one EventBus event for type 21.
 */
package com.velnevio.mydefaultpname.tasks.players

import android.app.IntentService
import android.content.Intent
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.events.ContainerDownloadEvent
import com.velnevio.mydefaultpname.events.ContainerDownloadFailedEvent
import com.velnevio.mydefaultpname.utils.ShareHelper
import org.greenrobot.eventbus.EventBus

/**
 * Downloads the leaderboard (download type 21) for the event in the "eventId" extra and posts
 * ContainerDownloadEvent(21) or ContainerDownloadFailedEvent(21), which stop the task list's
 * refresh spinner.
 */
class PlayerDownloadService : IntentService("PlayerDownloadService") {
  override fun onHandleIntent(intent: Intent?) {
    val conf = Conference.getConference(intent!!.getStringExtra("eventId"))
    // An unknown event id or an offline device fails early with the failure event, so listeners
    // still get an answer.
    if (conf == null || !ShareHelper.isOnline(applicationContext)) {
      EventBus.getDefault().post(ContainerDownloadFailedEvent(21))
      return
    }
    val downloader = AppUtils.createDownloader(21, conf)
    // A disabled downloader counts as failure, and the && short-circuit means execute is not
    // called in that case.
    val success = downloader.isEnabled() && downloader.execute()
    if (success) {
      EventBus.getDefault().post(ContainerDownloadEvent(21))
    } else {
      EventBus.getDefault().post(ContainerDownloadFailedEvent(21))
    }
    AppUtils.logWithTimestamp(String.format("%s downloaded status - %s", AppUtils.getEntityTypeName(21), if (success) "success" else "failed"))
  }
}
