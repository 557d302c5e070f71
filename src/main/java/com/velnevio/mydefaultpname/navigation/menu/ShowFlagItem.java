/*
 * Navigation item whose tap action opens the attendee profile through Navigator, passing true as
 * the second argument. Each instance builds its own callback.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class ShowFlagItem extends NavigationItem {
	
	public ShowFlagItem(String title) {
		super(title);
		setAction(flagAction);
	}
	
	private ActivityCallback flagAction = new ActivityCallback() {
		
		@Override
		public void run(Activity activity) {
			
			Navigator.openAttendeeProfile(activity, true);
		}
		
	};

}
