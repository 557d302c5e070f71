/*
 * Starts AttendeeDownloaderService for the configured event with download type 4. It does so once
 * the log's last run is older than the config's getUpdateTimer(5).
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.AttendeeDownloaderService;

class AttendeeDownloadTask implements SyncTask {
    final BackgroundTaskContext context;
    final BackgroundLog log;

    AttendeeDownloadTask(BackgroundTaskContext context, BackgroundLog log) {
        this.context = context;
        this.log = log;
    }

    @Override public void run() {
        Intent service = context.createDownloadIntent(context.appContext, AttendeeDownloaderService.class, context.config.getAppEventID(), 4);
        context.appContext.startService(service);
    }

    @Override public boolean isDue() {
        // Due only when strictly more than the timer has passed since the stored timestamp.
        return context.isIntervalElapsed(
                log.getLastDownloadedTimestamp(),
                context.config.getUpdateTimer(5));
    }
}
