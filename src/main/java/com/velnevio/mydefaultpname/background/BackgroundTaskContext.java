/*
 * Holds the application context, log DAO and event config shared by every task in one sync pass.
 * It also holds the fixed intervals and the helpers for due checks and download intents.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.concurrent.TimeUnit;

/** Shared state for background tasks. */
public class BackgroundTaskContext {
    static final long AUTO_SYNC_INTERVAL = TimeUnit.MINUTES.toMillis(30);
    static final long MCLIPPERT_INTERVAL = TimeUnit.MINUTES.toMillis(5);
    static final long LEADERBOARD_INTERVAL = TimeUnit.MINUTES.toMillis(60);

    Context appContext;
    BackgroundLogDao dao;
    ConfigInfo config;

    BackgroundTaskContext(Context appContext, BackgroundLogDao dao, ConfigInfo config) {
        this.appContext = appContext;
        this.dao = dao;
        this.config = config;
    }

    /**
     * True only when strictly more than interval ms have passed. For example, with last = 0 and
     * interval = 1,800,000, now = 1,800,000 is not due but now = 1,800,001 is.
     */
    boolean isIntervalElapsed(long lastUpdatedTimestamp, long interval) {
        return (System.currentTimeMillis() - lastUpdatedTimestamp) > interval;
    }

    /**
     * Builds an intent for the service klass, carrying the event ID under "eventId" and the
     * numeric type under "downloadTypeExtra".
     */
    Intent createDownloadIntent(Context context, Class klass, String eventId, int downloadType) {
        Intent intent = new Intent(context, klass);
        intent.putExtra("eventId", eventId);
        intent.putExtra("downloadTypeExtra", downloadType);
        return intent;
    }
}
