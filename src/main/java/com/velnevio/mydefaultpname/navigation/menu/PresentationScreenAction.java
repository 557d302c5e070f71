/*
 * Presentation menu action: running it hands the current activity to Navigator to open the
 * presentation screen, with nothing else passed.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class PresentationScreenAction implements ActivityCallback {

	PresentationScreenAction(PresentationMenu parent) {}

	@Override
	public void run(Activity activity) {
		Navigator.openPresentationScreen(activity);
	}
}
