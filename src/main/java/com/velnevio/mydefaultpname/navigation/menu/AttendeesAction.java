/*
 * Main menu action: running it hands the current activity to Navigator to open the attendee search
 * screen, with no other input.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class AttendeesAction implements ActivityCallback {

	AttendeesAction(MainMenuItem parent) {}

	@Override
	public void run(Activity activity) {
		
		Navigator.openAttendeeSearch(activity);
	}

}
