/*
 * Starts ConfigDownloaderService for the configured event with download type 8 once the log's last
 * run is older than getUpdateTimer(1). That is the same timer the analytics task reads.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.config.ConfigDownloaderService;

class ConfigDownloadTask implements SyncTask {
    final BackgroundTaskContext context;
    final BackgroundLog log;

    ConfigDownloadTask(BackgroundTaskContext context, BackgroundLog log) {
        this.context = context;
        this.log = log;
    }

    @Override public void run() {
        Intent service = context.createDownloadIntent(context.appContext, ConfigDownloaderService.class, context.config.getAppEventID(), 8);
        context.appContext.startService(service);
    }

    @Override public boolean isDue() {
        return context.isIntervalElapsed(
                log.getLastDownloadedTimestamp(),
                context.config.getUpdateTimer(1));
    }
}
