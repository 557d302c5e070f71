/*
 * Opens the current booth's Twitter link. The booth is read from the activity at click time, not
 * when the listener is created.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

class TwitterClickListener implements View.OnClickListener {
	
	final BoothDisplayActivity activity;
	
	TwitterClickListener(BoothDisplayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.openWebLink(activity.getApplicationContext(), activity.booth.getCompanyTwitter());
	}

}
