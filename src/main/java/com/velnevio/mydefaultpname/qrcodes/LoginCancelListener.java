/*
 * Cancels the activity's running login when the progress dialog is cancelled, after restoring the
 * screen orientation that was saved before the login began.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.DialogInterface;

class LoginCancelListener implements
		android.content.DialogInterface.OnCancelListener {

	final LoginScannerActivity activity;

	LoginCancelListener(LoginScannerActivity conferenceMainTabs) {
		activity = conferenceMainTabs;
	}

	/**
	 * Cancel the login in progress if the progress dialog is cancelled.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {

		activity.setRequestedOrientation(activity.savedOrientation);
		if (activity.loginTask != null) {
			activity.loginTask.cancel(true);
		}

	}
}
