/*
 * The Twitter link comes from the fragment's booth at click time and is opened with
 * Navigator.openWebLink using the view's context.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens the Twitter link of the booth the fragment shows.
 */
class TwitterClickListener implements View.OnClickListener {

	final ExhibitorDisplayFrag fragment;

	TwitterClickListener(ExhibitorDisplayFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Navigator.openWebLink(v.getContext(), fragment.booth.getCompanyTwitter());
	}
}
