/*
 * Runs a container info download on the IntentService worker thread and reports the result through
 * the default EventBus. Each intent runs one ContainerInfoDownloadTask for a fixed event ID,
 * whatever extras the intent carries.
 */
package com.velnevio.mydefaultpname.container;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.events.ContainerDownloadFailedEvent;
import com.velnevio.mydefaultpname.events.ContainerDownloadSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the container info and reports the outcome on the event bus.
 */
public class ContainerDownloadService extends IntentService {

	public ContainerDownloadService() {
		super("ContainerDownloadService");
	}

	@Override public void onCreate() { super.onCreate(); }

	@Override public void onDestroy() { super.onDestroy(); }
	
	@Override
	protected void onHandleIntent(Intent intent) {
		getApplicationContext();
		
		ContainerInfoDownloadTask task = new ContainerInfoDownloadTask("9593");
		// The boolean from execute() alone decides which event is posted, so each handled intent
		// yields exactly one success or failure event.
		boolean saved = task.execute();
		if (saved) {
			EventBus.getDefault().post(new ContainerDownloadSuccessEvent(-100));
		} else {
			EventBus.getDefault().post(new ContainerDownloadFailedEvent(-100));
		}

	}
	
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
