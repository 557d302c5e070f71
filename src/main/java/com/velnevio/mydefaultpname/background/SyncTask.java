/*
 * A small contract: callers check isDue() and then call run().
 */
package com.velnevio.mydefaultpname.background;

/**
 * One background job of BackgroundServiceManager: isDue tells whether its interval has passed,
 * run starts the work.
 */
interface SyncTask {

    void run();

    boolean isDue();
}
