/*
 * Starts BoothDownloaderService for the configured event with download type 5 once the log's last
 * run is older than getUpdateTimer(4). The manager maps "Exhibitors" rows to this task.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.booths.BoothDownloaderService;

class BoothDownloadTask implements SyncTask {
    final BackgroundTaskContext context;
    final BackgroundLog log;

    BoothDownloadTask(BackgroundTaskContext context, BackgroundLog log) {
        this.context = context;
        this.log = log;
    }

    @Override public void run() {
        Intent serviceIntent = context.createDownloadIntent(context.appContext, BoothDownloaderService.class, context.config.getAppEventID(), 5);
        context.appContext.startService(serviceIntent);
    }

    @Override public boolean isDue() {
        return context.isIntervalElapsed(
                log.getLastDownloadedTimestamp(),
                context.config.getUpdateTimer(4));
    }
}
