package com.velnevio.mydefaultpname.appusers.ui;

import android.content.DialogInterface;

class DialogCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	/**
	 * The activity argument is not kept. This button adds no action of its own.
	 */
	DialogCancelClickListener(AppUserDetailsActivity activity) {}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do when this button is clicked
	}
}
