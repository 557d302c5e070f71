/*
 * Checks network availability once per start on the worker thread and posts either
 * InternetAvailableEvent or NoInternetEvent on the default EventBus, so subscribers learn the
 * result without binding to the service.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.events.InternetAvailableEvent;
import com.velnevio.mydefaultpname.events.NoInternetEvent;
import com.velnevio.mydefaultpname.network.FileDownloader;

import org.greenrobot.eventbus.EventBus;

public class CheckInternetService extends IntentService {

	public CheckInternetService() {
	    super("CheckInternetService");
	}
	
	/**
	 * An explicit intent with no extras, since onHandleIntent reads none.
	 */
	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, CheckInternetService.class);

		return intent;
	}


	@Override
	protected void onHandleIntent(Intent intent) {
		if (FileDownloader.isNetworkAvailable()) {
			EventBus.getDefault().post(new InternetAvailableEvent());
		} else {
			EventBus.getDefault().post(new NoInternetEvent());
		}
	}

}
