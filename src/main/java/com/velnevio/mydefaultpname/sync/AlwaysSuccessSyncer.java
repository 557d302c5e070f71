package com.velnevio.mydefaultpname.sync;

/**
 * Sends nothing and always reports a successful sync.
 */
public class AlwaysSuccessSyncer implements Syncer {
    @Override
    public boolean sync(SyncData syncData, String url) {
        // Marks rows of its types synced without sending any request.
        return true;
    }
}
