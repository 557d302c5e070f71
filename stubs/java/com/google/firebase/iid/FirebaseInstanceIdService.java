// Stand-in for Firebase's deprecated FirebaseInstanceIdService (the push service is not on the
// classpath). Starting the service stands for a token refresh and calls onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start calls onTokenRefresh here, whereas the library calls it only when Firebase
        // refreshes the token.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called when the registration token of this install changed. */
    public void onTokenRefresh() {
    }
}
