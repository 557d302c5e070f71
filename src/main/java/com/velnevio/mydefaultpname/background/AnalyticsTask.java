/*
 * Starts the analytics service for the configured event once the time since this log's last
 * recorded run is longer than getUpdateTimer(1). The manager supplies the shared context and the
 * log row.
 */
package com.velnevio.mydefaultpname.background;

import com.velnevio.mydefaultpname.service.Analytics;

class AnalyticsTask implements SyncTask {
    final BackgroundTaskContext context;
    final BackgroundLog log;

    AnalyticsTask(BackgroundTaskContext context, BackgroundLog log) {
        this.context = context;
        this.log = log;
    }

    @Override public void run() {
        context.appContext.startService(Analytics.getIntent(context.appContext, context.config.getAppEventID()));
    }

    @Override public boolean isDue() {
        return context.isIntervalElapsed(
               log.getLastDownloadedTimestamp(),
               context.config.getUpdateTimer(1));
    }
}
