/*
 * A drawer entry whose tap opens the news search through Navigator. One static callback is created
 * once and shared by every instance.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class FeedbackNavItem extends NavigationItem {

	private static ActivityCallback action = new ActivityCallback() {
		@Override
		public void run(Activity activity) {
			Navigator.openNewsSearch(activity);
		}
	};
	
	public FeedbackNavItem(String title) {
		super(title);
		setAction(action);
	}

}
