/*
 * Presentation menu action: running it passes the given activity to Navigator's glance screen,
 * with nothing else passed.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class MapAction implements ActivityCallback {

	MapAction(PresentationMenu parent) {}

	@Override
	public void run(Activity activity) {
		Navigator.openGlance(activity);
	}
	
}
