/*
 * Hands the configured event to Navigator to start the auto-sync service. The interval is the
 * fixed 30-minute AUTO_SYNC_INTERVAL, measured from the log's timestamp, not a config timer.
 */
package com.velnevio.mydefaultpname.background;

import com.velnevio.mydefaultpname.navigation.Navigator;

class AutoSyncTask implements SyncTask {
    final BackgroundTaskContext context;
    final BackgroundLog log;

    AutoSyncTask(BackgroundTaskContext context, BackgroundLog log) {
        this.context = context;
        this.log = log;
    }

    @Override public void run() {
        Navigator.startAutoSyncService(context.appContext, context.config.getAppEventID());
    }

    @Override public boolean isDue() {
        return context.isIntervalElapsed(log.getLastDownloadedTimestamp(), BackgroundTaskContext.AUTO_SYNC_INTERVAL);
    }
}
