/*
 * Poster menu callback: its run method passes the activity straight to the Navigator poster search
 * opener with a fixed option number and no other state.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens poster search option 4.
 */
class NewsAction implements ActivityCallback {

	NewsAction(PosterMenu parent) {}

	@Override
	public void run(Activity activity) {
		Navigator.openPosterSearchOption(activity, 4);
	}
}
