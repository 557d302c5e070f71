/*
 * Runs in the foreground and, for each incoming intent, reads a serialized ReportingData extra and
 * hands it to ReportingRecorder for storage. IntentService processes intents one at a time on a
 * worker thread. Null-pointer failures while saving are logged to Crashlytics instead of ending
 * the service.
 */
package com.velnevio.mydefaultpname.reporting;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.velnevio.mydefaultpname.utils.FileUtils;
import com.crashlytics.android.Crashlytics;

public class ReportingSaveService extends IntentService {

	public ReportingSaveService() {
		super("ReportingSaveService");
	}


    /**
     * Synchronized, so concurrent calls on this instance save one at a time and the
     * find-then-update counting in ReportingRecorder does not interleave.
     */
    private synchronized void saveReport(ReportingData reportingData) {
        try {
			// Dereferences the extra first so a missing one is reported below
			reportingData.getDataType();
			new ReportingRecorder().record(reportingData);
		} catch (NullPointerException npe) {
			// Separates a missing extra from a null inside the data, so the log shows which one
			// occurred.
			if (reportingData != null) {
				Crashlytics.log("Something null in ReportingSaveService: " + reportingData.getDataType());
			}
			else {
				Crashlytics.log("ReportingSaveService -Reporting Data extra is null");
			}
			Crashlytics.logException(npe);
        }
    }

	@Override
	public void onCreate() {
		super.onCreate();
		// From Android O the notification comes from FileUtils.createSyncNotification; older
		// versions get a plain Notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForeground(1, FileUtils.createSyncNotification(this.getApplicationContext()));
		} else {
			startForeground(1, new Notification());
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// The sender must put the data under the key "reportingData"; if it is absent, the cast
		// yields null.
		ReportingData reportingData = (ReportingData) intent.getSerializableExtra("reportingData");

		saveReport(reportingData);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
