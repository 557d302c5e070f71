/*
 * A drawer entry that starts the activity from TutorialActivity.createIntent, passing true. One
 * static callback serves all instances.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

public class TutorialNavItem extends NavigationItem {

	private static ActivityCallback action = new ActivityCallback() {
		@Override
		public void run(Activity activity) {
			activity.startActivity(TutorialActivity.createIntent(activity, true));
		}
	};
	
	public TutorialNavItem(String title) {
		super(title);
		setAction(action);
	}

}
