/*
 * The scheduler never selects this task, because isDue() always returns false.
 */
package com.velnevio.mydefaultpname.background;

/**
 * Stands in for a log row with an unknown service type: it is never due and does nothing.
 */
class NoopTask implements SyncTask {
    /**
     * Kept from the constructor; neither run() nor isDue() reads it.
     */
    final BackgroundTaskContext context;

    NoopTask(BackgroundTaskContext context) {
        this.context = context;
    }

    @Override public void run() {
    }

    @Override public boolean isDue() {
        return false;
    }
}
