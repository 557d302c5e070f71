/*
 * Reads the activity's loginTask and savedOrientation fields when the dialog is cancelled. The
 * task, if any, is cancelled with interruption allowed, and the orientation is restored even when
 * no task exists.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancelling the login progress dialog (back button) stops the running login task and restores
 * the screen orientation it had before the login started.
 */
class WebviewCancelListener implements DialogInterface.OnCancelListener {

	private final WebviewActivity activity;

	WebviewCancelListener(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		AsyncTask<?, ?, ?> loginTask = activity.loginTask;
		if (loginTask != null) {
			loginTask.cancel(true);
		}
		activity.setRequestedOrientation(activity.savedOrientation);
	}
}
