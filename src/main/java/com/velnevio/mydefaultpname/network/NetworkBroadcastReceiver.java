/*
 * Turns platform connectivity broadcasts into bus events. The active network's connected state
 * decides which event onReceive posts on the default EventBus.
 */
package com.velnevio.mydefaultpname.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnevio.mydefaultpname.events.InternetAvailableEvent;
import com.velnevio.mydefaultpname.events.NoInternetEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered for CONNECTIVITY_ACTION; posts InternetAvailableEvent or NoInternetEvent on every
 * change of the connection.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		// Only connectivity is checked, not the wifi-only setting used by
		// FileDownloader.isNetworkAvailable. InternetAvailableEvent can therefore arrive while
		// downloads are still not allowed.
		if (info != null && info.isConnected()) {
			EventBus.getDefault().post(new InternetAvailableEvent());
		} else {
			EventBus.getDefault().post(new NoInternetEvent());
		}
	}
}
