/*
 * Syncs one conference's pending data as a foreground service, but only once the device is online.
 * onCreate takes a database reference and enters the foreground. onHandleIntent runs on the worker
 * thread, repeating BackoffSyncThread runs until ShareHelper reports a connection, and then
 * runSync hands a SyncDataDao for the conference to PendingSyncTask.syncAll. onDestroy frees the
 * reference taken in onCreate.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.sync.PendingSyncTask;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.FileUtils;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class AutoSyncService extends IntentService {
	DatabaseHelper database = null;
	int retryDelay = 3000;
	private Conference conference = null;

	
	public AutoSyncService() {
		super("AutoSyncService");
	}

	// IntentService -----------------------------------------------------------
	
	@Override
	public void onCreate() {
		super.onCreate();
		database = DatabaseHelper.getInstance(this);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		    // Both branches use notification id 1; from Android O a notification built by
		    // FileUtils is shown, and earlier versions get an empty Notification.
		    startForeground(1,FileUtils.createSyncNotification(getApplicationContext()));
		} else {
		    startForeground(1, new Notification());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (database != null) {
			database.freeDatabaseReference();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String id = intent.getStringExtra("conferenceId");
		conference = Conference.getConference(id);
		
		// Sync starts only once the device reports being online.
		// One backoff thread at a time: each check waits for the previous sleep to end.
		while (!ShareHelper.isOnline(this)) {
			BackoffSyncThread backoff = new BackoffSyncThread(this);
			backoff.start();
			try {
				// join blocks the worker thread, so intents queued behind this one wait until it
				// is online and synced.
				backoff.join();
			} catch (InterruptedException e) {
				// An interrupt ends this intent without syncing.
				return;
			}
		}

		retryDelay = 3000; // reset retry delay
		runSync();
	}
	
	// private ---------------------------------------------------------------

	private synchronized void runSync() {
		SyncDataDao dao = new SyncDataDao(getApplicationContext(), conference);
		PendingSyncTask task = new PendingSyncTask(conference, dao);
		task.syncAll();
	}

	
	// IBinder -----------------------------------------------------------------
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
}
