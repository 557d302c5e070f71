/*
 * Dialog button listener that sends whatever the EditText holds at click time to the activity's
 * sendMessage, ignoring which button was pressed.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.content.DialogInterface;
import android.widget.EditText;

class TextInputClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final AppUserDetailsActivity activity;
	private final EditText text;

	TextInputClickListener(AppUserDetailsActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Hand the entered text to the activity
		activity.sendMessage(text.getText().toString());
	}
}
