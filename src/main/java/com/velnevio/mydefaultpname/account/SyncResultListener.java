/*
 * Wraps another Syncer: it runs the wrapped sync and then, if the synced record carried params,
 * asks RetrieveData to download account data for the record's eventID. The wrapped result is
 * returned unchanged, and the download is requested whether the sync succeeded or failed.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.sync.Syncer;

import java.util.HashMap;
import java.util.Map;

public class SyncResultListener implements Syncer {

    private final Syncer delegate;
    
    public SyncResultListener(final Syncer delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean sync(final SyncData syncData, String partnerFolderCode) {
        final boolean result = delegate.sync(syncData, partnerFolderCode);

        final Map<String, String> syncParams = new HashMap<>(35);
        final boolean paramsExist = syncData.getParamCollection() != null && syncData.getParamCollection().size() > 0;

        if (paramsExist) {
            for (final SyncParam param : syncData.getParamCollection()) {
                // Params go into a map by name, so a repeated name keeps its last value.
                syncParams.put(param.getName(), param.getValue());
            }
            
            // Reads the eventID param that AccountSyncer writes. It is null if the record has
            // none, and the service is still started.
            final String eventId = syncParams.get("eventID");
            
            // Download the account data again for this event
            final Intent intent = new Intent(EventScribeApplication.getInstance(), RetrieveData.class);
            intent.putExtra("downloadTypeExtra", 3);
            intent.putExtra("eventId", eventId);
            EventScribeApplication.getInstance().startService(intent);
        }
        
        return result;
    }

}
