/*
 * A callback that opens Navigator's poster search option with a fixed mode argument of 6.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

class PosterDownloadAction implements ActivityCallback {
	
	PosterDownloadAction(PosterMenu posterMenu) {
		
	}

	@Override
	public void run(Activity activity) {
		Navigator.openPosterSearchOption(activity, 6);
	}
}
