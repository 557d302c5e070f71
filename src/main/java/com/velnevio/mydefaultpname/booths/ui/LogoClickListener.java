/*
 * The website is read from the fragment's booth at click time, so it follows a changed booth, and
 * is opened through Navigator.openWebLink with the view's context.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * A tap on the company logo opens the website of the booth the fragment shows.
 */
class LogoClickListener implements View.OnClickListener {

	final ExhibitorDisplayFrag fragment;

	LogoClickListener(ExhibitorDisplayFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Navigator.openWebLink(v.getContext(), fragment.booth.getCompanyWebsite());
	}
}
