/*
 * Navigation item whose tap action opens the secondary exhibitor map through Navigator.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class DefaultActivityItem extends NavigationItem {

	public DefaultActivityItem(String title) {
		super(title);
		setAction(activityAction);
	}
	
	/**
	 * Static, so every instance shares this one stateless callback; it is initialised when the
	 * class loads, before any constructor calls setAction.
	 */
	private static ActivityCallback activityAction = new ActivityCallback() {
		
		@Override
		public void run(Activity activity) {
			Navigator.openExhibitorMapSecondary(activity);
		}
	};

}
