/*
 * Starts BoothDownloaderService for the configured event with download type 21. The interval is
 * the fixed 60-minute LEADERBOARD_INTERVAL, measured from the log's timestamp, not a config timer.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.booths.BoothDownloaderService;

class LeaderboardDownloadTask implements SyncTask {
    final BackgroundTaskContext context;
    final BackgroundLog log;

    LeaderboardDownloadTask(BackgroundTaskContext context, BackgroundLog log) {
        this.context = context;
        this.log = log;
    }

    @Override public void run() {
        Intent serviceIntent = context.createDownloadIntent(context.appContext, BoothDownloaderService.class, context.config.getAppEventID(), 21);
        context.appContext.startService(serviceIntent);
    }

    @Override public boolean isDue() {
        return context.isIntervalElapsed(log.getLastDownloadedTimestamp(), BackgroundTaskContext.LEADERBOARD_INTERVAL);
    }
}
