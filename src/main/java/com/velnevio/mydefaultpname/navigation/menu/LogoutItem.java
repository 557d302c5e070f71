/*
 * Menu item that logs out of the current event. Its action resets the stored event id, clears
 * cached data, finishes the activity stack, then starts the load screen.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class LogoutItem extends NavigationItem {

	public LogoutItem(String title) {
		super(title);
		setAction(logoutAction);
	}
	
	/**
	 * Static and stateless, so one callback serves every LogoutItem.
	 */
	private static ActivityCallback logoutAction = new ActivityCallback() {
		
		@Override
		public void run(Activity activity) {
			
			// Clear out the loaded eventID
			AppUtils.putPreference("loadedEventID", "-1");

			// Clear the in-memory cache
			EventScribeApplication.clearCachedInfo();

			// Closes this activity and those below it with the same affinity; the activity object
			// can still start the next screen afterwards.
			android.support.v4.app.ActivityCompat.finishAffinity(activity);
			
			Navigator.openJanusLoad(activity);
			
		}
		
	};

}
