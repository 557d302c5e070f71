/*
 * Starts PosterDownloaderService for the configured event with download type 2 once the log's last
 * run is older than getUpdateTimer(3).
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.posters.PosterDownloaderService;

class PosterDownloadTask implements SyncTask {
    final BackgroundTaskContext context;
    final BackgroundLog log;

    PosterDownloadTask(BackgroundTaskContext context, BackgroundLog log) {
        this.context = context;
        this.log = log;
    }

    @Override public void run() {
        Intent service = context.createDownloadIntent(context.appContext, PosterDownloaderService.class, context.config.getAppEventID(), 2);
        context.appContext.startService(service);
    }

    @Override public boolean isDue() {
        // The comparison is strict, so a gap exactly equal to the timer is not yet due.
        return context.isIntervalElapsed(
                log.getLastDownloadedTimestamp(),
                context.config.getUpdateTimer(3));
    }
}
