// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the push service is not on the
// classpath). Each intent delivered to the service is turned into a RemoteMessage from its extras
// and handed to onMessageReceived on a worker thread, the way the push service delivers messages.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (intent != null) {
                        onMessageReceived(new RemoteMessage(intent.getExtras()));
                    }
                } finally {
                    stopSelf(startId);
                }
            }
        }, "FirebaseMessagingService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called for each received message. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
