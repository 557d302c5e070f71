/*
 * Queues a presentation's change for the server. syncPresentation builds a PresentationData sync
 * record from the presentation's id and sync post data, stores it through the given SyncDataDao,
 * and then starts an immediate sync with the stored context.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

/**
 * Syncs a presentation via SyncDataDao.
 */
public class PresentationSyncer {
    private final SyncDataDao syncManager;
    private Context context;

    public PresentationSyncer(Context context, SyncDataDao syncManager) {
        this.context = context;
        this.syncManager = syncManager;
    }

    public void syncPresentation(Presentation presentation) {

        // Sync this to the server
        SyncData syncData = new SyncData();
        syncData.setDataId(presentation.getId());
        syncData.setDataType("PresentationData");
        syncData.setPostData(presentation.getSyncPostData());

        // Create comes before start, matching the order used in PresentationBookmarkCallback.
        syncManager.create(syncData);
        Navigator.startSyncNow(context, syncData);
    }

    public Context getContext() {
        return context;
    }

}
