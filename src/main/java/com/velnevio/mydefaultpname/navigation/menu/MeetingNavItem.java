/*
 * A drawer entry whose tap starts the meeting screen, passing null as the second argument to
 * MeetingActivity.start.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;
import com.velnevio.mydefaultpname.navigation.ActivityCallback;

public class MeetingNavItem extends NavigationItem {

	/**
	 * Instance field initializers run right after super(title) returns, so this callback already
	 * exists when the constructor calls setAction.
	 */
	private ActivityCallback action = new ActivityCallback() {
		@Override
		public void run(Activity activity) {
			MeetingActivity.start(activity, null);
		}
	};
	
    public MeetingNavItem(String title) {
	    super(title);
	    
	    setAction(action);
    }

}
