/*
 * Presentation menu action: running it asks Navigator to open presentation search option 6 for the
 * given activity.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class SessionBrowseAction implements ActivityCallback {

	SessionBrowseAction(PresentationMenu parent) {}

	@Override
	public void run(Activity activity) {
		Navigator.openPresentationSearchOption(activity, 6);
	}
}
