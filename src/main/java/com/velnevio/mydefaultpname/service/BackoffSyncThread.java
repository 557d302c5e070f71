package com.velnevio.mydefaultpname.service;

/**
 * Doubles the service's retry delay and sleeps for it, at most 30 minutes.
 */
class BackoffSyncThread extends Thread {

    final AutoSyncService service;

    BackoffSyncThread(AutoSyncService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // Doubles before sleeping, so a starting delay of 1000 ms gives a first sleep of 2000
            // ms. The delay stops growing at 1,800,000 ms so the int never overflows.
            service.retryDelay = Math.min(1800000, service.retryDelay + service.retryDelay);
            //each time, increment by doubling
            //cap it at 30 min
            Thread.sleep(Math.min(1800000, service.retryDelay));
        } catch(Exception e) {
            //sleep failures are ignored
        }
    }
}
