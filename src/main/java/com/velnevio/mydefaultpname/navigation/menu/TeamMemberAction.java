/*
 * Main menu action: running it hands the current activity to Navigator to open the team member
 * search screen, with nothing else passed.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class TeamMemberAction implements ActivityCallback {

	TeamMemberAction(MainMenuItem parent) {}

	@Override
	public void run(Activity activity) {
		
		Navigator.openTeamMemberSearch(activity);
	}

}
