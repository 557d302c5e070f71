/*
 * Opens the website from the co-exhibitor screen's booth data, using the clicked view's context to
 * launch the link.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

class WebsiteClickListener implements View.OnClickListener {

	final CoExhibitorActivity activity;
	
	WebsiteClickListener(CoExhibitorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.openWebLink(v.getContext(), activity.boothData.getCompanyWebsite());
	}

}
