/*
 * Dispatches each intent to a handler chosen by its int extra "serviceableExtra", which is 0 when
 * absent. QueueServiceFactory builds the handler, the handler processes the intent, and then
 * factory.finish runs. The most recent handler is kept so onDestroy can stop it.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.queue.serviceable.handler.QueueServiceFactory;
import com.velnevio.mydefaultpname.queue.serviceable.handler.QueueServiceHandler;

public class QueueService extends IntentService {

	private QueueServiceHandler serviceHandler = null;
	
	public QueueService() {
		super("QueueService");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (serviceHandler != null) {
			serviceHandler.stop();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		QueueServiceFactory factory = new QueueServiceFactory(this);
		serviceHandler = factory.create(intent.getIntExtra("serviceableExtra", 0));
		serviceHandler.handle(intent);
		factory.finish();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
}
