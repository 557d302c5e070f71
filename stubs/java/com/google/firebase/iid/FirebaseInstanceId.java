// Stand-in for Firebase's FirebaseInstanceId (the push service is not on the classpath). Issues one
// random registration token per install and keeps it in the app's preferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseInstanceId(context);
        }
        return instance;
    }

    /** The token of this install, created on first use. */
    public synchronized String getToken() {
        String token = prefs.getString(KEY_TOKEN, null);
        // This version creates a random UUID at once and stores it; the library's getToken can
        // return null while a token is still being fetched.
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
