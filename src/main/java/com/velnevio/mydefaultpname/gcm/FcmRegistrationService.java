/*
 * Reads the install's current push token on the IntentService worker thread and stores it in
 * preferences.
 */
package com.velnevio.mydefaultpname.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velnevio.mydefaultpname.AppUtils;

/**
 * Runs after a push token refresh: fetches the install's current push token and keeps it in the
 * user preferences under "fcmToken".
 */
public class FcmRegistrationService extends IntentService {

    public FcmRegistrationService() {
        super("FcmRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = FirebaseInstanceId.getInstance(getApplicationContext()).getToken();
        // A token that is null or empty leaves the previously stored value untouched.
        if (AppUtils.hasText(token)) {
            AppUtils.putPreference("fcmToken", token);
        }
    }
}
