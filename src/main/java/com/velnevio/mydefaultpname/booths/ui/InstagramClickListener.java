/*
 * On click, the booth's current Instagram link is taken from the fragment and handed to
 * Navigator.openWebLink with the tapped view's context.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens the Instagram link of the booth the fragment shows.
 */
class InstagramClickListener implements View.OnClickListener {

	final ExhibitorDisplayFrag fragment;

	InstagramClickListener(ExhibitorDisplayFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Navigator.openWebLink(v.getContext(), fragment.booth.getCompanyInstagram());
	}
}
