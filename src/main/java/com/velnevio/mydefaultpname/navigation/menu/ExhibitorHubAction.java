/*
 * Exhibitor hub action: running it hands the current activity to Navigator to open the secondary
 * exhibitor map screen.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class ExhibitorHubAction implements ActivityCallback {
	
	ExhibitorHubAction(ExhibitorHubItem parent) {}
	
	@Override
	public void run(Activity activity) {
		Navigator.openExhibitorMapSecondary(activity);
	}
	
}
