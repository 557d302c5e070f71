/*
 * Poster menu action: running it hands the current activity to Navigator's alternate image
 * downloader screen, with nothing else passed.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class HelpAction implements ActivityCallback {
	
	HelpAction(PosterMenu parent) {}
	
	@Override
	public void run(Activity activity) {
		Navigator.openImageDownloaderAlt(activity);
	}
	
}
