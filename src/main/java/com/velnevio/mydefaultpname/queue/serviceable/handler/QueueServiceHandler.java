package com.velnevio.mydefaultpname.queue.serviceable.handler;

import android.content.Intent;

/**
 * One kind of queued background job run by QueueService; the intent's "serviceableExtra" picks
 * the kind (see QueueServiceFactory).
 */
public interface QueueServiceHandler {

    /** Runs the job described by the intent's extras on the service's worker thread. */
    void handle(Intent intent);

    /** Asks a running job to stop at its next step. */
    void stop();
}
