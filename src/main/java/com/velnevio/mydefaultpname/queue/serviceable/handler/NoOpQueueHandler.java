/*
 * Both handle and stop do nothing, so an unknown job type passes through the queue without effect.
 */
package com.velnevio.mydefaultpname.queue.serviceable.handler;

import android.content.Intent;

/** Handler for an unknown "serviceableExtra": the intent is ignored. */
class NoOpQueueHandler implements QueueServiceHandler {

    @Override
    public void handle(Intent intent) {
    }

    @Override
    public void stop() {
    }
}
