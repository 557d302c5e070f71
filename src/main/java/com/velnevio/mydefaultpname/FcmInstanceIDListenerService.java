/*
 * Reacts to a refreshed messaging token by marking the loaded event ID as "-1" and starting the
 * registration service.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;

import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmInstanceIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, FcmRegistrationService.class);
        AppUtils.putPreference("loadedEventID", "-1");
        startService(intent);
    }
}
