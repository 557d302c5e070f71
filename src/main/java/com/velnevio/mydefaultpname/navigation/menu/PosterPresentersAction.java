/*
 * Main menu action: running it hands the current activity to Navigator to open the poster speakers
 * screen, with nothing else passed.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class PosterPresentersAction implements ActivityCallback {

	PosterPresentersAction(MainMenuItem parent) {}

	@Override
	public void run(Activity activity) {
		Navigator.openPosterSpeakers(activity);
	}
}
