/*
 * Starts the McLippertChecker service, with no event extras, when two conditions hold. The
 * config's getINetKa() value must pass AppUtils.isYesValue, and the fixed 5-minute
 * MCLIPPERT_INTERVAL must have elapsed since the log's timestamp.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.service.McLippertChecker;

class McLippertCheckTask implements SyncTask {
    final BackgroundTaskContext context;
    final BackgroundLog log;

    McLippertCheckTask(BackgroundTaskContext context, BackgroundLog log) {
        this.context = context;
        this.log = log;
    }

    @Override public void run() {
        Intent service = new Intent(context.appContext, McLippertChecker.class);
        context.appContext.startService(service);
    }

    @Override public boolean isDue() {
        // The config value is checked first, and when it fails, && skips the interval check
        // entirely.
        return AppUtils.isYesValue(context.config.getINetKa()) &&
                context.isIntervalElapsed(log.getLastDownloadedTimestamp(), BackgroundTaskContext.MCLIPPERT_INTERVAL);
    }
}
