/*
 * Starts PresentationDownloaderService for the configured event with download type 1 once the
 * log's last run is older than getUpdateTimer(2).
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService;

class PresentationDownloadTask implements SyncTask {
    final BackgroundTaskContext context;
    final BackgroundLog log;

    PresentationDownloadTask(BackgroundTaskContext context, BackgroundLog log) {
        this.context = context;
        this.log = log;
    }

    @Override public void run() {
        // The event ID and type 1 travel as the "eventId" and "downloadTypeExtra" extras that
        // createDownloadIntent sets.
        Intent service = context.createDownloadIntent(context.appContext, PresentationDownloaderService.class, context.config.getAppEventID(), 1);
        context.appContext.startService(service);
    }

    @Override public boolean isDue() {
        return context.isIntervalElapsed(
                log.getLastDownloadedTimestamp(),
                context.config.getUpdateTimer(2));
    }
}
