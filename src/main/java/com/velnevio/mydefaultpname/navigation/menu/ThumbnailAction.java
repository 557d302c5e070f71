/*
 * Presentation menu action: running it passes the activity to Navigator.openMenu with menu code 9
 * and null as the third argument.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class ThumbnailAction implements ActivityCallback {

	ThumbnailAction(PresentationMenu parent) {}

	@Override
	public void run(Activity activity) {
		Navigator.openMenu(activity, 9, null);
	}
}
