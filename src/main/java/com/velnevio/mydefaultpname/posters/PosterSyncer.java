/*
 * Queues a poster for syncing: wraps its id and account-specific post data in a SyncData record
 * typed "PosterData", stores it through the DAO, and asks Navigator to start the sync at once.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

public class PosterSyncer {
    private final Context context;
    private final AccountDetails accountDetails;
    private final SyncDataDao syncManager;

    public PosterSyncer(Context context, AccountDetails accountDetails, SyncDataDao syncManager) {
        this.context = context;
        this.accountDetails = accountDetails;
        this.syncManager = syncManager;
    }

    public void syncAndOpen(PosterData posterData) {
        SyncData syncData = new SyncData();
        syncData.setDataId(posterData.getPosterID());
        syncData.setDataType("PosterData");
        syncData.setPostData(posterData.getSyncPostData(accountDetails));
        // The record is created before startSyncNow is handed the same instance.
        syncManager.create(syncData);
        Navigator.startSyncNow(context, syncData);
    }
}
