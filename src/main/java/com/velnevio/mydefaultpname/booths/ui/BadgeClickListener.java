/*
 * One listener is made per badge icon. onClick shows a short toast with that badge's name, using
 * the tapped view's context.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.badges.Badge;

/**
 * A tap on a badge icon shows the badge's name.
 */
class BadgeClickListener implements View.OnClickListener {

	final ExhibitorDisplayFrag fragment;
	final Badge badge;

	BadgeClickListener(ExhibitorDisplayFrag fragment, Badge badge) {
		this.fragment = fragment;
		this.badge = badge;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(v.getContext(), badge.getBadgeName(), Toast.LENGTH_SHORT).show();
	}
}
