/*
 * A drawer entry whose tap opens the my-schedule search through Navigator. The static callback is
 * built once and shared by all instances of this class.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class HelpNavItem extends NavigationItem {

	private static ActivityCallback action = new ActivityCallback() {
		@Override
		public void run(Activity activity) {
			Navigator.openMyScheduleSearch(activity);
		}
	};
	
	public HelpNavItem(String title) {
		super(title);
		setAction(action);
	}

}
