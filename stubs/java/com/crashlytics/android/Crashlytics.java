// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), the crash-reporting service's
// kit. No crash-reporting service is available, so what the app reports is written to the
// Android log (tag "Crashlytics") instead of being sent.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Records handled exceptions, log lines and the user id in the Android log.
 */
public class Crashlytics extends Kit {

	private static final String TAG = "Crashlytics";
	private static volatile String userIdentifier = null;

	public Crashlytics() {
	}

	@Override
	protected void onStart(Context context) {
		Log.i(TAG, "crash reporting to the local log for " + context.getPackageName());
	}

	/**
	 * Records a handled exception with its stack trace.
	 */
	public static void logException(Throwable throwable) {
		if (throwable == null) {
			return;
		}
		Log.e(TAG, prefix() + "non-fatal: " + throwable, throwable);
	}

	/**
	 * Records a message.
	 */
	public static void log(String message) {
		Log.w(TAG, prefix() + message);
	}

	/**
	 * The user the following reports belong to.
	 */
	public static void setUserIdentifier(String identifier) {
		userIdentifier = identifier;
		Log.i(TAG, "user: " + identifier);
	}

	private static String prefix() {
		String user = userIdentifier;
		return user == null ? "" : "[" + user + "] ";
	}
}
