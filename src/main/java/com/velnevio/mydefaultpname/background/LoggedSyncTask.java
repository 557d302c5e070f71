/*
 * Wraps every task the manager schedules, passing due checks straight through to the delegate.
 * Running it stamps the shared row with the current time and persists it through the context's
 * DAO.
 */
package com.velnevio.mydefaultpname.background;

/** Task decorator that updates the associated log prior to running a task. */
class LoggedSyncTask implements SyncTask {
    final BackgroundTaskContext context;
    final SyncTask delegate;
    final BackgroundLog log;

    LoggedSyncTask(BackgroundTaskContext context, SyncTask delegate, BackgroundLog log) {
        this.context = context;
        this.delegate = delegate;
        this.log = log;
    }

    @Override public void run() {
        // The timestamp is saved before delegate.run(), so it is already stored even if the
        // delegate throws, and the next pass waits a full interval.
        log.setLastDownloadedTimestamp(System.currentTimeMillis());
        context.dao.update(log);

        delegate.run();
    }

    @Override public boolean isDue() {
        return delegate.isDue();
    }
}
