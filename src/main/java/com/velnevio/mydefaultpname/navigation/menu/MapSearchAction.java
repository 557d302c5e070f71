/*
 * Presentation menu action: running it opens presenter search through Navigator for the given
 * activity, passing null as the second argument.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class MapSearchAction implements ActivityCallback {
	
	MapSearchAction(PresentationMenu parent) {}
	
	@Override
	public void run(Activity activity) {
		Navigator.openPresenterSearch(activity, null);
	}
	
}
