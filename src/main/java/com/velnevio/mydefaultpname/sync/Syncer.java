/*
 * Uploads one SyncData to the given server base url, returning true on success.
 */
package com.velnevio.mydefaultpname.sync;

public interface Syncer {
    public boolean sync(SyncData syncData, String url);
}
