/*
 * IntentService that uploads one SyncData per intent on its worker thread and reports the outcome
 * as a toast. The conference is found from the row's own event id, and the upload goes through the
 * registered Syncer. A success marks the row "1" in the database, and each attempt is logged as a
 * data report. It runs in the foreground from onCreate, and the Handler made there on the main
 * thread carries the toast back from the worker thread.
 */
package com.velnevio.mydefaultpname.sync;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.FileUtils;

/**
 * Foreground service which syncs the SyncData passed as the "syncable" extra and shows the intent's success or error
 * message through a Handler.
 */
public class SyncNowService extends IntentService {
    private Handler handler = null;

    public SyncNowService() {
        super("SyncNowService");
    }

    /**
     * Synchronized on the service, so two calls never overlap. Returns false without uploading
     * when the conference, its app or its config is missing, or when the row's traffic is killed.
     */
    private synchronized boolean syncItem(SyncData syncData) {
        Conference conference = Conference.getConference(syncData.getAppEventID());

        if (conference == null || conference.getApp() == null) {
            return false;
        }

        final boolean canSync = conference.getConfig() != null && !(conference.getConfig().killTraffic() && syncData.isSyncKilledDueToTraffic());

        if (!canSync) {
            return false;
        }

        final Syncer syncer = SyncerRegistry.getInstance().getSyncer(syncData.getDataType());
        // No conference is given, because this DAO is only used to update the row.
        final SyncDataDao syncDataDao = new SyncDataDao(getApplicationContext(), null);
        final boolean successHttp = syncer.sync(syncData, conference.getApp().getServerUrl());

        if (successHttp) {
            AppUtils.logDataReport("Synced data: " + syncData.getDataType() + " " + syncData.getPostData(), syncData.getAppEventID());
            syncData.setSynced("1");
            syncDataDao.update(syncData);
        } else {
            AppUtils.logDataReport("Sync failed for: " + syncData.getDataType() + " " + syncData.getPostData(), syncData.getAppEventID());
        }

        return successHttp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();

        Notification notification = new Notification();

        // From Android O a foreground service's notification needs a channel; older versions get a
        // blank Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = FileUtils.createSyncNotification(getApplicationContext());
        }

        startForeground(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SyncData data = (SyncData) intent.getSerializableExtra("syncable");

        final String messageKey = syncItem(data) ? "successMessage" : "errorMessage";
        final String message = intent.getStringExtra(messageKey);

        if (AppUtils.hasText(message)) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    AppUtils.showToast(SyncNowService.this, message);
                }
            });
        }
    }
}
