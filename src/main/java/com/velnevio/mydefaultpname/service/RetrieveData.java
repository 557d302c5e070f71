/*
 * Downloads a conference's data of one type through ConferenceDownloader, retrying when the device
 * is offline or the download reports failure. Each retry sleeps 20 seconds on the worker thread
 * and then starts a new intent to this service with the counter raised by one, so the retry state
 * travels only in the intent extras.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.crashlytics.android.Crashlytics;

public class RetrieveData extends IntentService {
	
	public RetrieveData() {
		super("RetrieveData");
	}

	protected void downloadData(Conference conference, int downloadType, int retry) {
		if (ShareHelper.isOnline(getApplicationContext())) {
			ConferenceDownloader downloader = new ConferenceDownloader(conference);
			
			if (!downloader.download(downloadType)) {
				// A retry of 0, 1 or 2 schedules attempt 1, 2 or 3; at 3 it stops, giving at most
				// four attempts per chain.
				if (retry < 3) {
					final Conference conf = conference;
					final int dlType = downloadType;
					final int r = retry + 1;
					try {
						// The sleep blocks the IntentService queue, so other intents wait 20
						// seconds.
						Thread.sleep(20000);
						scheduleRetry(dlType, conf, r);
					} catch (InterruptedException e) {
						// An interrupted sleep still schedules the retry, only sooner.
						scheduleRetry(dlType, conf, r);
					}
				}
			}
		} else {
			// retry
			if (retry < 3) {
				final Conference conf = conference;
				final int dlType = downloadType;
				final int r = retry + 1;
				try {
					Thread.sleep(20000);
					scheduleRetry(dlType, conf, r);
				} catch (InterruptedException e) {
					scheduleRetry(dlType, conf, r);
				}
			}
		}
	}
	
	// lifecycle ---------------------------------------------------------------

	@Override
	public void onCreate() {
		super.onCreate();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// -1 when the extra is missing; it is passed on unchanged to the downloader and to
		// retries.
		int downloadType = intent.getIntExtra("downloadTypeExtra", -1);
		
		try {
			String id = intent.getStringExtra("eventId");
			int retry = intent.getIntExtra("retryCounter", 0);
			downloadData(Conference.getConference(id), downloadType, retry);
		} catch (Exception e) {
			// Any exception from loading the conference or downloading is logged to Crashlytics
			// instead of ending the process.
			Crashlytics.logException(e);
		}
	}
	
	private void scheduleRetry(int downloadType, Conference conference, int retry) {
		Intent intent = new Intent(this, RetrieveData.class);
		intent.putExtra("eventId", conference.getEventId());
		intent.putExtra("downloadTypeExtra", downloadType);
		intent.putExtra("retryCounter", retry);
		startService(intent);
	}

	// IBinder -----------------------------------------------------------------

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
