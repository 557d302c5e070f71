/*
 * Opens the current booth's LinkedIn link. The activity's booth is read at click time, so the link
 * follows the booth shown then.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

class LinkedInClickListener implements View.OnClickListener {
	
	final BoothDisplayActivity activity;
	
	LinkedInClickListener(BoothDisplayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.openWebLink(activity.getApplicationContext(), activity.booth.getCompanyLinkedIn());
	}

}
