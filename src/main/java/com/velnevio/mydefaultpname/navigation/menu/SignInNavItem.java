/*
 * A drawer entry whose tap opens the event info screen through Navigator. One static callback is
 * shared by every instance.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class SignInNavItem extends NavigationItem {

	private static ActivityCallback action = new ActivityCallback() {
		@Override
		public void run(Activity activity) {
			Navigator.openEventInfo(activity);
		}
	};
	
	public SignInNavItem(String title) {
		super(title);
		setAction(action);
	}

}
