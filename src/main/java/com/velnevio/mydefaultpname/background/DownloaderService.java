/*
 * IntentService queues the intents and handles them one at a time on its worker thread, so
 * onHandleIntent may block during the download. Subclasses only supply a worker name.
 */
package com.velnevio.mydefaultpname.background;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.events.ContainerDownloadEvent;
import com.velnevio.mydefaultpname.events.ContainerDownloadFailedEvent;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the *DownloaderService classes the background tasks start: downloads one type (extra
 * "downloadTypeExtra") for the event in extra "eventId" and posts ContainerDownloadEvent or
 * ContainerDownloadFailedEvent with that type. Offline, nothing is downloaded; the next due
 * background pass tries again.
 */
public abstract class DownloaderService extends IntentService {

    protected DownloaderService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        // A missing extra gives -1, which the check below rejects.
        int downloadType = intent.getIntExtra("downloadTypeExtra", -1);
        Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
        // No event is posted when the conference is unknown, the type is missing or the device is
        // offline, so subscribers hear nothing about that request.
        if (conference == null || downloadType < 0 || !ShareHelper.isOnline(getApplicationContext())) {
            return;
        }
        // Runs synchronously on the worker thread.
        boolean success = new ConferenceDownloader(conference).download(downloadType);
        if (success) {
            // Posted from the worker thread; each subscriber's thread mode decides where it is
            // handled.
            EventBus.getDefault().post(new ContainerDownloadEvent(downloadType));
        } else {
            EventBus.getDefault().post(new ContainerDownloadFailedEvent(downloadType));
        }
        // Logged after the event is posted, with the type's name and the result.
        AppUtils.logWithTimestamp(String.format("%s downloaded status - %s",
                AppUtils.getEntityTypeName(downloadType), success ? "success" : "failed"));
    }
}
