/*
 * Acts only inside a daytime window. From hour 10 through hour 16 it calls
 * FileDownloader.isNetworkAvailable and ignores the result. At any other hour it cancels any
 * AlarmManager alarm whose PendingIntent matches an explicit intent for this service with request
 * code 0.
 */
package com.velnevio.mydefaultpname.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.FileDownloader;

import java.util.Calendar;

public class McLippertChecker extends IntentService {

	public McLippertChecker() {
		super("McLippertChecker");
		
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
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		
		// hour runs from 0 to 23: at 9:59 it is 9 and the alarm is cancelled, 10:00 and 16:59 run
		// the check, and 17:00 cancels.
		if (hour > 9 && hour < 17) {
			FileDownloader.isNetworkAvailable();
		}
		else {
			// if not the right time, remove pending calls
			AlarmManager alarmManager = (AlarmManager) EventScribeApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
			Intent checkIntent = new Intent(getApplicationContext(), McLippertChecker.class);
			// With flags 0, getService returns the existing matching PendingIntent or makes a new
			// one; the match compares component and action, not extras.
			alarmManager.cancel(PendingIntent.getService(getApplicationContext(), 0, checkIntent, 0));
		}
	}

	// IBinder -----------------------------------------------------------------

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
