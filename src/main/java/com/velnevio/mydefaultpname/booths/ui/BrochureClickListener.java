/*
 * The booth is read from the fragment at click time, not at construction. Navigator.openWebLink
 * receives the brochure file link of whatever booth the fragment holds then.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens the brochure file of the booth the fragment shows.
 */
class BrochureClickListener implements View.OnClickListener {

	final ExhibitorDisplayFrag fragment;

	BrochureClickListener(ExhibitorDisplayFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Navigator.openWebLink(v.getContext(), fragment.booth.getBoothFile());
	}
}
