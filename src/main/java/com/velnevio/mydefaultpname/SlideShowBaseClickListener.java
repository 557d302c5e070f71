/*
 * Click listener that holds the slide show activity and asks it to show its navigation menu,
 * passing the activity itself as the argument.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

/**
 * Opens the navigation menu over the slide show.
 */
class SlideShowBaseClickListener implements View.OnClickListener {

	private final SlideShowActivity activity;

	SlideShowBaseClickListener(SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showNavigationMenu(activity);
	}
}
