/*
 * Presentation menu action: running it asks Navigator to open presentation search option 2 for the
 * given activity.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class TrackBrowseAction implements ActivityCallback {

	TrackBrowseAction(PresentationMenu parent) {}

	@Override
	public void run(Activity activity) {
		Navigator.openPresentationSearchOption(activity, 2);
	}
}
